/*
 * Renders one exam question: its text and optional image, and an option list whose picks are sent
 * to the hosting AfterClassExamActivity through commitAnswer. When the question has isShowAnalysis
 * set, it also shows an analysis panel that compares the user's answer with the correct one. The
 * question is the lazily resolved mQuestion from QuestionTypeBaseFragment. onViewCreated binds the
 * adapter before filling the content. It then observes ExamAllQuestionsCache.updateLiveData for
 * the view's lifetime, so each update re-applies the stored choices to the option list without
 * redrawing the question text.
 */
package com.zenletia.galtabex.lesson.exam.questionFragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getDrawableCompat
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.lesson.exam.adapter.AfterClassExamOptionAdapter
import com.zenletia.galtabex.lesson.exam.bean.Question
import com.zenletia.galtabex.lesson.exam.repository.ExamAllQuestionsCache

class QuestionSimpleFragment : QuestionTypeBaseFragment() {
    companion object {
        const val MULTI_MODE = "multi_mode"

        fun newInstance(questionNo: String?, isMultiMode: Boolean): QuestionSimpleFragment {
            val fragment = QuestionSimpleFragment()
            val args = Bundle()
            args.putSerializable(KEY_QUESTION_NO, questionNo)
            args.putBoolean(MULTI_MODE, isMultiMode)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read once, on first access. It falls back to single mode (false) when there are no arguments
     * or no flag.
     */
    private val multiModeLazy by lazy {
        arguments?.getBoolean(MULTI_MODE) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.after_class_exam_analyze_question_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindOptionAdapter(view)
        setQuestionContent(view)
        if (mQuestion?.isShowAnalysis == true) {
            showAnalysis(mQuestion, view)
        }
        // The observer is bound to viewLifecycleOwner, so it is dropped with the view and
        // registered again when the view is recreated.
        ExamAllQuestionsCache.updateLiveData.observe(viewLifecycleOwner, Observer {
            refreshOptions(view)
        })
    }

    /**
     * Returns without touching any view when question is null. The analysis text is hidden when
     * empty, and the image is loaded only when a URL is present. The whole panel is made visible
     * last.
     */
    private fun showAnalysis(question: Question?, rootView: View) {
        question ?: return
        showAnalysisResultTitle(question, rootView)
        rootView.findViewById<TextView>(R.id.analyze_answer_analysis_tv).text = question.analysis?.txt?.htmlStr()
        rootView.findViewById<TextView>(R.id.analyze_answer_analysis_tv)
                .setViewVisibleOrGone(!question.analysis?.txt.isNullOrEmpty())
        val imgUrl = question.analysis?.img
        if (imgUrl.isNullOrEmpty()) {
            rootView.findViewById<ImageView>(R.id.analyze_answer_analysis_iv).setOnClickListener(null)
        } else {
            rootView.findViewById<ImageView>(R.id.analyze_answer_analysis_iv).setViewVisibleOrGone()
            rootView.findViewById<ImageView>(R.id.analyze_answer_analysis_iv).loadImageWebp(imgUrl)
            rootView.findViewById<ImageView>(R.id.analyze_answer_analysis_iv).setOnClickListener {
            }
        }
        rootView.findViewById<ConstraintLayout>(R.id.analyze_part).setViewVisible()
    }

    @SuppressLint("SetTextI18n")
    private fun showAnalysisResultTitle(question: Question?, rootView: View) {
        question ?: return
        // A null userAnswer becomes an empty string, so an unanswered question shows only the
        // label.
        rootView.findViewById<TextView>(R.id.tv_my_answer).text = "我的选择：${question.userAnswer ?: ""}"
        // The colour depends on plain equality. For example, answer "B" with userAnswer "A" or
        // null takes the wrong colour, while "B" with "B" takes the right colour.
        if (question.answer != question.userAnswer) {
            rootView.findViewById<TextView>(R.id.tv_my_answer).setTextColor(rootView.context.getColorCompat(R.color.practice_wrong))
        } else {
            rootView.findViewById<TextView>(R.id.tv_my_answer).setTextColor(rootView.context.getColorCompat(R.color.practice_right))
        }
        rootView.findViewById<TextView>(R.id.tv_right_answer).text = "正确答案：${question.answer}"
    }


    private fun setQuestionContent(view: View?) {
        view ?: return
        // The section heading appears only for questions with no father, so nested questions show
        // no heading.
        view.findViewById<TextView>(R.id.question_type).setViewVisibleOrGone(mQuestion?.father == null)
        val title = mQuestion?.section?.partName.toString()
        // With indexInSection 3 and totalQuestionCount 10, the heading ends in "(3/10)" after the
        // part name.
        view.findViewById<TextView>(R.id.question_type).text = "${title}(${mQuestion?.indexInSection}/${mQuestion?.section?.totalQuestionCount})"
        // The bottom button row is always hidden on this page.
        view.findViewById<LinearLayout>(R.id.bottom_button_part).setViewGone()
        view.findViewById<TextView>(R.id.exam_template_content_tv).text = mQuestion?.title?.txt?.htmlStr()
        if (!mQuestion?.title?.img.isNullOrEmpty()) {
            view.findViewById<ImageView>(R.id.exam_template_question_iv).loadImageWebp(mQuestion?.title?.img, transformations = *arrayOf(FitCenter()))
        }
        view.findViewById<ImageView>(R.id.exam_template_question_iv).setViewVisibleOrGone(!mQuestion?.title?.img.isNullOrEmpty())
    }

    private fun bindOptionAdapter(view: View?) {
        view ?: return
        // The adapter and divider are created only when the RecyclerView has no adapter. Otherwise
        // only the choices are refreshed, which keeps a second divider decoration from being
        // added.
        if (view.findViewById<RecyclerView>(R.id.rv_options).adapter == null) {
            // Each answer from the adapter goes to the activity. Nothing is sent while the
            // fragment has no activity.
            val optionAdapter = AfterClassExamOptionAdapter(view.findViewById(R.id.rv_options), isMultiMode(), addAnswerListener = {
                mActivity?.commitAnswer(it)
            })
            view.findViewById<RecyclerView>(R.id.rv_options).adapter = optionAdapter
            val diver = DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL)
            diver.setDrawable(view.context.getDrawableCompat(R.drawable.after_class_practice_option_item_diver))
            view.findViewById<RecyclerView>(R.id.rv_options).addItemDecoration(diver)
            mQuestion?.let {
                optionAdapter.refreshOptionChoice(it)
            }
        } else {
            refreshOptions(view)
        }
    }

    /**
     * Does nothing while mQuestion is null. The safe cast leaves the list untouched if the adapter
     * is missing or of another type.
     */
    private fun refreshOptions(view: View) {
        mQuestion?.let {
            (view.findViewById<RecyclerView>(R.id.rv_options).adapter as? AfterClassExamOptionAdapter)?.refreshOptionChoice(it)
        }
    }

    private fun isMultiMode() = multiModeLazy

}
