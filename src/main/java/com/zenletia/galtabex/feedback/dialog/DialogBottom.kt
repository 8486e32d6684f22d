/*
 * Base for bottom-sheet pickers: onCreateDialog inflates one shared layout into customView and
 * wires the tab indicator, close button and bold title. onCreateView later attaches the subclass's
 * pager adapter to that same view before calling initData. Subclasses supply the adapter, the data
 * loading and whether tabs show. They grow or shrink pages through addTabCount and reduceFragment,
 * which both push the shared tabFragments list to the adapter.
 */
package com.zenletia.galtabex.feedback.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.common.text.isBold
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.main.model.HomeTab
import com.zenletia.galtabex.main.view.AbsTabFragmentAdapter
import com.zenletia.galtabex.main.view.HomeTabAdapter
import com.zenletia.galtabex.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 自定义Dialog 底部弹窗
 */
abstract class DialogBottom : DialogFragment() {
    companion object {
        const val KEY_INDEX = "KEY_INDEX"
    }

    /**
     * Set in onCreateDialog, which DialogFragment calls before onCreateView, so onCreateView and
     * updateTitle can only read it after that point.
     */
    lateinit var customView: View
    private val tabFragments = ArrayList<HomeTab>()
    /**
     * Created on first use, at the latest when onCreateView attaches it, so getPagerAdapter runs
     * only once.
     */
    private val viewPageAdapter by lazy {
        getPagerAdapter()
    }

    abstract fun getPagerAdapter(): AbsTabFragmentAdapter

    abstract fun initData()
    abstract fun isShowTab(): Boolean

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        customView =
            requireActivity().layoutInflater.inflate(R.layout.dialog_address_choose, null) as ViewGroup
        setupTabIndicatorLayout(customView.findViewById(R.id.tabSegment))
        customView.findViewById<MagicIndicator>(R.id.tabSegment).setViewVisibleOrGone(isShowTab())
        customView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        customView.findViewById<TextView>(R.id.tv_title).isBold()
        return FeedbackQuestionDialog(requireActivity())
    }

    fun updateTitle(title: String) {
        customView.findViewById<TextView>(R.id.tv_title).kcText(title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The adapter is attached before initData, so tabs added from initData go to a pager that
        // already has its adapter.
        customView.findViewById<ViewPager>(R.id.viewPage).adapter = viewPageAdapter
        initData()
        return customView
    }

    fun addTabCount(index: Int, title: String = "") {
        tabFragments.add(HomeTab(title,index))
        viewPageAdapter.setData(tabFragments, false)
    }

    fun reduceFragment(index: Int) {
        val size = tabFragments.size
        // Out-of-range positions are ignored; for example, with two tabs, index 2 or -1 changes
        // nothing.
        if (index >= 0 && size > index) {
            tabFragments.removeAt(index)
            viewPageAdapter.setData(tabFragments, false)
        }
    }

    fun updateFirstTabTitle(str: String) {
        // Needs at least one tab already added, or indexing 0 throws.
        tabFragments[0].title = str
    }

    override fun onPause() {
        super.onPause()
        // Cancels a showing dialog whenever the fragment pauses, so leaving the screen closes the
        // sheet.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.cancel()
        }
    }

    private fun setupTabIndicatorLayout(indicator: MagicIndicator) {
        val navigator = CommonNavigator(requireContext())
        navigator.scrollPivotX = 0.25f
        navigator.adapter =
            HomeTabAdapter(
                customView.findViewById<ViewPager>(R.id.viewPage)
            )
        indicator.navigator = navigator
        // Forwards the pager's scroll and page-change callbacks to the indicator so the
        // highlighted tab follows swipes.
        ViewPagerHelper.bind(indicator, customView.findViewById(R.id.viewPage))
    }
}
