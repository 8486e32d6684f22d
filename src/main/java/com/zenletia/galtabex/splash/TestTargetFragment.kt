/*
 * Lets the user choose up to three test objectives from a grid built at runtime, then saves the
 * choice and reports it. delayInit inflates one CheckBox per cached objective, skipping those
 * whose wsType is 0 or 6. Each box's listener adds or removes its title in selectedObjective, and
 * then updateViewState recomputes which boxes and whether the next button are enabled. The next
 * button saves through ObjectiveManager, hands the selection to GuideViewModel and posts the
 * submit tracking event to the main thread.
 */
package com.zenletia.galtabex.splash

import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.setFilterClickListener
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.customview.SimpleGridLayout
import com.zenletia.galtabex.main.model.HomeTab
import com.zenletia.galtabex.objective.ObjectiveManager
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

class TestTargetFragment : AbsFragment<GuideViewModel>() {

    private val maxSelectCount = 3

    override fun createViewModel(): GuideViewModel = createFragmentActivityViewModel(GuideViewModel::class.java)

    override fun getContentId(): Int = R.layout.fragment_test_target_layout

    /**
     * Holds titles in click order: a title is appended on check and its first occurrence is
     * removed on uncheck, so objectives with equal titles are added and removed one at a time.
     */
    val selectedObjective = ArrayList<String>()

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        (activity as GuideActivity).pageInfo()?.apply {
            // Set before the page-view event below so that event is reported under this page name.
            pageName = "selectTargetPage"
        }
        Tracker.tracker((activity as GuideActivity).pageInfo(), AppEvent.selectTargetPageView)
        showContentPage()
        ObjectiveManager.getCachedObjective().filter {
            it.wsType != 0 && it.wsType != 6
        }.forEach {
            (layoutInflater.inflate(R.layout.objective_choose_item, gridLayout, false) as CheckBox).apply {
                text = it.title
                // The tag holds the objective so updateViewState can read its title back; that
                // cast requires each cached objective to be a HomeTab.
                tag = it
                gridLayout.addView(this)
                setOnCheckedChangeListener { _, isChecked ->
                    Tracker.tracker((activity as GuideActivity).pageInfo(), AppEvent.targetClick, createTrackerHashMap(status = if (isChecked) "0" else "1", targetName = it.title))
                    if (isChecked) {
                        selectedObjective += it.title
                    } else {
                        selectedObjective -= it.title
                    }
                    updateViewState()
                }
            }
        }

        requireView().findViewById<TextView>(R.id.test_target_objective_next_tv).setFilterClickListener {
            ObjectiveManager.saveObject()
            viewModel.setSelectedObjective(selectedObjective)
            // Runs later on the main thread and does nothing if the activity has been destroyed by
            // then.
            MainHandler.post {
                activity?.takeIf {
                    !it.isDestroyed
                } ?: return@post
                // Builds a comma-separated list of saved objectives: for a and b the loop gives
                // a,b, with a trailing comma that is cut to leave a,b; an empty list gives an
                // empty string.
                var str = ""
                ObjectiveManager.getSavedObjective().forEach {
                    str += "$it,"
                }
                str = if (str.isNotEmpty()) {
                    str.substring(0, str.length - 1)
                } else {
                    ""
                }

                val activity = activity as? GuideActivity
                Tracker.tracker(activity?.pageInfo(), AppEvent.submitBtnClick, createTrackerHashMap(targetName = str, gradeName = viewModel.getGradeName()))
            }
        }
    }

    /**
     * Looked up on every access, so it only works while the fragment has a view.
     */
    private val gridLayout: SimpleGridLayout
        get() {
            return requireView().findViewById(R.id.test_target_objective_gridLayout)
        }

    private fun updateViewState() {
        for (i in 0 until gridLayout.childCount) {
            (gridLayout.getChildAt(i) as? CheckBox)?.apply {
                // Once three titles are selected, every unchecked box is disabled while checked
                // ones stay enabled so they can be cleared; with A, B and C chosen, D stays
                // disabled until one of them is unchecked.
                isEnabled = !(selectedObjective.size >= maxSelectCount && !selectedObjective.contains((tag as HomeTab).title))
            }
        }
        // The next button needs at least one selected objective.
        requireView().findViewById<TextView>(R.id.test_target_objective_next_tv).isEnabled = selectedObjective.isNotEmpty()
    }
}
