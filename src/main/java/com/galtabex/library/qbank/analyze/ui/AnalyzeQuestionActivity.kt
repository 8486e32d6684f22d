/*
 * Reviews analysed questions and adds a collect toggle to the title bar; the title comes from the
 * "title" extra, or is empty without it. When the collect dialog closes after an uncollect, the
 * current page can be removed if the "enable" extra allows it. An answer card result jumps the
 * pager to the returned position. The shared collection bean is persisted on destroy.
 */
package com.galtabex.library.qbank.analyze.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.galtabex.library.base.utils.setImageRes
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.analyze.base.AbsAnalyzeQuestionActivity
import com.galtabex.library.qbank.analyze.vm.AnalyzeViewModel
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.constant.examName
import com.galtabex.library.qbank.utils.tracker.QBankAppEvent
import com.galtabex.library.qbank.utils.tracker.createTrackerHashMap

/**
 * 问题解析Activity
 */
class AnalyzeQuestionActivity : AbsAnalyzeQuestionActivity<AnalyzeViewModel>() {

    override fun getViewModelClazz(): Class<AnalyzeViewModel> = AnalyzeViewModel::class.java

    override fun getTitleStr(): String
        = intent.getStringExtra("title") ?: ""

    /**
     * The text is set to empty and only the selector icon is shown; the click chooses its tracker
     * event from the state before toggling (cancel when collected, collect otherwise) and then
     * calls addOrDeleteCollectQuestion.
     */
    override fun createTxtListener(txtText: TextView): View.OnClickListener {
        txtText.setImageRes("", R.drawable.bank_question_collection_selector)
        return View.OnClickListener {
            // BankConstants.action is nullable, so tracking is skipped when it is null, while the
            // toggle still runs.
            BankConstants.action?.tracker(pageInfo,
                    if (viewModel.isQuestionCollected()) QBankAppEvent.cancelCollectClick else QBankAppEvent.collectClick,
                    createTrackerHashMap(isBingoTracker = viewModel.isBingoTracker(), examType = examName))
            addOrDeleteCollectQuestion()
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        setNewTitle(getTitleStr())
    }

    override fun getCollectQuestionTv(): TextView
        = titleBarView.findViewById(R.id.bar_text)

    override fun closeSelfDialog() {
        // Acts only when the question ended up uncollected after the dialog.
        if (!viewModel.isQuestionCollected())
            cancelCollectAutoSwitchPage()
        super.closeSelfDialog()
    }

    /***
     * 取消收藏后，自动切换到下一题
     */
    private fun cancelCollectAutoSwitchPage() {
        // Defaults to false, so a launch without the extra never removes pages.
        val enable = intent.getBooleanExtra("enable", false)
        if (enable) {
            val removedIndex = viewModel.index
            // Both lists drop the same index so fragments and questions stay aligned.
            mFragments.removeAt(removedIndex)
            viewModel.questionLists.removeAt(removedIndex)
            // RESULT_OK lets the caller know the list changed.
            setResult(Activity.RESULT_OK)
            // Removing the only remaining question closes the screen instead of showing an empty
            // pager.
            if (mFragments.size == 0) {
                finish()
                return
            }
            // Later fragments shift down by one: removing index 2 of 5 turns positions 3 and 4
            // into 2 and 3.
            mFragments.forEach {
                val prePostion = it.arguments?.getInt("position", 0) ?: 0
                if (prePostion >= removedIndex) {
                    it.arguments?.putInt("position", prePostion - 1)
                }
            }
            viewPagerAdapter.notifyDataSetChanged()
            // The total label shows the new count, e.g. "/4" after one of five is removed.
            totalCountTextView.text = "/${mFragments.size}"
            checkAnalyzeQuestionCollected()
            // The question after the removed one now sits at removedIndex, so this moves to it.
            viewPagerView.setCurrentItem(removedIndex, true)
        }
    }

    override fun showContentPage() {
        super.showContentPage()
        checkAnalyzeQuestionCollected()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BankConstants.RequestCode.ANSWER_CARD_REQUEST_CODE && resultCode == BankConstants.ResultCode.SWITCH_TEST_PAGE_POSITION_RESULT_CODE) {
            // Posted so the switch runs after result delivery finishes; a missing position falls
            // back to 0.
            viewModel.handler.post { switchPager(data?.getIntExtra("position", 0) ?: 0) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, which has already saved the applied question ids.
        BankDataRepertory.saveCollectQuestionBean(BankDataRepertory.collectQuestionBean)
    }
}
