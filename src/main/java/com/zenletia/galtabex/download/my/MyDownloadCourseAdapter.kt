/*
 * Shows a list that mixes section-title rows (String items) with downloaded-course rows (CourseDb
 * items), and picks each row's layout from the item's type. getItemViewType decides the row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item and fills
 * the row. In select mode a tap toggles the course's check flag and tells the activity's chooser
 * delegate. Otherwise a tap asks onItemClick whether to open DownloadCompletedActivity.
 */
package com.zenletia.galtabex.download.my

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.download.completed.DownloadCompletedActivity
import com.zenletia.galtabex.lesson.db.CourseDb
import com.zenletia.galtabex.utils.FileUtils

/**
 * onItemClick is consulted only outside select mode; returning true launches
 * DownloadCompletedActivity for that course, and false leaves the tap to the callback alone.
 */
class MyDownloadCourseAdapter(recyclerView: RecyclerView, private val onItemClick: (CourseDb) -> Boolean) :
    SimpleRecyclerViewAdapter<Any>(recyclerView, R.layout.task_exam_list_item_layout) {

    /**
     * Read both when a row is bound and when it is tapped, so after changing it the rows must be
     * rebound before checkbox and arrow visibility match.
     */
    var isSelectMode: Boolean = false

    private val mActivity: MyDownloadActivity?

    init {
        // The RecyclerView's context must be a MyDownloadActivity, or this cast throws
        // ClassCastException while the adapter is being built.
        mActivity = recyclerView.context as MyDownloadActivity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TITLE -> {
                CacheViewHolder(
                    getViewByResourceId(
                        recyclerView.context,
                        R.layout.fragment_mycourse_adapter_parent_layout,
                        recyclerView as ViewGroup,
                        false
                    )
                )
            }
            else -> {
                CacheViewHolder(
                    getViewByResourceId(
                        recyclerView.context,
                        R.layout.item_download_my_item,
                        recyclerView as ViewGroup,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_TITLE -> {
                // The cast holds because getItemViewType returns TYPE_TITLE only for items that
                // are not CourseDb, and titles are expected to be Strings.
                bindTitle(holder.itemView, getItem(position) as String, position)
            }
            else -> bindCourse(holder.itemView, getItem(position) as CourseDb, position)
        }
    }

    private fun bindTitle(itemView: View, title: String, position: Int) {
        itemView.findViewById<TextView>(R.id.mycourse_group_name_tv)
            .kcText(title, true)
    }

    private fun bindCourse(itemView: View, course: CourseDb, position: Int) {
        itemView.setOnClickListener {
            if (isSelectMode) {
                // Only the model flag changes here; cb_file is set from course.check during
                // binding, so the box shows the new state once the row is rebound.
                course.check = !course.check
                mActivity?.chooserBottomDelegate?.changeItemChanged()
            } else if (mActivity != null) {
                if (onItemClick(course)) {
                    DownloadCompletedActivity.launch(mActivity as Context, course)
                }
            }
        }

        // Set on every bind because recycled rows keep the previous course's checked state.
        itemView.findViewById<CheckBox>(R.id.cb_file).isChecked = course.check

        itemView.findViewById<TextView>(R.id.tv_title).kcText(course.title)

        itemView.findViewById<TextView>(R.id.tv_desc).setSpannableText {
            add("已下载 ")
            addColor(itemView.context.getColorCompat(R.color.orange1), course.downloadedCount.toString())
            add(" 个文件  " + FileUtils.byte2Human(course.downloadedSize))
        }
        // Expired or disabled courses get a grey title and an all-grey description, which replaces
        // the description set just above.
        if (course.isExpiration || course.disabled) {
            itemView.findViewById<TextView>(R.id.tv_title)
                .setTextColor(itemView.context.getColorCompat(R.color.light_gray_a8a8a8))
            itemView.findViewById<TextView>(R.id.tv_desc).setSpannableText {
                addColor(itemView.context.getColorCompat(R.color.light_gray_a8a8a8), "已下载 ")
                addColor(itemView.context.getColorCompat(R.color.light_gray_a8a8a8), course.downloadedCount.toString())
                addColor(
                    itemView.context.getColorCompat(R.color.light_gray_a8a8a8),
                    " 个文件  " + FileUtils.byte2Human(course.downloadedSize)
                )
            }
        } else {
            itemView.findViewById<TextView>(R.id.tv_title)
                .setTextColor(itemView.context.getColorCompat(R.color.black_323232))
            itemView.findViewById<TextView>(R.id.tv_desc).setSpannableText {
                addColor(itemView.context.getColorCompat(R.color.gray_6d), "已下载 ")
                addColor(itemView.context.getColorCompat(R.color.orange1), course.downloadedCount.toString())
                addColor(
                    itemView.context.getColorCompat(R.color.gray_6d),
                    " 个文件  " + FileUtils.byte2Human(course.downloadedSize)
                )
            }
        }
        // The state label appears only for inactive courses.
        itemView.findViewById<TextView>(R.id.tv_state)
            .setViewVisibleOrGone(course.isExpiration || course.disabled)
        // The arrow needs an active course and normal mode: for example, an expired course, or any
        // course while isSelectMode is true, hides it.
        itemView.findViewById<ImageView>(R.id.iv_goto)
            .setViewVisibleOrGone(!course.isExpiration
                    && !course.disabled && !isSelectMode)
        // The checkbox is visible only in select mode, so normal-mode rows show just the arrow or
        // the state label.
        itemView.findViewById<CheckBox>(R.id.cb_file).setViewVisibleOrGone(isSelectMode)
    }

    // Items are either section titles (String) or courses (CourseDb)
    override fun getItemViewType(position: Int): Int {
        // Any item that is not a CourseDb, not only a String, is treated as a title row.
        return if (getItem(position) is CourseDb) {
            TYPE_COURSE
        } else {
            TYPE_TITLE
        }
    }

    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_COURSE = 2
    }
}
