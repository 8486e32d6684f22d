/*
 * Shows one comment's detail page, loaded by the id passed to launch, and lets the user post
 * replies to it. delayInit sets everything up. It observes the view model's comment LiveData,
 * which fills the header and mounts DynamicCommentFragment on success or shows an empty page
 * otherwise, and then requests the detail. The loaded DynamicEntity gates sending, since a post
 * needs its courseId. Hooks from DynamicBaseActivity (sendButtonState, reply, deleteAction) reset
 * the input or close the page, and onStart/onStop report the page to Tracker.
 */
package com.zenletia.galtabex.dynamic.comment

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.KcToast
import com.zenletia.common.addTextChangedListener
import com.zenletia.common.toast
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.setStatusBarColor
import com.zenletia.galtabex.common.text.isBold
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.dynamic.DynamicBaseActivity
import com.zenletia.galtabex.dynamic.DynamicEntity
import com.zenletia.galtabex.dynamic.PostCommentEntity
import com.zenletia.galtabex.dynamic.initUserInfo
import com.zenletia.galtabex.dynamic.send.DynamicDialog
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.KeyBoardUtils
import kotlinx.android.synthetic.main.acty_dynamic_comment.*

class DynamicCommentActivity : DynamicBaseActivity<DynamicCommentViewModel>(), PageInfoInterface {

    companion object {
        /**
         * Packs the id under KEY_DYNAMIC_COMMENT_ID, the key commentId reads back.
         */
        fun launch(context: Context, commentId: String) {
            val bundle = Bundle()
            bundle.putString(KEY_DYNAMIC_COMMENT_ID, commentId)
            Utils.goTo(context, DynamicCommentActivity::class.java, bundle)
        }

        const val KEY_DYNAMIC_COMMENT_ID = "KEY_DYNAMIC_COMMENT_ID"
    }

    // Falls back to an empty string when the extra is absent, so the detail request and any post
    // then carry an empty id.
    val commentId: String by lazy { intent.getStringExtra(KEY_DYNAMIC_COMMENT_ID) ?: "" }

    @Suppress("UNCHECKED_CAST")
    override fun getViewModelClazz(): Class<DynamicCommentViewModel> = DynamicCommentViewModel::class.java

    // Stays null until a NORMAL detail arrives, and until then the send click does nothing.
    var dynamicEntity: DynamicEntity? = null

    override fun getContentId(): Int = R.layout.acty_dynamic_comment

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        setStatusBarColor(this, R.color.gray_f8)
        // Send starts hidden, and sendButtonState or reply show it again.
        tv_commentSend.setViewVisibleOrGone(false)
        tv_commentSend.isBold()
        viewModel.commentLiveData.observe(this, Observer {
            it?.run {

                showContentPage()

                if (state == PageLiveData.NORMAL) {
                    data?.initUserInfo(this@DynamicCommentActivity, rootViewGroup)

                    this@DynamicCommentActivity.data = data

                    dynamicEntity = data

                    tv_dynamicCommentContent.text = data?.content?.htmlStr() ?: ""
                    // Only on first creation, because after recreation the fragment manager
                    // restores the fragment itself.
                    if (savedInstanceState == null) {
                        supportFragmentManager.beginTransaction().replace(R.id.tab_fragment_content, DynamicCommentFragment()).commitAllowingStateLoss()
                    }
                } else {
                    // Any state other than NORMAL is treated as a deleted comment and shows the
                    // empty page.
                    showEmptyPage(arrayListOf("该评论已删除"), R.drawable.icon_post_seat_7)
                }
            }
        })
        viewModel.loadCommentDetail(commentId)

        et_comment.addTextChangedListener {
            // The hint shows only while the input is empty, and send is enabled only while it is
            // not.
            tv_commentHint.setViewVisibleOrGone(it.isEmpty())
            tv_commentSend.isEnabled = it.isNotEmpty()
            // Only warns: the toast fires on every text change while the text is longer than 140
            // characters.
            if (it.length > 140) {
                KcToast.showSingle("最多输入140字哦")
            }
        }

        tv_commentSend.setOnClickListener {
            dynamicEntity?.courseId?.run {
                val id = this
                val entity = PostCommentEntity(commentId, et_comment.text.toString(), id)
                // When a reply target is set, the post becomes a reply to that entry's id and uid.
                wantReplayEntity?.run {
                    entity.replyId = this.id.toString()
                    entity.replyUid = this.uid
                }
                // Nothing is observed if postDynamicComment returns null. On success, page 1 of
                // the comments is reloaded so the new one appears. The close-dialog signal is sent
                // for every emitted state, failed ones included.
                viewModel.postDynamicComment(entity)?.observe(this@DynamicCommentActivity, Observer {
                    if (it.state == PageLiveData.NORMAL) {
                        closeKeyboard()
                        toast("评论成功")

                        viewModel.loadComments(1, commentId)
                    }
                    viewModel.pageLiveData.value = PageLiveData.CLOSE_DIALOG
                })
            }
        }
        /**
         * 点击评论的详情的时候关闭键盘
         */
        ll_dynamic.setOnClickListener { closeKeyboard() }
        tv_commentTitle.isBold()
    }

    override fun getTitleStr(): String = "评论详情"

    override fun getDeleteName(): String = "该条评论？"

    override fun deleteAction(id: String) {
        // The page finishes only when the delete result is NORMAL.
        viewModel.deleteDynamicComment(id).observe(this, Observer {
            if (it.state == PageLiveData.NORMAL) {
                finish()
            }
        })
    }

    override fun sendButtonState(type: Int) {
        // Type 1 clears the reply target and restores the default hint before hiding send, and any
        // other type just shows send.
        if (type == 1) {
            wantReplayEntity = null
            tv_commentHint.kcText("我来说两句…")
            tv_commentSend.setViewVisibleOrGone(false)
        } else {
            tv_commentSend.setViewVisibleOrGone()
        }
    }

    override fun report() {

    }

    override fun reply() {
        // Drops any reply target and empties the input, so the next post goes to this comment
        // itself, then opens the keyboard.
        wantReplayEntity = null
        tv_commentHint.kcText("我来说两句…")
        tv_commentSend.setViewVisibleOrGone()
        et_comment.setText("")
        KeyBoardUtils.openKeybord(et_comment)
    }

    override fun getType(): Int = 2

    val dialog: DynamicDialog by lazy { DynamicDialog(this) }


    override fun pageInfo(): PageInfo {
        return PageInfo("commentonthedetails", "评论详情")
    }

    override fun onStart() {
        // Paired with onStop, which reports the same event.
        super.onStart()
        Tracker.onStart(this, AppEvent.commentthedetails)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.commentthedetails)
    }

}
