/*
 * Maps each tab's wsType to the fragment shown under it. The known-words type gets the grasp-words
 * fragment, and the unknown-words type or any other value falls back to the wrong-words fragment,
 * so every tab gets a page.
 */
package com.zenletia.galtabex.lesson.practice.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.zenletia.galtabex.main.model.HomeTab
import com.zenletia.galtabex.main.view.AbsTabFragmentAdapter

/**
 *<pre>
 *     desc   : VIEW - 分类经典单词表格
 *<pre/>
 */
class WordListTabAdapter(fm: FragmentManager) : AbsTabFragmentAdapter(fm) {

    override fun createNewFragment(tab: HomeTab): Fragment =
        when (tab.wsType) {
            AfterClassWrongWordsListActivity.TYPE_KNOWN_WORDS -> AfterClassGraspWordsFragment()
            AfterClassWrongWordsListActivity.TYPE_UNKNOWN_WORDS -> AfterClassWrongWordsFragment()
            else -> AfterClassWrongWordsFragment()
        }
}
