/*
 * Shows one dynamic post's detail screen. It reads the post id from the launching intent and loads
 * the post through the view model. When data arrives it fills the post card, the author header and
 * the bottom like button; when the post is gone it shows an empty page instead. A comment list
 * fragment is placed once in the content container and reloaded after each successful comment. The
 * bottom button switches between three modes through sendButtonState, and browsing time is tracked
 * between onStart and onStop.
 */
package com.zenletia.galtabex.dynamic.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.showNetDisable
import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getDrawableCompat
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.KcToast
import com.zenletia.common.addTextChangedListener
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.setStatusBarColor
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.dynamic.DynamicBaseActivity
import com.zenletia.galtabex.dynamic.DynamicEntity
import com.zenletia.galtabex.dynamic.PostCommentEntity
import com.zenletia.galtabex.dynamic.initItem
import com.zenletia.galtabex.dynamic.initUserInfo
import com.zenletia.galtabex.dynamic.updateLike
import com.zenletia.galtabex.dynamic.updateSubscribe
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import kotlinx.android.synthetic.main.acty_dynamic_detail.*

class DynamicActivity : DynamicBaseActivity<DynamicDetailViewModel>(), PageInfoInterface {


    // Falls back to an empty string when the extra is absent; launch writes its argument under
    // this key.
    val dynamicId by lazy { intent.getStringExtra(KEY_DYNAMIC_ID) ?: "" }
    // Reuses the fragment the manager restored after recreation, otherwise creates a new one;
    // together with the savedInstanceState check below this keeps a single fragment instance in
    // the container.
    val fragment by lazy {
        supportFragmentManager.findFragmentById(R.id.tab_fragment_content) as? DynamicCommentListFragment
            ?: DynamicCommentListFragment()
    }
    // Stays null until the detail loads, and a top-level comment click does nothing while it is
    // null.
    var courseId: Long? = null

    val color32 by lazy { getColorCompat(this, R.color.black_323232) }

    // These are the praise toasts; showPraiseStr picks one at random when a like is switched on.
    private val toastList = arrayListOf(
        "点赞会有好运哦\uD83D\uDE09", "点赞的你人见人爱\uD83D\uDE18", "点赞的你逢考必过\uD83D\uDC4D", "谢谢你的喜欢\uD83D\uDE1D",
        "收到你的喜欢\uD83E\uDD70", "感谢你的支持\uD83D\uDE0D", "谢谢你的鼓励\uD83D\uDC95", "给你比个心❤\uFE0F"
    )

    override fun getViewModelClazz() = DynamicDetailViewModel::class.java

    override fun getContentId() = R.layout.acty_dynamic_detail

    override fun getTitleStr() = "动态详情"

    override fun onStart() {
        super.onStart()
        // Paired with the onStop call using the same event, so browsing time is measured per
        // visible period.
        Tracker.onStart(this, AppEvent.dynamicdetailsbrowsing)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.dynamicdetailsbrowsing)
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        setStatusBarColor(this, R.color.gray_f8)

        // Disabling the card stops it from reacting to taps on this screen.
        cl_dynamicItem.isEnabled = false
        tv_dynamicTitle.kcText("评论", true)

        // Runs only on first creation, because after recreation the fragment manager already holds
        // the restored fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.tab_fragment_content, fragment)
                .commitAllowingStateLoss()
        }

        // A null emission is ignored. Any other state first shows the content page, then NORMAL
        // fills the views and EMPTY swaps in the deleted-post page.
        viewModel.getDynamicDetail(dynamicId).observe(this, Observer {
            if (it == null) return@Observer
            showContentPage()
            if (it.state == PageLiveData.NORMAL) {
                it.data?.apply {
                    this@DynamicActivity.courseId = this.courseId
                    // Stores the entity in the inherited data field, which sendButtonState and
                    // sendComment read later.
                    this@DynamicActivity.data = this
                    cl_dynamicItem.findViewById<TextView>(R.id.dynamic_card_msg).setTextColor(color32)
                    initItem(this@DynamicActivity, cl_dynamicItem)
                    updateUserInfo(this)
                    // Mode 1 turns the bottom button into the like button once the entity is
                    // available.
                    sendButtonState(1)
                }
            } else if (it.state == PageLiveData.EMPTY) {
                showEmptyPage(arrayListOf("该动态已删除"), R.drawable.icon_post_seat_7)
            }
        })

        // The hint shows only while the box is empty, and sending is enabled only when it is not.
        // Past 140 characters the toast repeats on every change, and the text is not cut here.
        et_comment.addTextChangedListener {
            tv_commentHint.setViewVisibleOrGone(it.isEmpty())
            tv_commentSend.isEnabled = it.isNotEmpty()
            if (it.length > 140) KcToast.showSingle("最多输入140字哦")
        }
    }

    // The header callback receives the attention request. Only a NORMAL response copies its type
    // into data.attention and redraws the subscribe button, so a failure leaves both unchanged.
    private fun updateUserInfo(data: DynamicEntity) {
        data.initUserInfo(this, rootViewGroup, {
            viewModel.postAttention(it).observe(this@DynamicActivity, Observer { resp ->
                if (resp.state == PageLiveData.NORMAL) {
                    data.attention = it.type
                    data.updateSubscribe(tv_dynamicSubscribe)
                }
            })
        })
    }

    override fun deleteAction(id: String) {
        // The last tracker field is "1" on success and "0" otherwise. finish() runs inside that
        // expression before "1" is produced, so the event is still sent.
        viewModel.postDelete(id).observe(this, Observer { resp ->
            Tracker.tracker(
                pageInfo(), AppEvent.dynamicdeletesuccess, createTrackerHashMap(
                    null, null, null, null, if (resp.state == PageLiveData.NORMAL) {
                        finish()
                        "1"
                    } else "0"
                )
            )
        })
    }

    override fun getDeleteName() = "该条动态？"

    // 1: like button, 2: send button enabled, 3: send button disabled
    override fun sendButtonState(type: Int) {
        when (type) {
            1 -> {
                tv_commentHint.kcText("我来说两句")
                tv_commentSend.background = null
                data?.apply {
                    updateLike(tv_commentSend)
                }

                tv_commentSend.setOnClickListener {
                    // switchLike yields the new like state. A value of 1 also shows a praise
                    // toast, and the button is redrawn only after the server answers NORMAL.
                    data?.switchLike()?.let { like ->
                        if (like == 1) showPraiseStr()
                        viewModel.postDynamicLike(data?.id, like).observe(this@DynamicActivity, Observer resp@{ resp ->
                            if (resp.state == PageLiveData.NORMAL) {
                                data?.let {
                                    it.updateLike(tv_commentSend, true)
                                }
                            }
                        })
                    }
                }
            }
            // In mode 2, a click sends a reply when wantReplayEntity is set; otherwise it posts a
            // top-level comment, which needs courseId from the loaded detail.
            2 -> {
                Tracker.tracker(pageInfo(), AppEvent.dynamiccomments)
                tv_commentSend.kcText("发布", true)
                tv_commentSend.setTextColor(getColorCompat(this, R.color.black_323232))
                tv_commentSend.setCompoundDrawables(null, null, null, null)
                tv_commentSend.background = getDrawableCompat(this, R.drawable.bg_ffdd00_eeeeee_r15dp)
                tv_commentSend.isEnabled = true
                tv_commentSend.setOnClickListener {
                    Tracker.tracker(pageInfo(), AppEvent.releasedynamic)
                    when {
                        wantReplayEntity != null -> sendComment()
                        courseId == null -> return@setOnClickListener
                        else -> {
                            // courseId is non-null here because the previous branch returns when
                            // it is null.
                            viewModel.postDynamicComment(dynamicId, courseId!!, et_comment.text.toString())?.observe(this,
                                Observer resp@{ resp ->
                                    if (resp.state == PageLiveData.NORMAL) {
                                        showSuccess(this, DYNAMIC_SUCCESS_TOAST)
                                        fragment.initLoadMore()
                                        closeKeyboard()
                                    } else {
                                        showNetDisable()
                                    }
                                    // The dialog is closed on both success and failure.
                                    viewModel.pageLiveData.value = PageLiveData.CLOSE_DIALOG
                                })
                        }
                    }

                }
            }
            // Mode 3 shows the same "发布" button in grey and disabled.
            3 -> {
                tv_commentSend.kcText("发布", true)
                tv_commentSend.setTextColor(getColorCompat(this, R.color.gray_ffa8a8a8))
                tv_commentSend.setCompoundDrawables(null, null, null, null)
                tv_commentSend.background = getDrawableCompat(this, R.drawable.bg_ffdd00_eeeeee_r15dp)
                tv_commentSend.isEnabled = false
            }
        }
    }

    // Posts the box text as a reply to wantReplayEntity, using an empty id when it has none and
    // course id 0 when data is missing. A failure shows no network toast here, but the dialog
    // still closes.
    fun sendComment() {
        wantReplayEntity?.let { replayEntity ->
            val postCommentEntity = PostCommentEntity(replayEntity.id ?: "", et_comment.text.toString(), data?.courseId ?: 0L)
            viewModel.postDynamicComment(postCommentEntity)?.observe(this, Observer {
                if (it.state == PageLiveData.NORMAL) {
                    closeKeyboard()
                    showSuccess(this, DYNAMIC_SUCCESS_TOAST)
                    fragment.initLoadMore()
                }
                viewModel.pageLiveData.value = PageLiveData.CLOSE_DIALOG
            })
        }
    }

    fun showPraiseStr() {
        // The index is drawn from 0 to size minus one, which is 0..7 for the eight messages.
        KcToast.showSingle(toastList[(0 until toastList.size).random()])
    }

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        return super.createEmptyView(emptyMsgs, imgResId).apply {
            // Recolours the empty view to the same gray used for the status bar.
            findViewById<View>(R.id.bank_error_view).setBackgroundColor(getColorCompat(this@DynamicActivity, R.color.gray_f8))
        }
    }

    override fun getType() = 1

    override fun pageInfo() = PageInfo("dynamicdetails", "动态详情")

    override fun reply() {}

    override fun report() {
        // Reporting only records the tracker event here.
        Tracker.tracker(pageInfo(), AppEvent.dynamicreportsuccessful)
    }

    companion object {
        private const val KEY_DYNAMIC_ID = "KEY_DYNAMIC_ID"
        const val DYNAMIC_SUCCESS_TOAST = "已提交"


        /**
         * The string passed in is stored under KEY_DYNAMIC_ID and read back as dynamicId.
         */
        fun launch(context: Context, courseId: String) {
            val bundle = Bundle()
            bundle.putString(KEY_DYNAMIC_ID, courseId)
            Utils.goTo(context, DynamicActivity::class.java, bundle)
        }
    }
}
