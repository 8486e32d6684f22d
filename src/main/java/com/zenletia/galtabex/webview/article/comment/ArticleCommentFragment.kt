/*
 * Shows the user's own comments on an article and a form for posting a new one with text and an
 * optional image, plus per-comment like, reply-like and delete actions. delayInit registers
 * observers on the shared view model's LiveData before making the first fetch, so the results
 * arrive in the list and the image preview. Each successful commit, delete or vote calls
 * getMyComments again, and the whole list is then replaced through the myCommentsLiveData
 * observer. The load-more hooks do nothing, so rows come only from that observer. The commit
 * button's enabled state depends on both the text box and the chosen image, and it is recomputed
 * whenever either changes.
 */
package com.zenletia.galtabex.webview.article.comment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.PermissionRequestInterface
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.fullimageview.FullImageActivity
import com.galtabex.library.qbank.analyze.base.startFullImageActivity
import com.melvozo.PictureSelector
import com.zenletia.common.toast
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.isBold
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.common.ui.image.startKcAnimation
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import kotlinx.android.synthetic.main.activity_article_comment_layout.*
import kotlinx.android.synthetic.main.item_article_comment_layout.view.*

class ArticleCommentFragment :
        AbsLoadMoreFragment<ArticleCommentEntity, String, String, ArticleCommentViewModel>() {


    override fun getListLayoutId(): Int {
        return R.layout.activity_article_comment_layout
    }

    override fun initLoadMore() {
    }

    // The adapter calls this when the list scrolls to its end. It is empty, so no further page is
    // requested.
    override fun loadMoreCallBack() {
    }

    // The footer data is an empty string because no paging footer content is used.
    override fun getDefaultFooterData(): String {
        return ""
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        // A non-null, non-empty list marks loading as complete and replaces every row at once. A
        // null or empty result only hides the ll_comments section and leaves the adapter as it is.
        viewModel.myCommentsLiveData.observe(this, Observer {
            if (it != null && it.list.isNotEmpty()) {
                viewModel.setLoadCompleted()
                val mAdapter = getRecyclerAdapter()
                mAdapter.resetBindingDatas(it.list)
                ll_comments.visibility = View.VISIBLE
            } else {
                ll_comments.visibility = View.GONE
            }
        })
        // The first fetch comes after the observer is registered, so its result goes through the
        // block above.
        viewModel.getMyComments()
        commit.setOnClickListener {
            Tracker.tracker((activity as? ArticleCommentActivity)?.pageInfo(), AppEvent.submitBtnClick,
                    createTrackerHashMap(articleId = viewModel.getArticleId(), channelId = viewModel.getChannelId()))
            // Each tap observes a new LiveData returned by commitMyComment. On a result, the text
            // box is cleared, a toast is shown, updateImage is called (the same call the image's
            // delete button makes) and the list is fetched again.
            viewModel.commitMyComment(feed_content.text.toString())
                    .observe(this, Observer {
                        feed_content.setText("")
                        toast("已留言")
                        viewModel.updateImage()
                        viewModel.getMyComments()
                    })
        }
        // Sets the starting button state before any text change fires.
        updateEnabled()
        feed_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the current length against 300, for example 12 characters
                // gives "12/300". Nothing here stops input past 300.
                tv_contentCount.text = "${s?.length ?: 0}/300"
                updateEnabled()
            }
        })
        commit.isBold()
        tv_myComments.isBold()
        tv_add.isBold()
        // The form starts with the image preview hidden and the add controls visible.
        showImg(false)
        // Once the permission check grants access, the current image path (if there is one) is
        // passed as the preselected entry, with a count of 2, to the picker opened on the top
        // activity.
        tv_add.setOnClickListener {
            (activity as? PermissionRequestInterface)?.createPermissionDelegate()?.checkNecessaryPermission(activity, onGranted = {
                val imgs = arrayListOf<String>()
                viewModel.getImagePath()?.let { imgs.add(it) }
                ActivityStack.topActivity?.let {
                    PictureSelector(it)
                            .originStr(imgs).count(2).showPreview(true).start()
                }
            })

        }
        viewModel.imgStateLiveData.observe(this, Observer {
            if (it != null && !TextUtils.isEmpty(it.absolutePath)) {
                showImg(true)
                updateEnabled()
                ivImg.setImageURI(Uri.parse("file://${it.absolutePath}"))
            } else {
                showImg(false)
                updateEnabled()
            }
        })
        ivDelete.setOnClickListener {
            viewModel.updateImage()
        }
        ivImg.setOnClickListener {
            // The same path is passed twice, and the viewer opens at index 0.
            viewModel.getImagePath()?.let { (activity ?: return@setOnClickListener).startFullImageActivity(arrayListOf(it, it), 0, false) }
        }
    }

    // Enabled if there is text or a compressed image. For example, an empty box with a chosen
    // image still allows commit.
    fun updateEnabled() {
        commit.isEnabled = !TextUtils.isEmpty(feed_content.text) || !TextUtils.isEmpty(viewModel.getCompressImg())
    }

    // The preview and delete icon are shown exactly when the add text and icon are hidden, and the
    // other way round.
    private fun showImg(`in`: Boolean) {
        ivImg.setViewVisibleOrGone(`in`)
        ivDelete.setViewVisibleOrGone(`in`)
        tv_add.setViewVisibleOrGone(!`in`)
        iv_add.setViewVisibleOrGone(!`in`)
    }

    override fun createViewModel() = createFragmentActivityViewModel(ArticleCommentViewModel::class.java)

    // The icon and its count are shown only when recommend is 1. The vote flag picks the filled or
    // empty drawable.
    fun ImageView.showVoteImage(recommend: Int, isVote: Boolean, textView: TextView) {
        visibility = if (recommend == 1) View.VISIBLE else View.GONE
        textView.visibility = if (recommend == 1) View.VISIBLE else View.GONE
        setImageResource(if (isVote) R.drawable.praise_00066 else R.drawable.praise_00000)
    }

    override fun createRecyclerAdapter(): AbsLoadMoreAdapter<ArticleCommentEntity, String, String> {
        return object : AbsLoadMoreAdapter<ArticleCommentEntity, String, String>(getRecyclerView(), R.layout.item_article_comment_layout, viewModel, {
            loadMoreCallBack()
        }) {
            override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: ArticleCommentEntity, position: Int) {
                view.tv_delete.isBold()
                view.tv_name.kcText(data.name, true)
                view.tv_my_comment_content.setViewVisibleOrGone(!TextUtils.isEmpty(data.content))
                view.tv_my_comment_content.text = data.content
                view.tv_praise_count.text = data.voteNum.toString()
                view.iv_logo.loadImageWebp(data.logo)
                // A comment without a picture hides ivPic. Because rows are recycled, this branch
                // has to reset the view.
                if (TextUtils.isEmpty(data.pic)) view.ivPic.setViewVisibleOrGone(false)
                else {
                    view.ivPic.setViewVisibleOrGone()
                    view.ivPic.loadImageWebp(data.pic)
                }
                // The listener is set even when there is no picture. A null pic makes the tap do
                // nothing.
                view.ivPic.setOnClickListener {
                    data.pic?.let {
                        FullImageActivity.launch(requireContext(), arrayListOf(it), 0, false, R.color.black, false)
                    }
                }
                view.iv_praise.showVoteImage(data.recommend, data.vote, view.tv_praise_count)
                view.iv_praise.setOnClickListener {
                    // likeOrDislike is "1" when the comment is not yet voted and "2" when it is.
                    // articleType is "1" here and "2" for the reply below.
                    tracker(AppEvent.messageLikeBtnClick, createTrackerHashMap(
                            commentId = data.commentId, articleId = this@ArticleCommentFragment.viewModel.getArticleId(), likeOrDislike = if (!data.vote) "1" else "2"
                            , channelId = this@ArticleCommentFragment.viewModel.getChannelId(), articleType = "1"))
                    // The icon stays disabled until updateVote's result arrives, which blocks
                    // repeat taps during the animation and the request.
                    view.iv_praise.isEnabled = false
                    view.iv_praise.startKcAnimation(R.drawable.praise_animation, !data.vote) {
                        // The vote request is sent only from the callback that runs after the
                        // animation.
                        updateVote(data.commentId.toString(), view = view.iv_praise)
                    }
                }
                view.tv_delete.setOnClickListener {
                    Tracker.tracker((activity as? ArticleCommentActivity)?.pageInfo(), AppEvent.deleteMessageClick,
                            createTrackerHashMap(articleId = this@ArticleCommentFragment.viewModel.getArticleId(), channelId = this@ArticleCommentFragment.viewModel.getChannelId()))
                    // The one lazy dialog is shared by all rows. Its listener is replaced on every
                    // tap, so confirming deletes the comment of the row tapped last.
                    deleteAddressDialog.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
                        override fun cancleClick() {

                        }

                        override fun confirmClick() {
                            // The loading dialog stays up until the delete result arrives. After
                            // that the list is fetched again.
                            requireActivity().showKCLoadingDialog(R.string.view_download_lesson_delete_download)
                            this@ArticleCommentFragment.viewModel.deleteMyComment(data.commentId.toString()).observe(this@ArticleCommentFragment, Observer {
                                requireActivity().dismissLoadingDialog()
                                this@ArticleCommentFragment.viewModel.getMyComments()
                            })
                        }
                    })
                    deleteAddressDialog.show()
                }
                // Only the first reply is shown. Its like icon is visible according to the parent
                // comment's recommend, not the reply's.
                if (!data.replyList.isEmpty()) {
                    view.ll_replay.visibility = View.VISIBLE
                    val replay = data.replyList[0]
                    view.tv_officialContent.text = replay.content
                    view.tv_officialName.kcText(replay.fromName, true)
                    view.tv_officialPraiseCount.text = replay.voteNum.toString()
                    view.iv_officialPraise.showVoteImage(data.recommend, replay.vote, view.tv_officialPraiseCount)
                    view.iv_officialPraise.setOnClickListener {
                        tracker(AppEvent.messageLikeBtnClick, createTrackerHashMap(commentId = data.commentId, articleId = this@ArticleCommentFragment.viewModel.getArticleId(), likeOrDislike = if (!replay.vote) "1" else "2"
                                , channelId = this@ArticleCommentFragment.viewModel.getChannelId(), articleType = "2"))
                        view.iv_officialPraise.isEnabled = false
                        view.iv_officialPraise.startKcAnimation(R.drawable.praise_animation, !replay.vote) {
                            // Passing replyId makes updateVote vote for the reply instead of the
                            // comment.
                            updateVote(data.commentId, replay.replyId, view.iv_officialPraise)
                        }
                    }
                } else {
                    view.ll_replay.visibility = View.GONE
                }

            }

        }
    }

    // The dialog is built on first access, and apply calls show() at that moment. The delete
    // handler then calls show() again.
    val deleteAddressDialog by lazy {
        CommonConfirmTipDialog(activity as Context).apply {
            show()
            setTitle("删除该留言吗？")
            setConfirmTxt(R.color.dialog_cancle_bule, R.string.view_download_lesson_delete)
            setCancleTxt(R.color.dialog_cancle_bule, R.string.cancel)
        }
    }

    // Page info is attached only when the host is an ArticleCommentActivity. Otherwise null is
    // passed.
    fun tracker(appEvent: AppEvent, hashMap: java.util.HashMap<String, String>) {
        Tracker.tracker((activity as? ArticleCommentActivity)?.pageInfo(), appEvent, hashMap)
    }

    // replayId is null for a comment vote and set for a reply vote. When the result arrives, the
    // icon is enabled again and the list is fetched again, so vote state and counts are rebound
    // from the new data.
    fun updateVote(commentId: String, replayId: String? = null, view: View) {
        viewModel.updateVote(commentId, replayId).observe(this, Observer {
            view.isEnabled = true
            viewModel.getMyComments()
        })
    }
}
