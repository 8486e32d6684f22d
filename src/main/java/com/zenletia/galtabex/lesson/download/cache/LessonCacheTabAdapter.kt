/*
 * Builds the fragment for each download tab from its wsType. A value of 1 gives the regular
 * grouped cache list; 2 and any other value give the small-class tutoring list.
 */
package com.zenletia.galtabex.lesson.download.cache

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zenletia.galtabex.main.model.HomeTab
import com.zenletia.galtabex.main.view.AbsTabFragmentAdapter

/**
 * Tab分组适配器
 */
class LessonCacheTabAdapter(fm: FragmentManager) : AbsTabFragmentAdapter(fm) {
    override fun createNewFragment(tab: HomeTab): Fragment {
        return when (tab.wsType) {
            1 -> LessonCacheContainerFragment()
            2 -> LessonPersonalServiceCacheFragment()
            else -> LessonPersonalServiceCacheFragment()
        }
    }

}
