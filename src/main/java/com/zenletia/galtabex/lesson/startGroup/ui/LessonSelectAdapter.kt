/*
 * Lists lessons as selectable rows, with exactly one row highlighted when index is in range.
 * Tapping a row stores its position in index, reports the lesson and position through action, and
 * rebinds every row so that the old highlight clears.
 */
package com.zenletia.galtabex.lesson.startGroup.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.lesson.startGroup.bean.Lesson
import kotlinx.android.synthetic.main.dialog_group_item_layout.view.*

class LessonSelectAdapter(val activity: Activity, val lessons: List<Lesson>, initIndex: Int, val action: (lesson: Lesson, index: Int) -> Unit):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The selected position. If a value matches no position, such as -1, no row is highlighted.
    var index = initIndex

    override fun getItemCount(): Int = lessons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(activity).inflate(R.layout.dialog_group_item_layout,null)
        return object : RecyclerView.ViewHolder(itemView){
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (index == position){
            holder.itemView.cl_item.setBackgroundResource(R.drawable.group_green)
            holder.itemView.select_image.setViewVisibleOrGone(true)
        }else{
            holder.itemView.cl_item.setBackgroundResource(R.drawable.group_green_uncheck)
            holder.itemView.select_image.setViewVisibleOrGone(false)
        }
        holder.itemView.lesson_name.kcText(lessons[position].lessonTitle, true)
        holder.itemView.lesson_item_label.kcText(lessons[position].tag)
        holder.itemView.lesson_teacher_name.kcText(lessons[position].remind)

        // The position is captured at bind time. Starting from index 2, tapping row 0 sets index
        // to 0, calls action(lessons[0], 0), and the full rebind redraws row 2 as unchecked.
        holder.itemView.setOnClickListener {
            index = position
            action(lessons[position],position)
            notifyDataSetChanged()
        }
    }
}
