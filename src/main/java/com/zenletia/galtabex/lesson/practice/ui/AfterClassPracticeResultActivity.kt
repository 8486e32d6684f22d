/*
 * Shows the result of one after-class practice set: a score percentage, a right/total count, the
 * time spent, optional peer-rate figures, and five-column grids of normal and additional question
 * tiles. delayInit asks the view model for the questions. When newQuestionAnswers posts, its
 * non-additional questions fill both adapters and the score, and then a rate request is sent. The
 * rate result sets the header, the time text and the two bottom buttons. Tapping a tile or the
 * redo button logs a tracker event, prepares the view model and opens AfterClassPracticeActivity.
 * Answers returned in onActivityResult replace newQuestionAnswers, which runs the same path again,
 * and the title bar fades in as the page scrolls.
 */
package com.zenletia.galtabex.lesson.practice.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.lesson.afterClass.model.SubExe
import com.zenletia.galtabex.lesson.afterClass.ui.TaskExamListActivity
import com.zenletia.galtabex.lesson.practice.adapter.AfterClassPracticeResultAdapter
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion
import com.zenletia.galtabex.lesson.practice.vm.AfterClassPracticeResultViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo

class AfterClassPracticeResultActivity : AbsGaltaBexActivity<AfterClassPracticeResultViewModel>(), PageInfoInterface {
    companion object {
        /**
         * Has the same value as the request code that onActivityResult accepts.
         */
        const val DO_AGAIN = 1

        /**
         * The extra keys here are the ones read back by subExe, courseId and lessonId below. If
         * data is null, subExe is null and every subExe?.id.toString() call in this class yields
         * the string "null".
         */
        fun launch(context: Context, courseId: String, lessonId: String, data: SubExe?) {
            val intent = Intent(context, AfterClassPracticeResultActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("course_id", courseId)
            intent.putExtra("lesson_id", lessonId)
            context.startActivity(intent)
        }
    }

    override fun getContentId() = R.layout.after_class_practice_result_layout
    override fun getViewModelClazz() = AfterClassPracticeResultViewModel::class.java
    override fun getTitleStr(): String? = "训练结果"

    /**
     * Built once, with the page name looked up from this class, and shared by every tracker call
     * below.
     */
    private val pageInfo by lazy {
        PageInfo().apply {
            this.pageName = PageNameConfig.get(this@AfterClassPracticeResultActivity::class.java)
        }
    }

    override fun pageInfo(): PageInfo = pageInfo

    private val mNormalAdapter by lazy {
        // The click position indexes the flattened list from getAllQuestionsToOneList, so it is
        // mapped back to a top-level index, using the father when the question is a sub-question,
        // plus a sub-index. For example, if the tapped item is the second sub-question of the
        // third top-level question, rightPosition is 2 and subIndex is 1.
        AfterClassPracticeResultAdapter(findViewById(R.id.rv_normal)) {
            val allToOneList = viewModel.getAllQuestionsToOneList(viewModel.newQuestionAnswers.value)
            val question = allToOneList[it]

            val father = question.father
            val rightPosition = if (father == null) {
                findRightPosition(question)
            } else {
                findRightPosition(father)
            }

            // Stays -1 when the tapped question has no father or is not found among its father's
            // sub-questions.
            var subIndex = -1
            father?.subQuestion?.let {
                for (index in 0 until it.size) {
                    if (it[index] == question) {
                        subIndex = index
                        break
                    }
                }
            }

            launchQuestionActivity(subExe = subExe, index = rightPosition, subIndex = subIndex, redo = false)
        }
    }

    private val mAdditionAdapter by lazy {
        // Additional tiles are numbered after all normal questions. With 10 questions in
        // newQuestionAnswers, tile 2 becomes index 12, and getCheckQuestionRight resolves it as
        // the third entry of getAdditionalQuestions.
        AfterClassPracticeResultAdapter(findViewById(R.id.rv_addition)) {
            launchQuestionActivity(
                    subExe = subExe,
                    index = (viewModel.newQuestionAnswers.value?.size
                            ?: 0) + it,
                    redo = false)
        }
    }

    /**
     * Returns the first index whose element equals the question. It falls back to 0 when there is
     * no match or no list, which opens the first question.
     */
    private fun findRightPosition(question: PracticeQuestion): Int {
        viewModel.newQuestionAnswers.value?.forEachIndexed { index, practiceQuestion ->
            if (question == practiceQuestion) {
                return index
            }
        }
        return 0
    }

    /**
     * Returns false for a null list or a negative position, such as the -1 default used for redo.
     * The first recorded answer takes priority over the latest one, so a later correction does not
     * count as right.
     */
    private fun getCheckQuestionRight(position: Int): Boolean {
        val questions = viewModel.newQuestionAnswers.value
        if (questions == null) {
            return false
        }

        if (position < 0) {
            return false
        }

        val question = if (position < questions.size) {
            questions[position]
        } else {
            val moreQuestions = viewModel.getAdditionalQuestions(questions)
            moreQuestions[position - questions.size]
        }
        // type 11 is judged by all of its sub-questions
        if (question.questionType == 11) {
            // The question counts as right only if every sub-question matches. A null sub-question
            // list leaves it right.
            var right = true
            question.subQuestion?.forEach {
                val userAnswer = it.firstUserAnswer ?: it.userAnswer
                if (it.answer != userAnswer) {
                    right = false
                }
            }

            return right
        } else {
            val userAnswer = question.firstUserAnswer ?: question.userAnswer
            val questionRight = userAnswer == question.answer
            return questionRight
        }
    }

    /**
     * Adds up spendTime for each top-level question and for its non-additional sub-questions. The
     * caller treats the total as milliseconds.
     */
    private fun getQuestionsTime(questions: List<PracticeQuestion>?): Long {
        var time = 0L
        questions?.forEach {
            time += it.spendTime
            it.subQuestion?.forEach { subQuestion ->
                if (!subQuestion.isAdditional) {
                    time += subQuestion.spendTime
                }
            }
        }

        return time
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Removes the title shadow and padding so the background drawable reaches the screen edges
        // under the title bar.
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view).setViewGone()

        rootViewGroup.setBackgroundResource(R.drawable.after_class_practice_spacial_word_guide_bg)
        rootViewGroup.setPadding(0, 0, 0, 0)

        // colorDrawable starts with alpha 0, so the title bar begins fully transparent.
        titleBarView.background = colorDrawable

        viewModel.questionGetLiveData.observe(this) {
        }

        // Runs after the first load and again each time onActivityResult stores returned answers.
        // Only non-additional questions reach the grids and the score, while the rate request
        // sends the right count of the full unfiltered value.
        viewModel.newQuestionAnswers.observe(this) { it ->
            val list = it?.filter { !it.isAdditional }
            list?.let {
                val result = ArrayList(it)
                refreshListData(result)
                showLoadingPage()

                viewModel.getPracticeResultRate(lessonId,
                        subExe?.id.toString(), viewModel.getRightCount(viewModel.newQuestionAnswers.value).toString())
            }
        }

        viewModel.practiceResultRateLiveData.observe(this) { resultRate ->
            resultRate?.let { result ->
                //时间的显示
                val time = getQuestionsTime(viewModel.newQuestionAnswers.value)
                // Partial seconds round up. For example, 65200 ms gives 1 minute and 5 + 1 = 6
                // seconds, and 0 ms leaves both parts empty, which selects the no-data text below.
                val minuteTime = time / 1000 / 60
                val minuteString = if (minuteTime > 0) "${minuteTime}分" else ""
                //不足一秒按一秒来
                val secondTime = time / 1000 % 60 + if (time % 1000 > 0) 1 else 0
                val secondString = if (secondTime > 0) "${secondTime}秒" else ""
                val timeString = minuteString + secondString

                // Only a showRate of exactly 1 shows the peer-rate header and text. An exceedRate
                // above zero chooses the wording that names the share of classmates already
                // passed.
                if (result.showRate != null && result.showRate == 1) {
                    findViewById<ImageView>(R.id.header_bg).setImageResource(R.drawable.after_class_practice_result_head_icon_bg)
                    findViewById<TextView>(R.id.tv_result_rate).setSpannableText {
                        add("人均正确率 ")
                        addSizedInDip(18, "${result.perCorrectRate}%")
                        if ((result.exceedRate?.toFloat() ?: 0f) > 0f) {
                            add("，你已经超过了 ")
                            addSizedInDip(18, "${result.exceedRate}%")
                            add(" 的同学")
                        } else {
                            add("，还没有被你超过的同学")
                        }
                    }
                } else {
                    findViewById<ImageView>(R.id.header_bg).setImageResource(R.drawable.after_class_practice_result_head_icon_no_rate_bg)
                }

                findViewById<TextView>(R.id.tv_time_spend).text = if (timeString.isEmpty()) {
                    "暂无用时数据"
                } else {
                    "用时 $timeString"
                }

                // Called with no index, so redo stays true: the redo questions are prepared and no
                // answers are passed on.
                findViewById<TextView>(R.id.btn_again).setFilterClickListener {
                    launchQuestionActivity(subExe = subExe)
                }

                // Without a next practice, the finish button uses onBackPressed, which opens the
                // task list. Otherwise it logs the click, opens the next practice and finishes
                // this screen.
                if (result.nextPractice == null) {
                    findViewById<TextView>(R.id.btn_finish).text = "返回训练列表"
                    findViewById<TextView>(R.id.btn_finish).setFilterClickListener {
                        onBackPressed()
                    }
                } else {
                    findViewById<TextView>(R.id.btn_finish).text = "进入下个练习"
                    findViewById<TextView>(R.id.btn_finish).setFilterClickListener {
                        Tracker.tracker(this.pageInfo, AppEvent.nextPracticeClick, createTrackerHashMap(
                                courseId, lessonId, null, null, null, null,
                                subExe?.tags, null, null, null, subExe?.id.toString())
                        )

                        AfterClassPracticeActivity.launch(this, result.nextPractice, "1",
                                lessonId, courseId,
                                null, true, 1)
                        this.finish()
                    }
                }
            }
        }

        // The same request, with the same arguments, is repeated by the retry listener in
        // createErrorView.
        viewModel.requestQuestions(subExe?.id.toString(), "1", lessonId, courseId, subExe?.status, false, 0)

        findViewById<RecyclerView>(R.id.rv_normal).layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.rv_addition).layoutManager = GridLayoutManager(this, 5)

        findViewById<RecyclerView>(R.id.rv_normal).adapter = mNormalAdapter
        findViewById<RecyclerView>(R.id.rv_addition).adapter = mAdditionAdapter

        findViewById<NestedScrollView>(R.id.scroll_view).setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // When the content is no taller than the viewport, the page cannot scroll, so the
                // bar is made fully opaque.
                if (findViewById<NestedScrollView>(R.id.scroll_view).measuredHeight >= findViewById<NestedScrollView>(R.id.scroll_view).getChildAt(0).measuredHeight) {
                    colorDrawable.alpha = 255
                } else {
                    val alphaMax = findViewById<NestedScrollView>(R.id.scroll_view).getChildAt(0).measuredHeight - findViewById<NestedScrollView>(R.id.scroll_view).measuredHeight
                    if (alphaMax < 255) {
                        // The pixel range is short here, so alpha is scaled by it; with alphaMax
                        // 200 and scrollY 100, alpha is 127.
                        val alpha = (scrollY.toFloat() / alphaMax * 255).toInt()
                        colorDrawable.alpha = alpha
                    } else {
                        // When the scroll range is long, alpha follows scrollY directly in pixels
                        // and is capped at 255 once scrolling passes 255 px.
                        val alpha = if (scrollY > 255) 255 else scrollY
                        colorDrawable.alpha = alpha
                    }
                }

                titleBarView.background = colorDrawable
            }
        })
    }

    /**
     * The normal grid gets the flattened question list, and the addition grid gets whatever
     * getAdditionalQuestions finds in the same list.
     */
    private fun refreshListData(questionList: ArrayList<PracticeQuestion>) {
        val list = viewModel.getAllQuestionsToOneList(questionList)
        mNormalAdapter.resetBindingDatas(list)

        val additions = viewModel.getAdditionalQuestions(questionList)
        mAdditionAdapter.resetBindingDatas(additions)

        // The score is shown with one decimal place unless it is exactly 100. For example, 7 right
        // of 8 shows 87.5, and 8 of 8 shows 100.
        val resultRate = viewModel.getRightCount(questionList) * 1F / viewModel.getTotalCount(questionList) * 100
        findViewById<TextView>(R.id.tv_result_num).setSpannableText {
            if (resultRate == 100F) {
                addSizedInDip(50, String.format("%.0f", resultRate))
            } else {
                addSizedInDip(50, String.format("%.1f", resultRate))
            }
            addSizedInDip(20, "%")
        }

        findViewById<TextView>(R.id.tv_result_text).text = "答对 ${viewModel.getRightCount(questionList)}/${viewModel.getTotalCount(questionList)} 题"

        // The addition section is hidden when there are no additional questions.
        findViewById<ConstraintLayout>(R.id.part_addition).setViewVisibleOrGone(!(additions.isNullOrEmpty()))
    }

    /**
     * The passed listener is ignored, and retry re-sends the question request with the same
     * arguments as delayInit.
     */
    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, imgResId: Int): View {
        return super.createErrorView(View.OnClickListener {
            viewModel.requestQuestions(subExe?.id.toString(), "1", lessonId, courseId, subExe?.status, false, 0)
        }, errorMsgs, imgResId)
    }

    /**
     * Becomes null if the extra is missing or is not a SubExe.
     */
    val subExe: SubExe? by lazy {
        intent.getSerializableExtra("data") as? SubExe
    }

    /**
     * Read from the intent on every access rather than cached.
     */
    private val lessonId: String
        get() = intent.getStringExtra("lesson_id")

    private val courseId: String
        get() = intent.getStringExtra("course_id")

    /**
     * A single white drawable whose alpha the scroll listener changes before reassigning it to the
     * title bar.
     */
    private val colorDrawable by lazy {
        ColorDrawable().apply {
            this.color = this@AfterClassPracticeResultActivity.getColorCompat(R.color.white)
            this.alpha = 0
        }
    }

    /**
     * Tracker calls read the field this.subExe, while the launch uses the parameter; every caller
     * passes the field. In review mode, the tracker field is "0" for a right answer and "1" for a
     * wrong one, and the current answers travel with the index and sub-index.
     */
    private fun launchQuestionActivity(subExe: SubExe?, index: Int = -1, subIndex: Int = -1, redo: Boolean = true) {
        if (redo) {
            Tracker.tracker(this.pageInfo, AppEvent.doneOneMoreClick, createTrackerHashMap(
                    courseId, lessonId, null, null, null, null,
                    this.subExe?.tags, null, null, null, this.subExe?.id.toString())
            )
            viewModel.getRedoQuestions()
        } else {
            val right = getCheckQuestionRight(index)

            Tracker.tracker(this.pageInfo, AppEvent.questNumClick, createTrackerHashMap(
                    courseId, lessonId, null, if (right) "0" else "1", null, null,
                    this.subExe?.tags, null, null, null, this.subExe?.id.toString())
            )

            viewModel.getAnalysisQuestions()
        }

        AfterClassPracticeActivity.launch(this,
                subExe, "1",
                lessonId, courseId,
                if (redo) null else viewModel.newQuestionAnswers.value,
                redo, 1,
                index, subIndex)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK and a list extra replaces the answers, which triggers
        // the newQuestionAnswers observer again. Any other result leaves the data unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            (data?.getSerializableExtra("data") as? ArrayList<PracticeQuestion>)?.let {
                viewModel.newQuestionAnswers.value = it
            }
        }
    }

    /**
     * super.onBackPressed is not called, so back logs a close event and opens TaskExamListActivity
     * instead of the default back handling.
     */
    override fun onBackPressed() {
        Tracker.tracker(this.pageInfo, AppEvent.closeButtonClick, createTrackerHashMap(
                courseId, lessonId, null, null, null, null,
                subExe?.tags, null, null, null, subExe?.id.toString())
        )

        TaskExamListActivity.launch(this, lessonId, courseId)
    }
}
