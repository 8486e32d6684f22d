/*
 * Lets the user edit a study target of up to 18 characters and save it, returning RESULT_OK to the
 * fragment that started it. The field is prefilled from the "studyTarget" intent extra. The
 * counter and the submit button's enabled state are refreshed on every edit. Submitting logs a
 * tracker event with the trimmed text and hands it to StudyTargetViewModel. The page finishes once
 * the view model's resultLiveData emits a non-null value. Page-view tracking is opened in onStart
 * and closed in onStop.
 */
package com.zenletia.galtabex.hole.target

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.kc.ui.AbsVipActivity
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.addTextChangedListener
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.isBold
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.KeyBoardUtils
import kotlinx.android.synthetic.main.activity_study_target_layout.*

class StudyTargetActivity : AbsVipActivity<StudyTargetViewModel>(), PageInfoInterface {

    // Built lazily from the page name that PageNameConfig maps to this runtime class, then reused
    // for every tracker call on this page.
    private val targetPageInfo by lazy {
        PageInfo(PageNameConfig.get(this::class.java))
    }

    override fun pageInfo(): PageInfo {
        return targetPageInfo
    }

    // Replaces the default bar with the contract header layout, a gray background and the title
    // from getTitleStr.
    override fun createAppBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return R.layout.page_contract_header_layout
            }

            override fun initBarView(view: View) {
                view.setBackgroundColor(getColorCompat(R.color.gray_f8))
                view.findViewById<TextView>(R.id.page_header_title_tv).kcText(getTitleStr(), true)
            }

        }
    }

    override fun getContentId(): Int {
        return R.layout.activity_study_target_layout
    }

    override fun getTitleStr(): String? {
        return "写下你来到考虫的目标吧"
    }

    override fun getViewModelClazz(): Class<StudyTargetViewModel> {
        return StudyTargetViewModel::class.java
    }

    // initAction runs before initListener, so filling in the default text does not fire the text
    // watcher. That is why initAction refreshes the counter and the button state by hand.
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        val title = rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view)
        title.setViewGone()
        showContentPage()
        initAction()
        initListener()
        observeData()
    }

    private fun initAction() {
        KeyBoardUtils.openKeybord(studyTargetContentTv)
        studyTargetContentTv.setText(getDefaultStudyTarget())
        updateWordNumber()
        // The position is computed from the extra, not from the field's actual text. If the field
        // ends up shorter, setSelection throws and the cursor stays where it was.
        try {
            studyTargetContentTv.setSelection(getSelectionPosition())
        } catch (e: Exception) {
            // an out-of-range selection is ignored
        }
        checkSubmitStatus()
    }

    // Places the cursor at the end of the default text, capped at 18. For example, "abc" gives 3,
    // a 25-character extra gives 18, and a missing extra gives 0.
    private fun getSelectionPosition(): Int {
        val str = getDefaultStudyTarget()
        if (str != null) {
            return minOf(18, str.length)
        }
        return 0
    }

    // Counts every character of the current text, spaces included, against a fixed 18. For
    // example, "hello" shows "5/18".
    private fun updateWordNumber() {
        studyTargetTxtTv.text =
            "${studyTargetContentTv.text.toString().length}/18"
    }

    // Only a non-null result shows the success message, sets the result and closes the page. A
    // null emission leaves the page open so the user can try again.
    private fun observeData() {
        viewModel.resultLiveData.observe(this, Observer {
            if (it != null) {
                showSuccess(it)
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    private fun initListener() {
        studyTargetContentTv.addTextChangedListener {
            updateWordNumber()
            checkSubmitStatus()
        }
        studyTargetSubmitTv.isBold()
        studyTargetSubmitTv.setFilterClickListener {
            // The text is trimmed once, and that same trimmed value is both tracked and saved.
            val content = studyTargetContentTv.text.toString().trim()
            Tracker.tracker(
                pageInfo(),
                AppEvent.submitBtnClick,
                createTrackerHashMap(otherMap = content)
            )

            viewModel.saveStudyTarget(content)
        }
    }


    // Null when the caller passed null to launch or set no extra.
    private fun getDefaultStudyTarget(): String? = intent.getStringExtra("studyTarget")

    private fun checkSubmitStatus() {
        studyTargetSubmitTv.isEnabled = studyTargetContentTv.text.toString().isNotEmpty()
    }

    companion object {

        /**
         * Passed to startActivityForResult by launch, so the starting fragment gets this page's
         * RESULT_OK under this code.
         */
        const val REQUEST_STUDY_TARGET_CODE = 8364

        fun launch(fragment: Fragment, studyTarget: String?) {
            // The topmost activity from ActivityStack is the intent's context, while the fragment
            // starts the activity and so receives the result.
            val intent = Intent(ActivityStack.getTopActivity(), StudyTargetActivity::class.java)
            intent.putExtra("studyTarget", studyTarget)
            fragment.startActivityForResult(intent, REQUEST_STUDY_TARGET_CODE)
        }
    }

    // This page's dialog is a loading dialog that uses the request_net_loading text.
    override fun showSelfDialog() {
        showKCLoadingDialog(R.string.request_net_loading)
    }

    // Opens page-view tracking for editFlagPageView. onStop closes the same event, so each visible
    // period is paired.
    override fun onStart() {
        super.onStart()
        Tracker.onStart(this, AppEvent.editFlagPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.editFlagPageView)
    }
}
