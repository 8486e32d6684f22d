/*
 * Feeds a fixed list of fragments to a ViewPager2, one page for each entry in list order.
 */
package com.melvozo.preview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * One ViewPager2 page per image fragment of the preview.
 */
class PreviewImageAdapter(private val fragments: List<Fragment>, activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragments.size

    /**
     * Hands back the stored instance itself; position runs from 0 to fragments.size minus one.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
