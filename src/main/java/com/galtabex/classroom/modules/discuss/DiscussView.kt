/*
 * Drives the discussion panel's views for a presenter. Almost every call goes through safeParams,
 * which runs an action only while discussParams is non-null, so calls after release do nothing.
 * Most behaviour lives in separate action objects that receive this view or the params. The inline
 * blocks cover the announcement count, the pinned announcement/filter header, the recommend arrow
 * and teardown. The adapter is built lazily from this view, and updateFilterView scans its data
 * list; release is meant to be the final call.
 */
package com.galtabex.classroom.modules.discuss

import android.content.BroadcastReceiver
import android.content.Context
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtabex.classroom.R
import com.galtabex.classroom.common.gone
import com.galtabex.classroom.common.visible
import com.galtabex.classroom.model.bean.AnnouncementFilterBean
import com.galtabex.classroom.view.ClassroomAdapter
import com.galtabex.classroom.view.EditDiscussDialog
import com.galtabex.live.utils.doLog

/**
 * discussParams is a var so release can null it; it is the only gate that safeParams checks.
 */
class DiscussView(var discussParams: DiscussParams?) : IDiscussView, EditDiscussDialog.EditDiscussDialogCallback {

    /**
     * Handler() binds to the looper of the constructing thread, so runOnUiThread reaches the UI
     * thread only if this view is created there.
     */
    val handler = Handler()

    override var presenter: DiscussPresenter? = null

    /**
     * Set and cleared only by the onKeyboardShow and onKeyboardDismiss callbacks below.
     */
    override var isKeyboardShowing: Boolean = false
    /**
     * onDismiss nulls this reference, so a later dismiss call on a closed dialog does nothing.
     */
    internal var editDiscussDialog: EditDiscussDialog? = null
    /**
     * release unregisters this from the parent view's Context and clears it, but only when it is
     * set.
     */
    private var questionNetworkReceiver: BroadcastReceiver? = null

    /**
     * The first access builds the adapter, including the access in release if nothing touched it
     * earlier.
     */
    internal val classroomAdapter: ClassroomAdapter by lazy { ClassroomAdapterFactory(this).invoke() }


    /**
     * Runs InitAction against the params, or does nothing if the view was already released.
     */
    override fun init() {
        safeParams(InitAction(this))
    }

    internal fun scrollToLastItem() {
        safeParams(DiscussViewScrollToLastItem(this))
    }

    internal fun scrollToFirstItem() {
        safeParams(DiscussViewScrollToFirstItem)
    }

    internal fun onJustShowTeacherClick() {
        safeParams(DiscussViewOnJustShowTeacherClick)
    }

    internal fun initClassroomRecyclerView() {
        safeParams(InitClassroomRecyclerViewAction(this))
    }


    // Shows or hides the pinned announcement/filter header depending on whether the
    // in-list announcement filter item has scrolled out of view.
    internal fun updateFilterView() {
        safeParams {
            val layoutManager = it.dataBinding.classroomRecyclerView.layoutManager as LinearLayoutManager
            val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            // Stays -1 when the list holds no AnnouncementFilterBean; if several match, the loop
            // keeps the last index.
            var announcementFilterPosition = -1
            classroomAdapter.dataList.forEachIndexed { index, iClassroomItem ->
                if (iClassroomItem is AnnouncementFilterBean) announcementFilterPosition = index
            }
            doLog(it::class.java.name, "firstCompletelyVisibleItemPosition:$firstCompletelyVisibleItemPosition announcementFilterPosition:$announcementFilterPosition")
            // Example: first fully visible item 0 and filter at 3 hides the header. With no fully
            // visible item (-1), it hides only while recommend is expanded; an unset value counts
            // as not expanded.
            if (firstCompletelyVisibleItemPosition < announcementFilterPosition) {
                if (firstCompletelyVisibleItemPosition != -1 || it.viewModel.isRecommendExpanded.value == true) {
                    it.dataBinding.classroomAnnouncementAndFilterView.gone()
                    return@safeParams
                }
            }

            // Example: first visible 5, filter 3 and recommend expanded collapses recommend. Equal
            // positions with recommend expanded change nothing, and an unset value neither shows
            // the header nor collapses at equal positions.
            if (it.viewModel.isRecommendExpanded.value == false) {
                it.dataBinding.classroomAnnouncementAndFilterView.visible()
            } else if (firstCompletelyVisibleItemPosition > announcementFilterPosition) {
                updateRecommendExpanded(false)
            }
        }

    }

    /**
     * Only stores the string on the adapter; nothing here asks the list to redraw.
     */
    override fun updateAnnouncementCount(announcementCountStr: String) {
        safeParams {
            classroomAdapter.announcementCountStr = announcementCountStr
        }
    }


    override fun enableDiscussInput(sendAble: Boolean) {
        safeParams(EnableDiscussInputAction(sendAble))
    }


    /**
     * Not gated by safeParams, so it still works after release.
     */
    override fun dismissEditDiscussDialog() {
        editDiscussDialog?.dismiss()
    }

    override fun updateRecommend() {
        safeParams(DiscussViewUpdateRecommend(this))
    }

    override fun updateRecommendPosition() {
        scrollToLastItem()
    }

    override fun updateGagStatus(gag: Boolean) {
        safeParams(DiscussViewUpdateGagStatus(this, gag))

    }

    override fun updateRecommendExpanded(isExpanded: Boolean) {
        safeParams(DiscussViewUpdateRecommendExpanded(isExpanded))
    }

    /**
     * Returns null when released or when no value is set yet, unlike isJustShowTeacher, which
     * falls back to false.
     */
    override fun isRecommendExpanded(): Boolean? {
        return discussParams?.viewModel?.isRecommendExpanded?.value
    }

    override fun hideRecommend() {
        safeParams(HideRecommendAction)
    }

    /**
     * Tells the presenter first. Expanding scrolls to the top and shows the down arrow, and
     * collapsing shows the up arrow. setBounds is needed because setCompoundDrawables draws with
     * the drawable's own bounds. The cast fails if parentView is not a Context.
     */
    fun expandedRecommend(expanded: Boolean) {
        safeParams {
            presenter?.updateRecommendExpandedStatus(expanded)
            doLog(it::class.java.name, "first item:${classroomAdapter.dataList.firstOrNull()}")
            if (expanded) {
                scrollToFirstItem()
                it.dataBinding.recommendExpandView.setCompoundDrawables(null, null, (it.parentView as Context).resources.getDrawable(R.drawable.classroom_arrow_down).apply { setBounds(0, 0, minimumWidth, minimumHeight) }, null)
            } else it.dataBinding.recommendExpandView.setCompoundDrawables(null, null, (it.parentView as Context).resources.getDrawable(R.drawable.classroom_arrow_up).apply { setBounds(0, 0, minimumWidth, minimumHeight) }, null)
        }
    }

    override fun isJustShowTeacher(): Boolean {
        return discussParams?.viewModel?.isJustShowTeacher?.value ?: false
    }

    override fun setClassRoomDatas(datas: List<Any>?) {
        // A null list is stored as an empty list.
        classroomAdapter.dataList = datas ?: emptyList()
    }

    override fun setShowQuestion(show: Boolean) {
        safeParams(DiscussViewSetShowQuestion(show))
    }

    internal fun putQuestion() {
        presenter?.sendPutQuestionClick()
    }

    /**
     * apply reads the current value once, so the block gets non-null params even if release runs
     * later.
     */
    fun safeParams(block: (DiscussParams) -> Unit) {
        discussParams?.apply { block.invoke(this) }
    }

    fun runOnUiThread(block: () -> Unit) {
        handler.post { block() }
    }

    /**
     * Clears the presenter first and releases the adapter inside the block. The params are nulled
     * last so the block can still use them; after that every safeParams call does nothing.
     */
    override fun release() {
        presenter = null
        safeParams {
            questionNetworkReceiver?.apply {
                (it.parentView as Context).unregisterReceiver(this)
                questionNetworkReceiver = null
            }
            classroomAdapter.release()
        }
        discussParams = null
    }

    override fun onSendClick(text: String): Boolean {
        // Returns true only when a presenter exists and reports isSendAble; otherwise it shows a
        // toast through the parent view and returns false.
        return if (presenter != null && presenter!!.isSendAble) {
            presenter?.sendMessage(text)
            true
        } else {
            discussParams?.parentView?.showToast("发言太频繁了，稍等一会儿吧~")
            false
        }
    }

    override fun showToast(text: String) {
        safeParams(DiscussViewShowToast(text))
    }

    override fun hideDiscussPanel() {
        safeParams(HideDiscussPanelAction)
    }

    override fun showDiscussPanel() {
        safeParams(DiscussViewShowDiscussPanel)
    }

    override fun onStop() {
        editDiscussDialog?.dismiss()
    }

    override fun onDismiss() {
        editDiscussDialog = null
    }

    override fun onKeyboardShow() {
        isKeyboardShowing = true
    }

    override fun onKeyboardDismiss() {
        isKeyboardShowing = false
    }

}
