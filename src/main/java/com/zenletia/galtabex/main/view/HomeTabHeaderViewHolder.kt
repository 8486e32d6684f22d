/*
 * Binds a tab header made of a main banner, up to four ad cards and a recommendations banner, and
 * hides each section whose list is empty. Clicks and banner page changes go to the two callbacks.
 * Each call passes the item, its position and a ResourceItemType that names the section it came
 * from. Both banners get a lifecycle owner and a circle indicator, then an image adapter and
 * listeners through addBannerListener. bind does nothing unless it is given a TabHeader.
 */
package com.zenletia.galtabex.main.view

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.isNullOrEmpty
import com.zenletia.common.launchUriAction
import com.zenletia.common.visibleElseGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.main.model.TabHeader
import com.zenletia.galtabex.mall.model.ResourceItem
import com.zenletia.galtabex.mall.model.ResourceItemType
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener

class HomeTabHeaderViewHolder(
    itemView: View,
    private val onHeaderItemClick: (ResourceItem, Int, ResourceItemType) -> Unit,
    private val onBannerScroll: (ResourceItem, Int, ResourceItemType) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    /**
     * These views are looked up once per holder and reused by every bind.
     */
    val adLayout: View = itemView.findViewById<LinearLayout>(R.id.adLayout)
    val adImage1: ImageView = itemView.findViewById(R.id.adImage1)
    val adImage2: ImageView = itemView.findViewById(R.id.adImage2)
    val adImage3: ImageView = itemView.findViewById(R.id.adImage3)
    val adImage4: ImageView = itemView.findViewById(R.id.adImage4)
    val adTitle1: TextView = itemView.findViewById(R.id.adTitle1)
    val adTitle2: TextView = itemView.findViewById(R.id.adTitle2)
    val adTitle3: TextView = itemView.findViewById(R.id.adTitle3)
    val adTitle4: TextView = itemView.findViewById(R.id.adTitle4)
    val recommendGroup: Group = itemView.findViewById(R.id.recommendGroup)

    /**
     * lifecycleOwner, which may be null, is handed to both banners' lifecycle observers.
     */
    fun bind(tabHeader: Any?, lifecycleOwner: LifecycleOwner? = null) {
        // Any other value, null included, leaves the views as the previous bind set them.
        if (tabHeader !is TabHeader) return
        itemView.findViewById<Banner<*, *>>(R.id.banner)
            .addBannerLifecycleObserver(lifecycleOwner)
            .setIndicator(CircleIndicator(itemView.context))
            .also {
                // The main banner is still given an adapter when its list is empty; only its card
                // is hidden.
                itemView.findViewById<CardView>(R.id.bannerViewPagerLayout).setViewVisibleOrGone(
                    tabHeader.banners.isNotEmpty()
                )
                addBannerListener(it, tabHeader.banners, ResourceItemType.Banner)
            }

        // The four slots line up by index with imageViews and titles.
        val adLayouts = listOf<LinearLayout>(
            adLayout.findViewById(R.id.adLayout1),
            adLayout.findViewById(R.id.adLayout2),
            adLayout.findViewById(R.id.adLayout3),
            adLayout.findViewById(R.id.adLayout4)
        )

        val imageViews = listOf(adImage1, adImage2, adImage3, adImage4)
        val titles = listOf(adTitle1, adTitle2, adTitle3, adTitle4)
        // Caps the ads at the number of slots. For example, 6 ads fill all 4 slots, while 2 ads
        // fill slots 0 and 1 and leave slots 2 and 3 hidden by the next line.
        val ads = tabHeader.ads.take(imageViews.size)
        adLayout.visibleElseGone(!ads.isNullOrEmpty())
        adLayouts.forEachIndexed { index, layout -> layout.visibleElseGone(index < ads.size) }
        // Only the filled slots get a new click listener, which replaces one set by an earlier
        // bind. The index passed on is the slot position, from 0 to 3.
        ads.forEachIndexed { index, item ->
            adLayouts[index].setOnClickListener {
                //        广告卡片位置（广告index）
                mapOf(
                    Pair("Ads_ID", item.id.toString()),
                    Pair("element_position", "$index")
                )
                onHeaderItemClick(item, index, ResourceItemType.AD)
            }
            imageViews[index].loadImageWebp(item.imgUrl)
            titles[index].text = item.name
        }

        // When recs are empty, the group and its card are hidden and the srcBanner keeps whatever
        // it was last given.
        val isRecsEmpty = tabHeader.recs.isNullOrEmpty()
        recommendGroup.visibleElseGone(!isRecsEmpty)
        itemView.findViewById<CardView>(R.id.cvBanner).setViewVisibleOrGone(!isRecsEmpty)
        if (!isRecsEmpty) {
            itemView.findViewById<Banner<*, *>>(R.id.srcBanner)
                .addBannerLifecycleObserver(lifecycleOwner)
                .setIndicator(CircleIndicator(itemView.context))
                .run {
                    addBannerListener(this, tabHeader.recs, ResourceItemType.Recs)
                }
        }
    }

    /**
     * The cast is unchecked, so the Banner must accept a BannerImageAdapter over ResourceItem. The
     * adapter's own callback opens the item's appTargetUrl, but only when the context is an
     * Activity and the URL is not null. The banner click listener reports the item to
     * onHeaderItemClick with the given section type.
     */
    private fun addBannerListener(
        banner: Banner<*, *>,
        banners: List<ResourceItem>,
        resourceItemType: ResourceItemType
    ) {
        (banner as Banner<ResourceItem, BannerImageAdapter>).setAdapter(BannerImageAdapter(banners) { data: ResourceItem, position: Int ->
            (itemView.context as? Activity)?.let { activity ->
                data.appTargetUrl?.let { appTargetUrl ->
                    appTargetUrl.launchUriAction(activity)
                }
            }
        }).setOnBannerListener { data, position ->
            onHeaderItemClick(data as ResourceItem, position, resourceItemType)
        }.addOnPageChangeListener(object : OnPageChangeListener {
            // Scroll states and offsets are ignored; only page selection is reported.
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Uses position directly as an index into banners, so it depends on the banner
                // reporting real positions from 0 to banners.size - 1.
                onBannerScroll(banners[position], position, resourceItemType)
            }
        })
    }


}
