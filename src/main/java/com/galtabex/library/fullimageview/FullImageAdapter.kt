/*
 * Serves a fixed fragment list to a pager by index; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * only the shown page is resumed, and the others stay started.
 */
package com.galtabex.library.fullimageview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * One page per image fragment of the full-screen viewer.
 */
class FullImageAdapter(private val fragments: List<Fragment>, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
