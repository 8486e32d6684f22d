/*
 * Lets the user pick objectives from a grid of check boxes built from cached HomeTab entries, and
 * mirrors each pick in an ObjectiveSortView that keeps the chosen titles in order. The starting
 * selection comes from the intent's string list without "其他", or from the saved objectives if that
 * list is empty, capped at three. Every change, whether a check box toggle or a removal inside the
 * sort view, ends in updateViewState, which re-syncs the grid from the sort view's list. Submit
 * sends a tracker event, saves the ordered list with upload, and finishes with RESULT_OK.
 */
package com.zenletia.galtabex.objective.view

import android.os.Bundle
import android.widget.CheckBox
import android.widget.CompoundButton
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.viewmodel.NullViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.main.model.HomeTab
import com.zenletia.galtabex.objective.ObjectiveManager
import com.zenletia.galtabex.profile.widget.ObjectiveSortView
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import kotlinx.android.synthetic.main.objective_activity.*

class EditObjectiveActivity : AbsGaltaBexActivity<NullViewModel>(), PageInfoInterface
{
    companion object
    {
        // Key of the string ArrayList extra that onViewCreated reads as the preselected
        // objectives.
        const val SELECTED_OBJECTIVE_ARRAY_LIST_EXTRA = "selected_objective"
    }

    override fun pageInfo() = pageInfo

    // Identifies this page to Tracker; pageInfo() returns it for the submit event and the
    // onStart/onStop calls.
    private val pageInfo: PageInfo = PageInfo().apply {
        pageName = "testProgramsSettingPage"
        pageCHSName = "备考意向页"
    }

    override fun getContentId() = R.layout.objective_activity

    override fun getTitleStr(): String = "修改备考意向"

    override fun getViewModelClazz(): Class<NullViewModel> = NullViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        this.showContentPage()
        // Runs after the content page is shown, because it looks up gridLayout, objectiveSortView
        // and submitButton from the layout.
        onViewCreated(savedInstanceState)
    }

    // The tag is the HomeTab set when the box was inflated; its title is added to or removed from
    // the sort view, and then the whole grid is rebuilt from the sort view's order.
    private val onCheckedChangeListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        val objective = buttonView.tag as HomeTab
        if (isChecked) {
            objectiveSortView.addObjective(objective.title)
        } else {
            objectiveSortView.removeObjective(objective.title)
        }
        updateViewState(objectiveSortView.getSortedObjectives())
    }

    private fun onViewCreated(savedInstanceState: Bundle?)
    {
        // A removal inside the sort view has to uncheck the matching box and may re-enable boxes
        // that the limit had disabled.
        objectiveSortView.setOnRemove {
            updateViewState(objectiveSortView.getSortedObjectives())
        }

        //cached objectives
        val objectives = ObjectiveManager.getCachedObjective().filter { it.wsType != 0 }
        val objectivesIntent: ArrayList<String> = intent?.getStringArrayListExtra(SELECTED_OBJECTIVE_ARRAY_LIST_EXTRA) ?: arrayListOf()
        val objectivesFromNet: List<String> = objectivesIntent.filter { it != "其他" }
        //from local
        val objectivesFromLocal: List<String> = ObjectiveManager.getSavedObjective()
        //net or local
        val selectedObjectives: List<String> = (objectivesFromNet.takeIf { it.isEmpty().not() }
                                               ?: objectivesFromLocal).take(3)
        // objectives
        objectives.forEach {
            gridLayout.run {
                // The box is inflated against the grid for layout params but not attached; addView
                // attaches it.
                val checkBox = layoutInflater.inflate(R.layout.objective_choose_item, this, false) as CheckBox
                checkBox.text = it.title
                checkBox.tag = it
                checkBox.setOnCheckedChangeListener(onCheckedChangeListener)
                addView(checkBox)
            }
        }

        // The grid is built first so that updateViewState can find and check the boxes whose
        // titles are preselected.
        selectedObjectives.forEach {
            objectiveSortView.addObjective(it)
        }
        updateViewState(selectedObjectives)

        submitButton.setOnClickListener {
            val selectedObjective = objectiveSortView.getSortedObjectives()
            //Tracker
            val hashMaps: HashMap<String, String> = createTrackerHashMap(channelFirstLevelName = selectedObjective.joinToString())
            Tracker.tracker(this.pageInfo(), AppEvent.channelSettingFinishClick, hashMaps)

            // Saves the list in sort-view order with the grade currently held by ObjectiveManager.
            ObjectiveManager.setSavedObjectives(selectedObjective, ObjectiveManager.getGrade(), isUpload = true)
            setResult(RESULT_OK)
            finish()
        }
    }

    // Checks each box whose tag title is in selectedObjectives and unchecks the others. Once the
    // sort view reports it can take no more, only checked boxes stay enabled. Submit is enabled
    // only for a non-empty list. The listener is detached while isChecked is set, so this pass
    // cannot re-enter the add/remove listener.
    private fun updateViewState(selectedObjectives: List<String>) {
        //gridview
        val childCount = gridLayout.childCount
        for (i in 0 until childCount) {
            (gridLayout.getChildAt(i) as? CheckBox)?.apply {
                //make sure when we changed all child stat in follow flow not to call onCheckedChangeStatListener;
                setOnCheckedChangeListener(null)

                // child stat
                val tab = (this.tag as HomeTab)
                isChecked = selectedObjectives.contains(tab.title)
                if (objectiveSortView.canAddNewView()) {
                    // not reach the limit
                    isEnabled = true
                } else {
                    // if user have reached the limit, set all unselected item disable
                    isEnabled = isChecked
                }

                setOnCheckedChangeListener(onCheckedChangeListener)
            }
        }

        //button
        submitButton.isEnabled = selectedObjectives.isNotEmpty()
    }

    // onStart and onStop bracket the page-show tracking for this activity.
    override fun onStart() {
        super.onStart()
        //Tracker
        Tracker.onStart(this, AppEvent.channelSettingPageShow)
    }

    override fun onStop() {
        super.onStop()
        //Tracker
        Tracker.onStop(this, AppEvent.channelSettingPageShow)
    }
}
