/*
 * Shows the picked images followed by one add cell, loading each image through Glide. Tapping an
 * image opens the preview at its position. Tapping the add cell reopens the picker with the
 * current list and a limit of three.
 */
package com.melvozo

import android.app.Activity
import com.bumptech.glide.Glide
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import me.nereo.multi_image_selector.R

class PictureImagesAdapter(val activity: Activity) : KcBaseRecyclerViewAdapter<ImageBean>(activity, R.layout.picture_image) {


    override fun getItemCount(): Int {
        // The extra slot is the add button, so two images give three items.
        return getMData().size + 1
    }

    override fun bindData(holder: KcBaseViewHolder, position: Int, item: ImageBean) {

    }


    override fun onBindViewHolder(holder: KcBaseViewHolder, position: Int) {
        val iv = holder.itemView.findViewById<QMUIRadiusImageView>(R.id.iv_picture)
        if (position != itemCount - 1) {
            Glide.with(iv.context).load("file://${getMData()[position].path}").into(iv)
            iv.setOnClickListener {
                PictureSelector(activity)
                    .origin(getMData())
                    .preview(position)
            }
        } else {
            // 最后一项为添加图片按钮
            iv.setOnClickListener {
                PictureSelector(activity)
                    .origin(getMData())
                    .count(3)
                    .showPreview(true)
                    .start()
            }
            Glide.with(iv.context).load(R.drawable.ic_add_image).into(iv)
            // With three or more images the add cell is hidden, which matches the limit passed to
            // count(3).
            iv.setViewVisibleOrGone(getMData().size < 3)
        }
    }

}
