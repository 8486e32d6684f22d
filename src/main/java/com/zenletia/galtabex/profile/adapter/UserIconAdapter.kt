/*
 * Builds avatar grid cells from a list of URLs, loading each as a WebP image and showing a
 * selection frame where the URL equals the one given to setSelectAvatarUrl. When openCustomAvatar
 * is true, the first cell shows a camera drawable and never the frame; a null flag acts like
 * false.
 */
package com.zenletia.galtabex.profile.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import com.galtabex.library.base.utils.getDrawableCompat
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.image.loadImageWebp

class UserIconAdapter(
        internal var context: Context,
        internal var list: List<String>,
        private val openCustomAvatar: Boolean? = false
) : BaseAdapter() {
    /**
     * Compared with each cell's URL in getView to decide which frame is visible.
     */
    private var selectAvatarUrl: String = ""
    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): String {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new view is inflated on every call and convertView is ignored, so no state carries
        // over from a reused cell.
        val view = View.inflate(context, R.layout.grid_user_icon_select_item, null)
        val url = list[position]
        val layout = view.findViewById<FrameLayout>(R.id.select_layout)
        // With custom avatars enabled, position 0 is the camera entry and is never shown as selected
        layout.setViewVisibleOrGone(
                if (openCustomAvatar == true) {
                    selectAvatarUrl == url && position != 0
                } else {
                    selectAvatarUrl == url
                }
        )

        // Here list[0] is still read as url, but its image is never loaded.
        if (openCustomAvatar == true && position == 0) {
            val imageView = view.findViewById<ImageView>(R.id.image_view)
            imageView.setImageDrawable(context.getDrawableCompat(R.drawable.icon_camare))
        } else {
            val imageView = view.findViewById<ImageView>(R.id.image_view)
            imageView.loadImageWebp(url)
        }

        return view
    }

    /**
     * Only stores the value; cells show it after the grid redraws them, for example through
     * notifyDataSetChanged.
     */
    fun setSelectAvatarUrl(avatarUrl: String) {
        this.selectAvatarUrl = avatarUrl
    }
}
