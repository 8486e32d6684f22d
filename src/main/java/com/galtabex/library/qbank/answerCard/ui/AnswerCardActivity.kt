/*
 * Shows the answer sheet and picks its card style. delayInit sets the title and card name, then
 * chooses a fragment: the restored one, the exam card, the knowledge-point card or the fallback
 * card. It puts that fragment in the container and then calls viewModel.showPage(). switchPager
 * loads the questions for another knowledge id and returns the position, id and loaded data to the
 * caller before finishing. onActivityResult passes an OK from the answer-result screen back up.
 * onStart and onStop report the page view, and commitTracker reports a paper submit.
 */
package com.galtabex.library.qbank.answerCard.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.answerCard.vm.AnswerCardViewModel
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.constant.getSubjectName
import com.galtabex.library.qbank.utils.tracker.QBankAppEvent
import com.galtabex.library.qbank.utils.tracker.createTrackerHashMap
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.model.PageInfo

class AnswerCardActivity : AbsGaltaBexActivity<AnswerCardViewModel>(), PageInfoInterface {

    override fun pageInfo() = pageInfo

    override fun getTitleStr() = "答题卡"

    override fun getContentId() = R.layout.bank_answer_card_activity


    private val pageInfo = PageInfo("answerSheet", "答题卡")

    override fun getViewModelClazz() = AnswerCardViewModel::class.java

    override fun delayInit(savedInstanceState: Bundle?) {
        //初始化视图内容
        setNewTitle("答题卡")

        //切换试卷名称显示
        val tvExamTypeName = findViewById<TextView>(R.id.answer_exam_type_name)
        tvExamTypeName.text = viewModel.getCardName()

        //根据数据来源和用户状态 ，切换不同类型的卡片样式
        val fragment: Fragment = if (viewModel.isRecoveryActivity()) { //如果需要恢复，就恢复现场
            supportFragmentManager.fragments[0]
        } else if (viewModel.realQuestionSourceId > 0 || BankConstants.isTestMode) { //如果是题库组卷，或则是模拟测试模式
            ExamAnswerCardFragment()
        } else if (hasSubNodeData()) {
            //如果是知识点学习模式，且有子节点，就展示知识点卡片
            StudyAnswerCardFragment()
        } else {//知识点模式，但没有子知识点，兜底展示组卷样式
            AnswerCardFragment()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.answer_exam_content_fl, fragment)
            .commit()

        // Runs after the fragment transaction is queued. The transaction is asynchronous, so the
        // card may not be attached yet.
        viewModel.showPage()
    }

    private fun hasSubNodeData(): Boolean {
        // A null or empty sub list both give false, which leads to the fallback
        // AnswerCardFragment.
        return viewModel.getNodeData().sub != null && viewModel.getNodeData().sub!!.isNotEmpty()
    }


    /**
     * The loading dialog stays up until the repository LiveData emits. The observer is bound to
     * this activity, so nothing fires after it is destroyed. Any emission sets the switch result
     * and finishes.
     */
    fun switchPager(position: Int, newKnowledgeId: Int) {
        showKCLoadingDialog(this, R.string.dialog_loading_message)
        BankDataRepertory.switchKnowledgeIdAndQuestions(newKnowledgeId.toString()).observe(this, Observer {
            dismissLoadingDialog(this)
            val result = Intent()
            result.run {
                putExtra("position", position)
                putExtra("knowledgeId", newKnowledgeId)
                putExtra("extra", it)
            }
            setResult(BankConstants.ResultCode.SWITCH_TEST_PAGE_POSITION_RESULT_CODE, result)
            finish()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK from the answer-result request closes this sheet with OK. Other request or
        // result codes leave it open.
        if (requestCode == BankConstants.RequestCode.ANSWER_RESULT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // When BankConstants.action is null, no tracking happens. onStart and onStop send the same
        // event and map, so they pair up as one view span.
        BankConstants.action?.trackerOnStart(
            this,
            QBankAppEvent.answerSheetPageview,
            createTrackerHashMap(getSubjectName(this), BankConstants.answerMode)
        );
    }

    override fun onStop() {
        super.onStop()
        BankConstants.action?.trackerOnStop(
            this,
            QBankAppEvent.answerSheetPageview,
            createTrackerHashMap(getSubjectName(this), BankConstants.answerMode)
        );
    }


    /**
     * Uses the card name rather than the subject name, and adds the finished-question count from
     * the view model.
     */
    fun commitTracker() {
        BankConstants.action?.tracker(
            pageInfo(),
            QBankAppEvent.submitPaperClick,
            createTrackerHashMap(
                viewModel.getCardName(),
                BankConstants.answerMode,
                viewModel.getQuestionFinishedCount()
            )
        )
    }
}
