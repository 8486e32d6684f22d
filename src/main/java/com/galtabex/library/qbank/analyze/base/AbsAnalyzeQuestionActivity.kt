/*
 * Base for answer-analysis pager screens, where each page is an AnalyzeQuestionFragment. Changing
 * page first tells the view model the new position, then syncs the collect view's selected state.
 * Collect changes go to the view model only when the network is available. Removing a collect
 * needs confirmation in collectDialog, while adding starts at once. Both show a loading dialog,
 * which closeSelfDialog dismisses after a toast. Page views, clicks and slides are reported to
 * BankConstants.action under pageInfo, and nothing is sent when action is null.
 */
package com.galtabex.library.qbank.analyze.base

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.kc.ui.AbsViewPagerActivity
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.qbank.BankConfirmDialog
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.analyze.ui.AnalyzeQuestionFragment
import com.galtabex.library.qbank.analyze.vm.AnalyzeViewModel
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.getExamName
import com.galtabex.library.qbank.constant.getSubjectName
import com.galtabex.library.qbank.utils.isNetEnable
import com.galtabex.library.qbank.utils.tracker.QBankAppEvent
import com.galtabex.library.qbank.utils.tracker.createTrackerHashMap
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.model.PageInfo

abstract class AbsAnalyzeQuestionActivity<V>:AbsQuestionViewPagerActivity<V>(), PageInfoInterface where V:AnalyzeViewModel{

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    /**
     * Page identity attached to every click and slide event sent from this activity.
     */
    val pageInfo = PageInfo("analysisPage","解析页")

    /**
     * Built lazily on first use. Its confirm callback dismisses itself, shows a loading dialog and
     * deletes the current question from the collect book.
     */
    private val collectDialog: BankConfirmDialog by lazy {
        BankConfirmDialog(this, {
            collectDialog.dismiss()
            showKCLoadingDialog(this@AbsAnalyzeQuestionActivity,R.string.bank_delete_collect_tip)
            viewModel.deleteCollectBookById(viewModel.getQuestion())
        })
    }

    /**
     * Subclasses supply the view whose selected state mirrors whether the current question is
     * collected.
     */
    abstract fun getCollectQuestionTv():TextView

    override fun createQuestionFragment(): Fragment = AnalyzeQuestionFragment()

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // The view model must learn the position before the check, so isQuestionCollected reads
        // the newly shown question.
        viewModel.onPageSelected(position)
        checkAnalyzeQuestionCollected()
    }

    fun checkAnalyzeQuestionCollected() {
        getCollectQuestionTv().isSelected = viewModel.isQuestionCollected()
    }

    /**
     * 增加或者删除收藏的试题
     */
    fun addOrDeleteCollectQuestion() {
        // Without a network connection the tap does nothing and shows no message.
        if (isNetEnable()){
            if (viewModel.isQuestionCollected()){
                collectDialog.setDialogConfig("确认取消收藏？", "确定", "取消")
                collectDialog.show()
            }else{
                showKCLoadingDialog(this@AbsAnalyzeQuestionActivity,R.string.bank_add_collect_tip)
                viewModel.addCollectBookById(viewModel.getQuestion())
            }
        }
    }

    override fun closeSelfDialog() {
        super.closeSelfDialog()
        checkAnalyzeQuestionCollected()
        // The toast is chosen from the state after the request: a collected question with
        // deleteQuestionFlag unset shows the add message, and every other case shows the removal
        // message.
        if (viewModel.isQuestionCollected() && !viewModel.deleteQuestionFlag){
            this.showSuccess("收藏成功")
        }else{
            this.showSuccess("取消收藏成功")
        }

        dismissLoadingDialog()
    }

    override fun onStart() {
        super.onStart()
        BankConstants.action?.trackerOnStart(this, QBankAppEvent.analysisPageview, createTrackerHashMap(subjectName = this.getSubjectName(),answerMode = BankConstants.answerMode, examName =  this.getExamName()))
    }

    override fun onStop() {
        super.onStop()
        // Sends the same event and fields as onStart.
        BankConstants.action?.trackerOnStop(this, QBankAppEvent.analysisPageview, createTrackerHashMap(subjectName = this.getSubjectName(),answerMode = BankConstants.answerMode, examName =  this.getExamName()))
    }

    fun trackerApplyExplainClick(status:String) {
        // Unlike the page-view events, answerMode here comes from viewModel.isBingoTracker()
        // rather than BankConstants.answerMode.
        BankConstants.action?.tracker(pageInfo, QBankAppEvent.applyExplainClick, createTrackerHashMap(subjectName = this.getSubjectName(),answerMode = viewModel.isBingoTracker(), examName =  this.getExamName(),showHide = status))
    }

    fun trackerCorrectClick() {
        BankConstants.action?.tracker(pageInfo, QBankAppEvent.correctClick, createTrackerHashMap(examName = this.getExamName()))
    }

    fun trackerKnowledgePoint4Click(name:String) {
        // The knowledge point name is sent in the examName field.
        BankConstants.action?.tracker(pageInfo, QBankAppEvent.knowledgePoint4Click, createTrackerHashMap(examName = name))
    }

    override fun trackerEvent(event: Int) {
        super.trackerEvent(event)
        // Only left and right move events are reported here; any other event goes only to super.
        if (event == AbsViewPagerActivity.MOVE_EVENT_LEFT){
            BankConstants.action?.tracker(pageInfo(), QBankAppEvent.leftSlide)
        }else if (event == AbsViewPagerActivity.MOVE_EVENT_RIGHT){
            BankConstants.action?.tracker(pageInfo(), QBankAppEvent.rightSlide)
        }
    }
}
