/*
 * Binds one teacher-logo URL into a list item inflated from classroom_layout_teacher_icon. Glide
 * loads the URL into the icon view, cropped to a circle, and reset does nothing.
 */
package com.galtabex.live.rtmp.room

import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.jaldavio.superadapter.base.IViewHolder
import com.galtabex.classroom.R
import com.galtabex.classroom.databinding.ClassroomLayoutTeacherIconBinding

class TeacherIconViewHolder : IViewHolder<String, ViewDataBinding> {
    override fun getItemLayout(): Int = R.layout.classroom_layout_teacher_icon

    override fun onSetView(item: String, dis: ViewDataBinding, position: Int) {
        // Throws ClassCastException unless the adapter passes the binding of the layout named in
        // getItemLayout.
        dis as ClassroomLayoutTeacherIconBinding
        dis.apply {
            Glide.with(iconItem.context).load(item).transform(CircleCrop()).into(iconItem)
        }
    }

    override fun reset(dis: ViewDataBinding) {
    }

}
