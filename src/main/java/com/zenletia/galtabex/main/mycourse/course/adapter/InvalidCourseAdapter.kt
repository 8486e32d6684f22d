/*
 * Binds the invalid-course list with load-more paging, reusing MyCourseGroupAdapter's shared row
 * binding. On draggable rows, the delete button is turned into a restore button that opens one
 * shared confirm dialog. Confirming asks the view model to restore that course, closes the row and
 * logs a tracker event. While courses are not expired, opening one row closes the previously
 * opened row. Tapping a row's first child always logs a click, but opens lesson detail only when
 * the view model reports courses as not expired.
 */
package com.zenletia.galtabex.main.mycourse.course.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.utils.setFilterClickListener
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonActivity
import com.zenletia.galtabex.main.mycourse.course.ui.InvalidCourseLoadMoreFragment
import com.zenletia.galtabex.main.mycourse.course.ui.ViewDragLayout
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

/**
 * 无效课程RecyclerView Adapter
 */
class InvalidCourseAdapter(val fragment: InvalidCourseLoadMoreFragment) : AbsLoadMoreAdapter<Course, String, String>(fragment.getRecyclerView(), R.layout.fragment_mycourse_group_item_drag_layout, fragment.viewModel, {fragment.loadMoreCallBack()}) {
    // Holds the last row whose drag layout opened, so a different row opening can close it. It is
    // never cleared when a row closes.
    private var preDeleteViewHolder: RecyclerView.ViewHolder? = null

    // Created on the first restore tap and reused for every row. Each restore tap replaces its
    // listener, so it acts on the latest row's data.
    private val mCourseRecyclerDialog: CommonConfirmTipDialog by lazy {
        CommonConfirmTipDialog(fragment.activity as Context)
    }

    override fun onBindHeaderEvent(headerHolder: CacheViewHolder, view: View, data: String, position: Int) {
        //do nothing
    }

    override fun onBindItemEvent(itemHolder: CacheViewHolder, itemView: View, data: Course, position: Int) {
        MyCourseGroupAdapter.bindCourseItem(itemView, data, fragment.requireActivity(), fragment.viewModel.hasCourseExpired())

        if (itemView is ViewDragLayout) {
            // Rows are recycled, so the label, background and click handler are reset on every
            // bind.
            itemView.findViewById<TextView>(R.id.mycourse_list_item_delete_tv).text = "还原"
            itemView.findViewById<TextView>(R.id.mycourse_list_item_delete_tv).setBackgroundResource(R.drawable.img_mycourse_reduction)
            itemView.findViewById<TextView>(R.id.mycourse_list_item_delete_tv).setFilterClickListener { showRecoveryDialog(data, itemView) }
            // With expired courses no listener is set, so open rows are not tracked and none is
            // auto-closed.
            itemView.setOnViewDragListener(if (hasCourseExpired()) null else object : ViewDragLayout.ViewDragListener {
                override fun onOpen() {
                    // Compares holder identity, so a row re-opening itself is not closed.
                    if (preDeleteViewHolder != null && preDeleteViewHolder?.itemView is ViewDragLayout && preDeleteViewHolder != itemHolder) {
                        (preDeleteViewHolder?.itemView as ViewDragLayout).close()
                    }
                    preDeleteViewHolder = itemHolder
                }

                override fun onDrag(percent: Float) {

                }

                override fun onClose() {
                }

            })

            (itemView.getChildAt(0)).setFilterClickListener {
                // time_type is "1" when expired and "2" otherwise. The event is logged even when
                // navigation is skipped below.
                Tracker.tracker((fragment.activity as? PageInfoInterface)?.pageInfo(),
                    AppEvent.courseClick,
                    createTrackerHashMap(data.courseId, time_type = if (fragment.viewModel.hasCourseExpired()) "1" else "2")
                )
                if (fragment.viewModel.hasCourseExpired()) return@setFilterClickListener
                PurchasedLessonActivity.gotoLessonDetail(fragment.activity, data.courseId, data.title)
            }
        }
    }

    private fun showRecoveryDialog(data: Course, itemView: ViewDragLayout) {
        // The dialog is shown first, and its text and buttons are set while it is visible. The
        // listener set here replaces the previous row's.
        mCourseRecyclerDialog.show()
        mCourseRecyclerDialog.setTitle("是否要还原课程")
        mCourseRecyclerDialog.setContent("还原后，课程重新回到正常课程列表")
        mCourseRecyclerDialog.setCancleTxt(R.color.dialog_cancle_bule, R.string.cancel)
        mCourseRecyclerDialog.setConfirmTxt(R.color.dialog_cancle_bule, R.string.submit)
        mCourseRecyclerDialog.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
            override fun confirmClick() {
                // Restore is requested before the dialog is dismissed and the row slid shut. The
                // tracker event then uses time_type "1".
                fragment.viewModel.recoveryDeleteCourse(data)
                mCourseRecyclerDialog.dismiss()
                itemView.close()

                Tracker.tracker((fragment.activity as? PageInfoInterface)?.pageInfo(),
                    AppEvent.editCourseStatusClick,
                    createTrackerHashMap(data.courseId, time_type = "1")
                )
            }

            // Cancelling changes no data; it only hides the dialog and closes the row.
            override fun cancleClick() {
                mCourseRecyclerDialog.dismiss()
                itemView.close()
            }

        })
    }

    // Reads the view model on each call, so listeners bound earlier reflect its value at bind
    // time.
    private fun hasCourseExpired(): Boolean = fragment.viewModel.hasCourseExpired()
}
