/*
 * Holds one group-title row and shows the type name of a CourseGroupTitle in it.
 */
package com.zenletia.galtabex.mall.view.viewHolder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.main.model.CourseGroupTitle

/**
 * @Description:    课程分割
 */
class CourseGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleTextView: TextView = itemView.findViewById(R.id.group_title_tv)

    /**
     * Accepts any value. Null or anything that is not a CourseGroupTitle returns early and leaves
     * the previously bound text in place.
     */
    fun bind(group: Any?) {
        if (group !is CourseGroupTitle) {
            return
        }
        titleTextView.kcText(group.typeName, true)
    }

}
