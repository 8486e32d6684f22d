/*
 * Shows a two-tab word book for a course, one tab for mastered words and one for wrong words,
 * paged in a `ViewPager` under a `MagicIndicator` tab strip. `launch` passes only the course id.
 * `delayInit` hides the title shadow and binds a `CommonNavigator` to the pager. It then attaches
 * the tab adapter, gives it two tabs tagged with the type codes and shows the content page. No
 * view model work is involved; `NullViewModel` fills the base class slot.
 */
package com.zenletia.galtabex.lesson.practice.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.viewmodel.NullViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.main.model.HomeTab
import com.zenletia.galtabex.main.view.HomeTabAdapter

import kotlinx.android.synthetic.main.after_class_words_list_activity.*

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class AfterClassWrongWordsListActivity : AbsGaltaBexActivity<NullViewModel>() {

    companion object {
        /**
         * Type codes carried by each `HomeTab`, telling the adapter which word list a tab holds.
         */
        const val TYPE_KNOWN_WORDS = 101
        const val TYPE_UNKNOWN_WORDS = 102

        fun launch(
            context: Context, courseId: String
        ) {
            val intent = Intent(context, AfterClassWrongWordsListActivity::class.java)
            intent.putExtra("course_id", courseId)
            context.startActivity(intent)
        }
    }

    /**
     * Created on first use in `delayInit`, backed by this activity's `supportFragmentManager`.
     */
    private val mTabAdapter: WordListTabAdapter by lazy {
        WordListTabAdapter(supportFragmentManager)
    }

    override fun getContentId() = R.layout.after_class_words_list_activity

    override fun getTitleStr() = "词汇本"

    override fun getViewModelClazz() = NullViewModel::class.java

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // The safe call skips the hide when the layout has no shadow view.
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view)?.setViewGone()

        // Indicator, adapter and tab data are set up on every pass, including when state is
        // being restored.
        run {
            val indicator = findViewById<MagicIndicator>(R.id.indicator)
            setupTabIndicatorLayout(indicator)

            viewPager.adapter = mTabAdapter
            val data = arrayListOf(
                HomeTab("已掌握", TYPE_KNOWN_WORDS),
                HomeTab("错词本", TYPE_UNKNOWN_WORDS)
            )
            mTabAdapter.setData(data)
        }

        showContentPage()
    }


    /**
     * `HomeTabAdapter` gets the pager, and `ViewPagerHelper.bind` forwards the pager's scroll and
     * selection events to the indicator so the tab strip follows swipes.
     */
    private fun setupTabIndicatorLayout(indicator: MagicIndicator) {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.scrollPivotX = 0.25f
        commonNavigator.adapter = HomeTabAdapter(viewPager)
        indicator.navigator = commonNavigator
        ViewPagerHelper.bind(indicator, viewPager)
    }

}
