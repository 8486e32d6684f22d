/*
 * Supplies the AbsTabFragmentAdapter factory with a HomeTabFragment built from each HomeTab.
 */
package com.zenletia.galtabex.main.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zenletia.galtabex.main.model.HomeTab

class HomeTabFragmentAdapter(fm: FragmentManager) : AbsTabFragmentAdapter(fm) {
    override fun createNewFragment(tab: HomeTab): Fragment = HomeTabFragment.newInstance(tab)
}
