/*
 * Shows the result screen for a finished question session: a five-column answer-card grid built
 * from BankDataRepertory.generateQuestionGrids, a knowledge-point list loaded through the view
 * model, and summary text. The summary layout depends on whether a positive "sourceIds" extra was
 * passed. The analysis buttons and each grid cell open AnalyzeQuestionActivity with a question
 * list taken from the view model. Page-view and click events go through BankConstants.action, and
 * each one carries the answer mode and viewModel.successPercent. On finish, RESULT_OK is set only
 * when pageLiveData is NORMAL.
 */
package com.galtabex.library.qbank.answerResult.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setTextSizeAndColor
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.analyze.ui.AnalyzeQuestionActivity
import com.galtabex.library.qbank.answerResult.adapter.AnswerResultPointAdapter
import com.galtabex.library.qbank.answerResult.vm.AnswerResultViewModel
import com.galtabex.library.qbank.bean.AnswerGrid
import com.galtabex.library.qbank.bean.KnowledgePointBean
import com.galtabex.library.qbank.bean.Question
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.constant.getExamName
import com.galtabex.library.qbank.constant.getSubjectName
import com.galtabex.library.qbank.network.BankSuperRetrofit
import com.galtabex.library.qbank.utils.tracker.QBankAppEvent
import com.galtabex.library.qbank.utils.tracker.createTrackerHashMap
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.model.PageInfo
import kotlinx.android.synthetic.main.bank_answer_result_activity.*

import java.util.ArrayList

class AnswerResultActivity : AbsGaltaBexActivity<AnswerResultViewModel>(), PageInfoInterface {

    /**
     * Returned by pageInfo(), so every tracker call on this screen reports the same page identity.
     */
    private val pageInfo = PageInfo("resultPage", "结果页")

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    override fun getTitleStr(): String {
        return getExamName(this)
    }

    override fun getContentId(): Int {
        return R.layout.bank_answer_result_activity
    }

    override fun getViewModelClazz(): Class<AnswerResultViewModel> {
        return AnswerResultViewModel::class.java
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        initQuestionRecyclerView()
        initPointRecyclerView()

        //解析1
        answer_result_all_resolve_rv.setOnClickListener {
            // The true flag selects the list for the all-questions button, and the section button
            // and grid cells pass false. The list is fetched again on each click rather than
            // cached.
            gotoAnalyzeQuestion(viewModel.getAnalyzeQuestions(true))
            BankConstants.action?.tracker(pageInfo(),
                    QBankAppEvent.allAnalysisClick,
                    createTrackerHashMap(
                            cefrLevel = viewModel.successPercent,
                            answerMode = BankConstants.answerMode))
        }

        // When the false-flag list is empty, the section button is disabled, greyed out and left
        // without a listener, so it cannot open the analysis screen with nothing to show.
        if (viewModel.getAnalyzeQuestions(false).size == 0) {
            answer_result_section_resolve_rv.isEnabled = false
            answer_result_section_resolve_rv.setTextColor(getColorCompat(R.color.light_gray_cc))
            answer_result_section_resolve_rv.setOnClickListener(null)

        } else {
            //解析2
            answer_result_section_resolve_rv.setOnClickListener {
                gotoAnalyzeQuestion(viewModel.getAnalyzeQuestions(false))
                BankConstants.action?.tracker(pageInfo(), QBankAppEvent.wrongAnalysisClick, createTrackerHashMap(
                        answerMode = BankConstants.answerMode,
                        cefrLevel = viewModel.successPercent))
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // onStart and onStop send the same event with the same fields, so the tracker gets a
        // start/stop pair for one page view.
        BankConstants.action?.trackerOnStart(this, QBankAppEvent.resultPageview,
                createTrackerHashMap(
                answerMode = BankConstants.answerMode,
                cefrLevel = viewModel.successPercent,
                subjectName = getSubjectName(this),
                examName = getExamName(this))
        )
    }

    override fun onStop() {
        super.onStop()
        BankConstants.action?.trackerOnStop(this, QBankAppEvent.resultPageview,
                createTrackerHashMap(
                answerMode = BankConstants.answerMode,
                cefrLevel = viewModel.successPercent,
                subjectName = getSubjectName(this),
                examName = getExamName(this))
        )
    }

    private fun initPointRecyclerView() {
        answer_result_point_rv.layoutManager = LinearLayoutManager(this)
        answer_result_point_rv.adapter = pointAdapter
        answer_result_point_rv.isNestedScrollingEnabled = false

        viewModel.getKnowledgeParentTree(object : BankSuperRetrofit.RequestListener<KnowledgePointBean> {
            // A failed request is ignored, so the knowledge-point list simply stays empty.
            override fun onFail(errorcode: Int, message: String?) {

            }

            override fun onSuccess(data: KnowledgePointBean, stime: Long) {
                // Replaces the adapter's rows with the list built from the response.
                pointAdapter.resetBindingDatas(data.buildData().list)
            }
        })

    }

    /**
     * Created lazily on first access in initPointRecyclerView, because it looks up the point
     * RecyclerView, which must already be in the content view. Its item callback reports the
     * clicked node's nodeLevel and knowledgeName.
     */
    val pointAdapter: AnswerResultPointAdapter by lazy {
        AnswerResultPointAdapter(getPointRecyclerView(),isQuestionFromSource(), {
            BankConstants.action?.tracker(pageInfo(), QBankAppEvent.knowledgePointClick, createTrackerHashMap(
                    null, it.nodeLevel, null, it.knowledgeName))
        })
    }

    private val answerAdapter by lazy {
        SimpleRecyclerViewAdapter<AnswerGrid>(getCardRecyclerView(), R.layout.bank_answer_card_item_layout, { _, view, itemData, position ->
            view.findViewById<TextView>(R.id.answer_exam_item_index_tv).apply {
                // Cells are numbered from 1, so position 0 shows "1".
                text = "${(position + 1)}"
            }

            view.findViewById<TextView>(R.id.answer_exam_item_index_tv).isSelected = itemData.checkQuestionAnswerFinished()
            view.findViewById<ImageView>(R.id.answer_exam_item_index_iv).setImageLevel(if (itemData.checkQuestionAnswerFinished()) 1 else 0)

            // Picks the icon level: 0 for an unanswered question, 2 for an answered one where
            // checkAnswerGridAgree() holds, and 3 for an answered one where it does not.
            val imageLevel = if (!itemData.checkQuestionAnswerFinished()) {
                0
            } else if (itemData.checkAnswerGridAgree()) {
                2
            } else {
                3
            }
            view.findViewById<ImageView>(R.id.answer_exam_item_index_iv).setImageLevel(imageLevel)

            view.findViewById<TextView>(R.id.answer_exam_item_index_tv).setOnClickListener {
                BankConstants.action?.tracker(pageInfo(),
                        QBankAppEvent.numberClick,
                        createTrackerHashMap(null, itemData.getAnswerTracker()))

                // Passes the cell position along with the false flag, so the view model can build
                // the list for this cell.
                gotoAnalyzeQuestion(viewModel.getAnalyzeQuestions(false, position))
            }
        })
    }

    private fun initQuestionRecyclerView() {
        // Five cells per row, so 12 questions take three rows.
        getCardRecyclerView().layoutManager = GridLayoutManager(this, 5)
        getCardRecyclerView().adapter = answerAdapter
        // The grid data is read once from the shared BankDataRepertory when the view is set up.
        // Later changes to that list are not shown until the adapter is reset.
        answerAdapter.resetBindingDatas(BankDataRepertory.generateQuestionGrids)
    }

    private fun getCardRecyclerView(): RecyclerView {
        return findViewById<View>(R.id.answer_result_card_rv) as RecyclerView
    }


    /**
     * Bundles the exam name, the serialized question list under "extra" and a fixed title. The key
     * names must match what the analysis screen reads.
     */
    private fun gotoAnalyzeQuestion(list: ArrayList<Question>) {
        val intent = Intent(this, AnalyzeQuestionActivity::class.java)
        val bundle = Bundle()
        bundle.putString("examName", getExamName(this))
        bundle.putSerializable("extra", list)
        bundle.putSerializable("title", "解析")
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun getPointRecyclerView(): RecyclerView {
        return findViewById<View>(R.id.answer_result_point_rv) as RecyclerView
    }

    override fun showContentPage() {
        super.showContentPage()
        // The total comes from generateQuestionList, not from the grid list, and is shown in both
        // layouts.
        val totalNumber = BankDataRepertory.generateQuestionList.size

        // Without a source id the screen shows a right-answer count out of the total. With one it
        // shows a score, the full marks, and a right, wrong and unanswered breakdown.
        if (!isQuestionFromSource()) {
            setNewTitle("专项智能练习")
            answer_result_right_number_tv.text = "${viewModel.questionGridSuccessNumber}"
            answer_result_total_number_tv.text = "共${totalNumber}题"
            answer_result_title_tv.text = getExamName(this)

        } else {
            setNewTitle(intent.getStringExtra("examName"))
            answer_result_right_number_tip.text = "得分"
            answer_result_total_number_tv.setViewVisibleOrGone(false)

            // The score text size is 20dp, converted to pixels for the current screen density.
            answer_result_right_number_tv.setTextSizeAndColor(getColorCompat(R.color.white),
                    DensityUtil.dip2px(this, 20f),
                    "${viewModel.rightScoreText}")
            answer_result_title_tv.text = "满分${viewModel.totalScoreText}分"
            answer_result_point_result_tv.text = "共${totalNumber}道题，答对${viewModel.questionGridSuccessNumber}道，答错${viewModel.questionGridErrorNumber}道，未答${viewModel.questionGridNullNumber}道"
        }

        // For example, a cost of 125000 ms is shown as 2 minutes through getQuestionTime.
        answer_result_cost_tv.text = "用时${getQuestionTime(viewModel.questionCostDuration)} / 正确率${viewModel.successPercent}"
        // The breakdown line is hidden unless the session came from a source.
        answer_result_point_result_tv.setViewVisibleOrGone(isQuestionFromSource())
    }

    override fun finish() {
        closeTestPage()
        super.finish()
    }

    private fun closeTestPage() {
        // RESULT_OK is set only when the page reached its NORMAL state. Otherwise the caller gets
        // the default result.
        if (viewModel.pageLiveData.value == PageLiveData.NORMAL) {
            setResult(Activity.RESULT_OK)
        }
    }

    override fun createBackListener(): View.OnClickListener {
        // finish() calls closeTestPage() again, so the result is set the same way whether the user
        // goes back through this listener or through any other path to finish().
        return View.OnClickListener {
            closeTestPage()
            finish()
        }
    }

    fun isQuestionFromSource(): Boolean {
        // A missing extra defaults to -1, so only a positive id counts as coming from a source,
        // and 0 is treated as not.
        return intent.getIntExtra("sourceIds", -1) > 0
    }

    companion object {
        /**
         * Formats milliseconds in whole units, truncating toward zero. For example, 45000 gives 45
         * seconds and 90000 gives 1 minute. Exactly 5940000 gives 99 minutes, while anything above
         * it gives the capped "99+" text.
         */
        fun getQuestionTime(cost: Long): String {
            return if (cost < 60 * 1000) {
                "${cost / 1000}秒"
            } else if (cost > 99 * 60 * 1000) {
                "99+分钟"
            } else {
                val time = (cost / 1000 / 60).toInt()
                "${time}分钟"
            }
        }
    }

}
