/*
 * Lets the user pick one grade from ten checkboxes during the guide flow, then either advance or
 * finish the flow. delayInit binds each checkbox to an entry of ObjectiveManager.gradeList by
 * position. One shared listener keeps a single box checked per parent group, passes the matching
 * grade to GuideViewModel and enables the next button. The next button's label and action both
 * depend on ObjectiveManager.checkNonWriteObjectives(): when it is true the button moves to the
 * next guide page, otherwise it saves the objectives and the guide config.
 */
package com.zenletia.galtabex.splash

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.setFilterClickListener
import com.zenletia.galtabex.R
import com.zenletia.galtabex.objective.ObjectiveManager
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

class StudyStageFragment : AbsFragment<GuideViewModel>() {

    override fun createViewModel(): GuideViewModel = createFragmentActivityViewModel(GuideViewModel::class.java)

    override fun getContentId(): Int = R.layout.fragment_study_stage_layout

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        initCheckListener()

        Tracker.tracker((activity as GuideActivity).pageInfo(), AppEvent.selectGradePageView)

        // The same check picks the click branch below, so label and action match only while its
        // result does not change between showing the page and the click.
        requireView().findViewById<TextView>(R.id.study_stage_next_tv).text = if (ObjectiveManager.checkNonWriteObjectives()) "下一步" else "我选好啦"
        requireView().findViewById<TextView>(R.id.study_stage_next_tv).setFilterClickListener {
            // Read before either branch so both tracker events carry the grade last stored through
            // the checkbox listener.
            val gradeName = viewModel.getGradeName()
            if (ObjectiveManager.checkNonWriteObjectives()) {
                viewModel.switchNextGuide(true)
                Tracker.tracker((activity as GuideActivity).pageInfo(), AppEvent.nextBtnClick, createTrackerHashMap(targetName = gradeName))
            } else {
                ObjectiveManager.saveObject()
                viewModel.savedGuideConfig()
                Tracker.tracker((activity as GuideActivity).pageInfo(), AppEvent.submitBtnClick, createTrackerHashMap(targetName = gradeName))
            }
        }
    }

    /**
     * Checkbox order fixes the grade mapping: the box given index n shows and selects
     * gradeList[n], so gradeList needs at least ten entries or configItem throws.
     */
    private fun initCheckListener() {
        requireView().findViewById<View>(R.id.study_stage_daxue_checkbox1).configItem(0)
        requireView().findViewById<View>(R.id.study_stage_daxue_checkbox2).configItem(1)
        requireView().findViewById<View>(R.id.study_stage_daxue_checkbox3).configItem(2)
        requireView().findViewById<View>(R.id.study_stage_daxue_checkbox4).configItem(3)
        requireView().findViewById<View>(R.id.study_stage_daxue_checkbox5).configItem(4)
        requireView().findViewById<View>(R.id.study_stage_yanjiusheng_checkbox1).configItem(5)
        requireView().findViewById<View>(R.id.study_stage_yanjiusheng_checkbox2).configItem(6)
        requireView().findViewById<View>(R.id.study_stage_yanjiusheng_checkbox3).configItem(7)
        requireView().findViewById<View>(R.id.study_stage_qita_checkbox1).configItem(8)
        requireView().findViewById<View>(R.id.study_stage_qita_checkbox2).configItem(9)
    }

    /**
     * One listener instance is shared by all ten checkboxes and is created on the first configItem
     * call.
     */
    private val listener: CompoundButton.OnCheckedChangeListener by lazy {
        object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Only one checkbox per group may stay checked
                (buttonView.parent as? ViewGroup)?.let { parentView ->
                    for (i in 0 until parentView.childCount) {
                        (parentView.getChildAt(i) as? CheckBox)?.isChecked = false
                    }
                }
                // The clicked box is itself a child of the same parent, so the loop above unchecks
                // it too; this line restores its new state.
                buttonView.isChecked = isChecked
                requireView().findViewById<TextView>(R.id.study_stage_next_tv).apply {
                    // Unchecking a box leaves no grade picked in that group, so the next button
                    // stays disabled until some box is checked again.
                    isEnabled = isChecked
                }

                if (isChecked) {
                    ObjectiveManager.gradeList.forEach {
                        // Grades are matched by visible text, which configItem copied from
                        // gradeList; if two grades share a name, setGradeItem runs for each and
                        // the last one is kept.
                        if (it.name == buttonView.text.toString()) {
                            Tracker.tracker((activity as GuideActivity).pageInfo(), AppEvent.gradeClick, createTrackerHashMap(status = if (isChecked) "0" else "1", targetName = it.name))
                            viewModel.setGradeItem(it)
                        }
                    }

                }
            }
        }
    }

    private fun View.configItem(index: Int) {
        // Throws ClassCastException if the view with this id is not a CheckBox.
        val checkbox = this as CheckBox
        checkbox.setOnCheckedChangeListener(listener)
        checkbox.text = ObjectiveManager.gradeList[index].name
    }
}
