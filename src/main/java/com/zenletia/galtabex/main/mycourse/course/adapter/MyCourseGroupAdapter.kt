/*
 * Shows a user's courses grouped under headings in an expandable list: parent rows show only the
 * group name, and child rows are filled by the shared bindCourseItem, which other screens can also
 * call with hasCourseExpired. When a child row's root is a ViewDragLayout, it also gets
 * swipe-to-reveal delete, a tap target that opens lesson detail, and a rule that only one row
 * stays open, tracked through preDeleteViewHolder. The class-group button calls showQRCodeDialog,
 * which fetches QR data and picks a dialog from its buttonType.
 */
package com.zenletia.galtabex.main.mycourse.course.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.galtabex.classroom.common.dp2Pixels
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.AbsGroupFragment
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.common.ui.TextViewWithFont
import com.zenletia.galtabex.common.ui.image.loadWebpBySize
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.lesson.purchased.model.AfterClassWechatQRCodeBean
import com.zenletia.galtabex.lesson.purchased.repository.PurchasedRepository
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonActivity
import com.zenletia.galtabex.lesson.purchased.ui.WechatGuideDialog
import com.zenletia.galtabex.lesson.purchased.ui.WechatOncePushFragmentDialog
import com.zenletia.galtabex.main.mycourse.course.bean.MyCourseGroupParent
import com.zenletia.galtabex.main.mycourse.course.ui.ViewDragLayout
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The incoming ArrayList is copied with toList() before it reaches the superclass, so later
 * changes to the caller's list do not reach the adapter; deleteEvent receives the Course whose
 * delete text was tapped, and removing it from the data is left to the caller.
 */
class MyCourseGroupAdapter(val activity: FragmentActivity, list: ArrayList<MyCourseGroupParent>,
                           val deleteEvent: (Course) -> Unit) :
        ExpandableRecyclerAdapter<MyCourseGroupParent, Course, AbsGroupFragment.GroupParentViewHolder, AbsGroupFragment.GroupChildViewHolder>(list.toList()) {

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): AbsGroupFragment.GroupParentViewHolder {
        return AbsGroupFragment.GroupParentViewHolder(activity.getViewByResourceId(R.layout.fragment_mycourse_adapter_parent_layout, parentViewGroup), false)
    }

    /**
     * Holds the last child holder whose drag layout opened, so the next opening row can close it;
     * it starts null and is not cleared on close.
     */
    private var preDeleteViewHolder: RecyclerView.ViewHolder? = null

    /**
     * Every child row gets its content from bindCourseItem with hasCourseExpired left false; the
     * drag, delete and tap handlers below are added only when the root view is a ViewDragLayout.
     */
    override fun onBindChildViewHolder(childViewHolder: AbsGroupFragment.GroupChildViewHolder, parentPosition: Int, childPosition: Int, child: Course) {
        val itemRootView = childViewHolder.itemView
        bindCourseItem(
                itemRootView, child, activity)
        if (itemRootView is ViewDragLayout) {
            val deleteText = itemRootView.findViewById<TextView>(R.id.mycourse_list_item_delete_tv)
            // The callback runs before close(), so the caller sees the course while the row is
            // still open.
            deleteText.setFilterClickListener {
                deleteEvent(child)
                itemRootView.close()
            }
            itemRootView.setOnViewDragListener(object : ViewDragLayout.ViewDragListener {
                override fun onOpen() {
                    // Only a different holder is closed, so reopening the same row does nothing
                    // extra; with two rows, opening B after A closes A and then records B.
                    if (null != preDeleteViewHolder) {
                        if (preDeleteViewHolder?.itemView is ViewDragLayout && preDeleteViewHolder != childViewHolder) {
                            (preDeleteViewHolder?.itemView as ViewDragLayout).close()
                        }
                    }
                    preDeleteViewHolder = childViewHolder
                }

                // Nothing happens on close, so preDeleteViewHolder still points at a closed row
                // until another row opens.
                override fun onClose() {

                }

                override fun onDrag(percent: Float) {

                }
            })
            // The root is treated as a ViewGroup whose child at index 0 is the content area,
            // separate from the delete text; tapping it opens lesson detail, and a courseClick
            // event with courseStatus "0" is logged only when the host is MainActivity.
            val firstView = (itemRootView as ViewGroup).getChildAt(0)
            firstView.setFilterClickListener {
                PurchasedLessonActivity.gotoLessonDetail(activity, child.courseId, child.title)
                if (activity is MainActivity) {
                    Tracker.tracker(activity.pageInfo, AppEvent.courseClick, createTrackerHashMap(child.courseId, courseStatus = "0"))
                }
            }
        }
    }

    /**
     * Parent rows show only groupName; the data is set through the list passed to the constructor.
     */
    override fun onBindParentViewHolder(parentViewHolder: AbsGroupFragment.GroupParentViewHolder, parentPosition: Int, parent: MyCourseGroupParent) {
        with(parentViewHolder.itemView) {
            findViewById<TextView>(R.id.mycourse_group_name_tv).text = parent.groupName
        }
    }

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): AbsGroupFragment.GroupChildViewHolder {
        return AbsGroupFragment.GroupChildViewHolder(activity.getViewByResourceId(R.layout.fragment_mycourse_group_item_drag_layout, childViewGroup))
    }

    companion object {

        /**
         * Logs the button click, shows a loading dialog, and requests QR data with courseId and
         * orderId, sending an empty string for either when it is null. The LiveData is observed
         * with the activity as lifecycle owner. Each emission dismisses the loading dialog, and a
         * null result ends there. A buttonType of 0 or 4 builds a once-push dialog whose dismiss
         * point is half the display size (1080x1920 gives 540, 960). A buttonType of 1 builds the
         * guide dialog. Any other value shows no dialog, but the groupWindowShow event is still
         * logged.
         */
        private fun showQRCodeDialog(child: Course, activity: FragmentActivity) {
            Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.groupBtnClick, createTrackerHashMap(child.courseId))
            activity.showKCLoadingDialog(R.string.dialog_loading_message)
            PurchasedRepository().requestPersonalWechatQRCode(mutableMapOf<String, String>().apply {
                put("courseId", child.courseId ?: "")
                put("orderId", child.orderId ?: "")
            }).observe(activity, Observer<AfterClassWechatQRCodeBean> {
                activity.dismissLoadingDialog()
                it?.let { qrCode ->
                    val df = when (qrCode.buttonType) {
                        0, 4 -> {
                            val wm = activity.window.windowManager
                            val wd = wm.defaultDisplay
                            val width = wd.width / 2
                            val height = wd.height / 2
                            WechatOncePushFragmentDialog.Builder(activity).setData(qrCode).setDismissPosition(width,
                                    height).setFrom("0").setCourseId(child.courseId ?: "0").setType(3).create()
                        }
                        1 -> WechatGuideDialog.createWeChatGuideDialog(qrCode, activity, child.courseId ?: "0")
                        else -> null
                    }
                    df?.show(activity.supportFragmentManager, "dialog")
                    Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.groupWindowShow, createTrackerHashMap(child.courseId))
                }
            })

        }

        /**
         * Fills one course row from child. When hasCourseExpired is true, the progress text is
         * left untouched, the divider is gone, and both action buttons are hidden, overriding any
         * visibility set earlier.
         */
        fun bindCourseItem(itemView: View, child: Course, activity: FragmentActivity, hasCourseExpired: Boolean = false) {
            val context = itemView.context
            itemView.findViewById<TextViewWithFont>(R.id.mycourse_list_item_title_tv).kcText(child.title)
            itemView.findViewById<TextView>(R.id.mycourse_list_item_course_text).text = child.courseText?.htmlStr()
            if (!hasCourseExpired) {
                itemView.findViewById<TextView>(R.id.mycourse_list_item_course_progress_text).setSpannableText {
                    addColor(context.getColorCompat(R.color.gray_6d), "已学习 ")
                    // With learnedCount 3 and lessonCount 12, this builds the prefix in gray,
                    // "3/12" in orange and the suffix in gray.
                    addColor(context.getColorCompat(R.color.orange1), "${child.learnedCount}/${child.lessonCount}")
                    addColor(context.getColorCompat(R.color.gray_6d), " 课次")
                }
            }
            itemView.findViewById<View>(R.id.progress_diver).setViewVisibleOrGone(!hasCourseExpired)
            itemView.findViewById<TextView>(R.id.mycourse_list_item_label).text = child.wsTypeText
            // The label is hidden when wsTypeText is null or empty, so a row never shows an empty
            // chip.
            itemView.findViewById<TextView>(R.id.mycourse_list_item_label).setViewVisibleOrGone(!child.wsTypeText.isNullOrEmpty())
            // 显示老师头像和名字
            val teacherSize: Int = child.teachers?.size ?: 0

            // A null teachers list counts as zero, which hides the whole teacher area.
            itemView.findViewById<ConstraintLayout>(R.id.mycourse_list_item_teacher_ll).setViewVisibleOrGone(teacherSize != 0)
            // Avatars are requested at 30dp converted to pixels for both width and height.
            val teacher_logo_size = 30.dp2Pixels().toInt()

            // The three teacher slots follow one rule: slot n is shown only when teacherSize is at
            // least n, and hidden slots get empty text. With two teachers, slots 1 and 2 show and
            // slot 3 is gone; teachers after the third are never shown.
            itemView.findViewById<TextView>(R.id.mycourse_list_item_teacher1_tv).setViewVisibleOrGone(teacherSize >= 1)
            itemView.findViewById<CircleImageView>(R.id.mycourse_list_item_teacher1_iv).setViewVisibleOrGone(teacherSize >= 1)
            itemView.findViewById<TextView>(R.id.mycourse_list_item_teacher1_tv).text = if (teacherSize >= 1) child.teachers?.get(0)?.name else ""
            itemView.findViewById<CircleImageView>(R.id.mycourse_list_item_teacher1_iv).loadWebpBySize(if (teacherSize >= 1) child.teachers?.get(0)?.logo else "", teacher_logo_size, teacher_logo_size)


            itemView.findViewById<TextView>(R.id.mycourse_list_item_teacher2_tv).setViewVisibleOrGone(teacherSize >= 2)
            itemView.findViewById<TextView>(R.id.mycourse_list_item_teacher2_tv).text = if (teacherSize >= 2) child.teachers?.get(1)?.name else ""
            itemView.findViewById<CircleImageView>(R.id.mycourse_list_item_teacher2_iv).setViewVisibleOrGone(teacherSize >= 2)
            itemView.findViewById<CircleImageView>(R.id.mycourse_list_item_teacher2_iv).loadWebpBySize(if (teacherSize >= 2) child.teachers?.get(1)?.logo else "", teacher_logo_size, teacher_logo_size)


            itemView.findViewById<TextView>(R.id.mycourse_list_item_teacher3_tv).setViewVisibleOrGone(teacherSize >= 3)
            itemView.findViewById<TextView>(R.id.mycourse_list_item_teacher3_tv).text = if (teacherSize >= 3) child.teachers?.get(2)?.name else ""
            itemView.findViewById<CircleImageView>(R.id.mycourse_list_item_teacher3_iv).setViewVisibleOrGone(teacherSize >= 3)
            itemView.findViewById<CircleImageView>(R.id.mycourse_list_item_teacher3_iv).loadWebpBySize(if (teacherSize >= 3) child.teachers?.get(2)?.logo else "", teacher_logo_size, teacher_logo_size)

            // The class-group button shows only when havePersonalCode is exactly 1.
            itemView.findViewById<TextView>(R.id.btn_show_class_dialog).setViewVisibleOrGone(child.havePersonalCode == 1)
            itemView.findViewById<TextView>(R.id.btn_show_class_dialog).setFilterClickListener {
                showQRCodeDialog(child, activity)
            }
            // The start-learn button opens the same lesson detail as the row tap, but logs no
            // tracker event.
            if (!hasCourseExpired) {
                itemView.findViewById<TextView>(R.id.btn_start_learn).setFilterClickListener {
                    PurchasedLessonActivity.gotoLessonDetail(activity, child.courseId, child.title)
                }
            } else {
                // Hiding btn_show_class_dialog here must come after its visibility is set above,
                // or an expired course with havePersonalCode 1 would still show it.
                itemView.findViewById<TextView>(R.id.btn_start_learn).setViewGone()
                itemView.findViewById<TextView>(R.id.btn_show_class_dialog).setViewGone()
            }
        }
    }
}
