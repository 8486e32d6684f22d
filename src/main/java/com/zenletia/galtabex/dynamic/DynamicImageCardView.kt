/*
 * Shows a list of image URLs inside an inflated card. A single image fills a 200dp view; two or
 * more go into up to three 100dp slots. Tapping any image stores the whole list in ImageObservable
 * and opens PictureSelector's preview on the top activity, starting at the tapped position.
 */
package com.zenletia.galtabex.dynamic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.dp
import com.zenletia.galtabex.common.ui.image.loadWebpBySize
import com.melvozo.ImageBean
import com.melvozo.ImageObservable
import com.melvozo.PictureSelector

class DynamicImageCardView : ConstraintLayout {
    private var vp: ViewGroup? = null

    constructor(context: Context) : super(context) {
        initXml()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context,attrs) {
        initXml()
    }

    private fun initXml() {
        vp = LayoutInflater.from(context).inflate(R.layout.view_image_card_layout, this, true) as ViewGroup
    }

    /**
     * A null list leaves the card unchanged. An empty list hides every image view and loads
     * nothing.
     */
    fun setImages(imgs: List<String>? = null) {
        imgs?.let {
            val bigImg = imgs.size == 1
            // The requested load size in dp units: 200 for the single large image, 100 for each
            // small one.
            val size = if (bigImg) 200.dp else 100.dp
            findViewById<QMUIRadiusImageView>(R.id.iv_big).setViewVisibleOrGone(bigImg)
            // All small slots are hidden first, so slots left over from an earlier, longer list do
            // not remain visible.
            findViewById<QMUIRadiusImageView>(R.id.iv_small_index1).setViewGone()
            findViewById<QMUIRadiusImageView>(R.id.iv_small_index2).setViewGone()
            findViewById<QMUIRadiusImageView>(R.id.iv_small_index3).setViewGone()
            if(bigImg) {
                findViewById<QMUIRadiusImageView>(R.id.iv_big).loadWebpBySize(imgs[0], size, size, R.drawable.icon_dynamic_default)
                findViewById<QMUIRadiusImageView>(R.id.iv_big).setOnClickListener {
                    ImageObservable.saveCurrentImages(imgs.map { ImageBean(it) })
                    ActivityStack.topActivity?.let { activity -> PictureSelector(activity).originStr(imgs as ArrayList<String>).preview(0,false,false) }
                }
            }else {
                // Indices 0 and 1 map to their own slots. Every later index reuses the third slot,
                // so with five images the last one loaded is what that slot shows.
                imgs.forEachIndexed { index, s ->
                    val iv = when(index) {
                        0 -> findViewById<QMUIRadiusImageView>(R.id.iv_small_index1)
                        1 -> findViewById<QMUIRadiusImageView>(R.id.iv_small_index2)
                        else -> findViewById<QMUIRadiusImageView>(R.id.iv_small_index3)
                    }
                    iv.setViewVisible()
                    iv.setOnClickListener {
                        // Stores the whole list rather than only the tapped image, so the preview
                        // can page through all of them from this index.
                        ImageObservable.saveCurrentImages(imgs.map { ImageBean(it) })
                        ActivityStack.topActivity?.let { activity -> PictureSelector(activity).originStr(imgs as ArrayList<String>).preview(index,false,false) }
                    }
                    iv.loadWebpBySize(s, size, size, R.drawable.icon_dynamic_default)
                }
            }
        }
    }
}
