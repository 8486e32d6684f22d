/*
 * Shows a picked photo with a label and a delete icon, loading images through Fresco. setImage
 * routes a value by its form: file or http addresses are shown as given, other non-empty values
 * are treated as keys that OSSUtils turns into a URL, and an empty value clears the picture.
 * imageUri keeps the last non-null value, and the delete callback receives it.
 */
package com.zenletia.galtabex.lesson.practice.ui.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.network.OSSUtils

class AfterClassPhotoButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    var imageUri: String? = null

    init {
        // Label text comes from index 0 of the PhotoButton styleable; the layout is inflated into
        // this view before the label is looked up.
        val ta = context?.obtainStyledAttributes(attrs, R.styleable.PhotoButton)
        LayoutInflater.from(context)
            .inflate(R.layout.after_class_practice_photo_button_view, this)

        val text = ta?.getText(0)

        val textView = findViewById<TextView>(R.id.text)
        textView.text = text
        ta?.recycle()
    }



    fun setImage(uri: String?) {
        getRightCompositionImage(uri)
    }

    /**
     * An empty url clears the picture, otherwise a new controller loads it; the delete icon shows
     * only for a non-empty url.
     */
    private fun setImageResourse(url: String) {
        try {
            if (url.isNotEmpty()) {
                // Once the view is laid out, the image decodes at its current width and height
                // instead of the source's full size.
                val imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(url))
                        .setResizeOptions(if (width > 0 && height > 0) ResizeOptions(width, height) else null)
                        .build()
                // Passing the old controller lets Fresco reuse it instead of building a fresh one
                // for each image.
                val controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(findViewById<SimpleDraweeView>(R.id.photo_selected).controller)
                        .setImageRequest(imageRequest)
                        .build()
                findViewById<SimpleDraweeView>(R.id.photo_selected).controller = controller
            } else {
                findViewById<SimpleDraweeView>(R.id.photo_selected).setImageURI("")
            }

            findViewById<ImageView>(R.id.delete).setViewVisibleOrGone(url.isNotEmpty())
        }catch (ex: IllegalArgumentException){
            XLoggerUtils.i("AfterClassPhotoButton", ex.message)
            XLoggerUtils.i("AfterClassPhotoButton", "wrong url = $url")
            findViewById<SimpleDraweeView>(R.id.photo_selected).setImageURI("")
        }
    }

    private fun getRightCompositionImage(uri: String?) {
        // Null is ignored and leaves imageUri unchanged.
        if (uri == null) return
        imageUri = uri
        if (uri.startsWith("file://") || uri.startsWith("http")) {
            // 本地或网络地址直接展示
            setImageResourse(uri)
        }else if (uri.isNotEmpty()) {
            // 从oss中获取url
            OSSUtils.INSTANCE.getUrl(uri)
                    .subscribe {
                        setImageResourse(it)
                    }
        } else {
            setImageResourse(uri)
        }
    }

    fun setDeleteClick(deleteListener: (String) -> Unit) {
        // Blanks the picture and hands the stored imageUri to the callback; the callback is not
        // called if no image was ever set.
        findViewById<ImageView>(R.id.delete).setOnClickListener {
            findViewById<SimpleDraweeView>(R.id.photo_selected).setImageDrawable(null)
            imageUri?.apply {deleteListener(this)}
        }
    }
}
