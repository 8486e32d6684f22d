/*
 * Binds ResourceItem entries to rounded banner images for a banner view. onCreateHolder inflates
 * the item layout, and ImageHolder keeps its image view. onBindView then loads each item's image
 * URL and wires a click to the onClick callback.
 */
package com.zenletia.galtabex.main.view

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.mall.model.ResourceItem
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

/**
 * banner 图片适配器
 */
class BannerImageAdapter(
        imageUrls: List<ResourceItem>,
        val scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
        val onClick: ((ResourceItem, Int) -> Unit)? = null
) : BannerAdapter<ResourceItem, BannerImageAdapter.ImageHolder>(imageUrls) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        val hold = LayoutInflater.from(parent?.context).inflate(R.layout.view_image_banner, parent, false)
        val ivBanner = hold.findViewById<ImageView>(R.id.iv_banner)
        // Rounding is applied only on API 21 and up, so older devices show square corners.
        if (Build.VERSION.SDK_INT >= 21) {
            BannerUtils.setBannerRound(ivBanner, 20f)
        }
        return ImageHolder(hold)
    }

    override fun onBindView(holder: ImageHolder?, data: ResourceItem?, position: Int, size: Int) {
        holder?.imageView?.let { imageView->
            data?.let { item ->
                imageView.loadImageWebp(item.imgUrl)
                // Bound views are reused, so the listener is replaced on every bind to report the
                // current item and position. If onClick is null, a click does nothing.
                imageView.setOnClickListener {
                    onClick?.invoke(item,position)
                }
            }
        }
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view){
        var imageView :ImageView = view.findViewById<View>(R.id.iv_banner) as ImageView
    }
}
