/*
 * Class tab page of the purchased-lesson pager. Two team entry images each log a tracker event and
 * open a URI action from the course info, and a tab indicator hosts four dynamic-list tabs. The
 * teacher avatar opens that user's dynamic page, and pull-to-refresh reloads the visible tab. All
 * setup happens in delayInit, which reads course data from the PurchasedViewModel returned by
 * createFragmentActivityViewModel. When the host activity reports the class tab, a guide over the
 * two team images appears after one second.
 */
package com.zenletia.galtabex.lesson.afterClass.class_

import android.os.Bundle
import android.widget.ImageView
import com.galtabex.library.base.kc.loadmore.view.MyCourseRefreshHeader
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.RoundImageView
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.common.ui.indicator.FragmentTabEntity
import com.zenletia.galtabex.common.ui.indicator.MagicIndicatorAndFragmentUtil
import com.zenletia.galtabex.dynamic.DynamicListFragment
import com.zenletia.galtabex.dynamic.loadGuide as loadDynamicGuide
import com.zenletia.galtabex.dynamic.user.DynamicUserActivity
import com.zenletia.galtabex.lesson.purchased.ui.viewpager2.PurchasedLessonViewPager2Activity
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedViewModel
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

class KcClassFragment : AbsFragment<PurchasedViewModel>() {
    companion object {
        const val TAB_DYNAMIC_0 = 0
        const val TAB_DYNAMIC_0_TAG = "广场"

        const val TAB_DYNAMIC_1 = 1
        const val TAB_DYNAMIC_1_TAG = "关注"

        const val TAB_DYNAMIC_2 = 2
        const val TAB_DYNAMIC_2_TAG = "热门"

        const val TAB_DYNAMIC_3 = 3
        const val TAB_DYNAMIC_3_TAG = "战队"

        const val TAB_DYNAMIC_USER = 4
    }

    /**
     * Tabs are listed as follow, square, hot, team, in that order. Each tab reuses the fragment
     * that childFragmentManager already holds under its tag, as after recreation, and only
     * otherwise creates a new DynamicListFragment.
     */
    private val fragmentList: ArrayList<FragmentTabEntity> by lazy {
        fun getFragment(tag: String) =
                childFragmentManager.findFragmentByTag(tag) ?: DynamicListFragment()

        ArrayList<FragmentTabEntity>().apply {
            add(FragmentTabEntity(TAB_DYNAMIC_1_TAG, TAB_DYNAMIC_1, getFragment(TAB_DYNAMIC_1_TAG)))
            add(FragmentTabEntity(TAB_DYNAMIC_0_TAG, TAB_DYNAMIC_0, getFragment(TAB_DYNAMIC_0_TAG)))
            add(FragmentTabEntity(TAB_DYNAMIC_2_TAG, TAB_DYNAMIC_2, getFragment(TAB_DYNAMIC_2_TAG)))
            add(FragmentTabEntity(TAB_DYNAMIC_3_TAG, TAB_DYNAMIC_3, getFragment(TAB_DYNAMIC_3_TAG)))
        }
    }

    /**
     * Calls requireView() on first access, so it must not be touched before the view exists;
     * delayInit is its first user.
     */
    private val magicUtil by lazy {
        MagicIndicatorAndFragmentUtil(this@KcClassFragment, requireView().findViewById(R.id.magicIndicator))
    }

    override fun createViewModel(): PurchasedViewModel {
        return createFragmentActivityViewModel(this@KcClassFragment, PurchasedViewModel::class.java)
    }

    override fun getContentId(): Int {
        return R.layout.frag_afterclass_class
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_classTeamLeft).setOnClickListener {
            (requireActivity() as? PurchasedLessonViewPager2Activity)?.pageInfo()?.run {
                // The event is logged only when the host is PurchasedLessonViewPager2Activity and
                // pageInfo is non-null; the action below still runs either way.
                Tracker.tracker(this, AppEvent.clanentryclick, createTrackerHashMap(viewModel.getCourseId()))
            }
            // Does nothing while courseInfo or its clansAction is null.
            viewModel.courseInfo?.clansAction?.let { it.launchUriAction(requireActivity()) }
        }
        requireView().findViewById<ImageView>(R.id.iv_classTeamRight).setOnClickListener {
            (requireActivity() as? PurchasedLessonViewPager2Activity)?.pageInfo()?.run {
                Tracker.tracker(this, AppEvent.wordsentrance, createTrackerHashMap(viewModel.getCourseId()))
            }
            viewModel.courseInfo?.groupAction?.let { it.launchUriAction(requireActivity()) }
        }
        showContentPage()


        //初始化碎片
        magicUtil.apply {
            setData(this@KcClassFragment.fragmentList).showIndex(TAB_DYNAMIC_1)
        }
        (activity as? PurchasedLessonViewPager2Activity)?.createFloatView()
        val imageView: RoundImageView = requireView().findViewById(R.id.riv_classActor)
        // The avatar URL is read once here, and failResourceId gives the portrait used when
        // loading fails.
        imageView.loadImageWebp(url = viewModel.courseInfo?.avatar, failResourceId = R.drawable.ic_personalcenter_portrait)
        requireView().findViewById<RoundImageView>(R.id.riv_classActor).setOnClickListener {
            // Clicks are ignored while uid is null.
            viewModel.uid?.let {
                DynamicUserActivity.launch(requireContext(), it, viewModel.getCourseId())
            }
        }
        val pullRefresh = requireView().findViewById<SmartRefreshLayout>(R.id.default_pull_refresh_layout)
        // 设置下拉刷新头部及事件监听
        pullRefresh.setRefreshHeader(MyCourseRefreshHeader(pullRefresh.rootView.context, null))
        pullRefresh.setOnRefreshListener {//下拉刷新
            // Only a DynamicListFragment tab is reloaded; other tab types are skipped.
            val currentFragment = magicUtil.currentFragment
            if (currentFragment is DynamicListFragment) {
                currentFragment.initLoadMore()
            }
            // The spinner closes right away rather than after the reload finishes.
            requireView().findViewById<SmartRefreshLayout>(R.id.default_pull_refresh_layout)
                    .finishRefresh()
        }
        loadGuide()
    }

    /**
     * Shows the team guide one second later, only when the host is
     * PurchasedLessonViewPager2Activity and isClassTab() returns true; a null result shows
     * nothing.
     */
    private fun loadGuide() {
        (activity as? PurchasedLessonViewPager2Activity)?.isClassTab()?.let { isClassTab ->
            if (isClassTab) {
                requireView().findViewById<ImageView>(R.id.iv_classTeamLeft).postDelayed({
                    // The fragment may be detached during the one-second delay, and
                    // requireActivity() and requireView() would then throw, so the guide is
                    // skipped.
                    if (isAdded)
                        requireActivity().loadDynamicGuide(
                                requireView().findViewById(R.id.iv_classTeamLeft),
                                requireView().findViewById(R.id.iv_classTeamRight),
                                "class_team_guide")
                }, 1000)
            }
        }
    }
}
