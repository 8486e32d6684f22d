/*
 * Hosts the address picker as a bottom sheet whose ViewPager shows one AddressListFragment page
 * per level, in province, city, area order. tabFragments is the tab list pushed to the pager
 * adapter after every change, and a level gets a tab only when the level above has a choice. A
 * non-empty province or city value from the view model renames that level's tab, rebuilds the tabs
 * below it, and moves the pager down one level. onCreateView depends on customView, which
 * onCreateDialog assigns and DialogFragment calls first.
 */
package com.zenletia.galtabex.account.adress.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.adress.EditAddressViewModel
import com.zenletia.galtabex.common.text.isBold
import com.zenletia.galtabex.main.model.HomeTab
import com.zenletia.galtabex.main.view.AbsTabFragmentAdapter
import com.zenletia.galtabex.main.view.HomeTabAdapter

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class ChooseAddressDialogFragment(val viewModel: EditAddressViewModel) : DialogFragment() {

    lateinit var customView: View
    private val tabFragments = arrayListOf<HomeTab>()

    /**
     * Levels 0 to 2 double as tab positions, tabStrList indices and AddressListFragment mType
     * values. KEY_INDEX is the argument key that carries them.
     */
    companion object {
        const val KEY_INDEX_0 = 0
        const val KEY_INDEX_1 = 1
        const val KEY_INDEX_2 = 2

        const val KEY_INDEX = "KEY_INDEX"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        customView = requireActivity().layoutInflater.inflate(R.layout.dialog_address_choose, null) as ViewGroup
        val tabSegment = customView.findViewById<MagicIndicator>(R.id.tabSegment)
        setupTabIndicatorLayout(tabSegment)
        customView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        customView.findViewById<TextView>(R.id.tv_title).isBold()
        return object : QMUIBottomSheet(requireActivity(), R.style.QMUI_BottomSheet) {
            // QMUI 2 refuses setContentView, which DialogFragment calls with the view of onCreateView.
            override fun setContentView(view: View) = addContentView(view)
        }
    }

    /**
     * Built on childFragmentManager, so each page's parentFragment is this dialog, which the last
     * level needs in order to dismiss it.
     */
    private val viewPageAdapter: AddressListTabAdapter by lazy {
        AddressListTabAdapter(childFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        customView.findViewById<ViewPager>(R.id.viewPage).adapter = viewPageAdapter
        // The city and area tabs appear only if province and city are already chosen, and the
        // pager opens on the deepest tab. With both chosen it starts on the area page; with
        // neither, on the single province page.
        addTabCount(KEY_INDEX_0)
        addTabCount(KEY_INDEX_1)
        addTabCount(KEY_INDEX_2)
        customView.findViewById<ViewPager>(R.id.viewPage).currentItem = tabFragments.size - 1

        viewModel.provinceIndexLiveData.observe(this, Observer<String> {
            if (it.isEmpty()) {
                return@Observer
            }
            // Relies on tab 0 always existing, since onCreateView adds it unconditionally.
            tabFragments[KEY_INDEX_0].title = it
            // Re-adding tab 1 also drops tab 2. With three tabs, a new province leaves two, and
            // the pager moves to the city page.
            addTabCount(KEY_INDEX_1)
            customView.findViewById<ViewPager>(R.id.viewPage).currentItem = KEY_INDEX_1
        })
        viewModel.cityIndexLiveData.observe(this, Observer<String> {
            if (it.isEmpty()) {
                return@Observer
            }
            tabFragments[KEY_INDEX_1].title = viewModel.tabStrList[KEY_INDEX_1]
            addTabCount(KEY_INDEX_2)
            customView.findViewById<ViewPager>(R.id.viewPage).currentItem = KEY_INDEX_2
        })

        return customView
    }

    /**
     * Any level other than 0 first removes its own tab and all deeper ones. It then re-adds only
     * its own tab when the level above has a choice.
     */
    private fun addTabCount(index: Int) {
        when (index) {
            0 -> {
                tabFragments.add(HomeTab(viewModel.tabStrList[index], index))
            }
            1 -> {
                reduceFragment(KEY_INDEX_1)
                if (viewModel.getAddressChooseIndex(KEY_INDEX_0) != -1) {
                    tabFragments.add(HomeTab(viewModel.tabStrList[index], index))
                }
            }
            2 -> {
                reduceFragment(KEY_INDEX_2)
                if (viewModel.getAddressChooseIndex(KEY_INDEX_1) != -1) {
                    tabFragments.add(HomeTab(viewModel.tabStrList[index], index))
                }
            }
        }
        viewPageAdapter.setData(tabFragments, false)
    }

    // Drops the tabs from index onward and clears the selection of their lists.
    private fun reduceFragment(index: Int) {
        // removeAt always takes the entry at index, and the loop range is fixed on entry, so the
        // list shrinks to index items. For example, size 3 with index 1 clears pages 1 and 2 and
        // leaves one tab.
        val size = tabFragments.size
        if (index in 0 until size) {
            for (i in index until tabFragments.size) {
                val item = viewPageAdapter.getItem(i) as AddressListFragment
                item.initAdapterChoose()
                tabFragments.removeAt(index)
            }
        }
    }

    private fun setupTabIndicatorLayout(indicator: MagicIndicator) {
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.scrollPivotX = 0.25f
        commonNavigator.adapter = HomeTabAdapter(customView.findViewById(R.id.viewPage))
        indicator.navigator = commonNavigator
        ViewPagerHelper.bind(indicator, customView.findViewById(R.id.viewPage))
    }

    private inner class AddressListTabAdapter(fm: FragmentManager)
        : AbsTabFragmentAdapter(fm) {
        override fun createNewFragment(tab: HomeTab): Fragment {
            val addressListFragment = AddressListFragment()
            val bundle = Bundle()
            // wsType is the level, which AddressListFragment reads back as mType.
            bundle.putInt(KEY_INDEX, tab.wsType)
            addressListFragment.arguments = bundle
            return addressListFragment
        }
    }
}
