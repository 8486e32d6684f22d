/*
 * Lets the user report an error in a question by picking one of four error types from a list
 * dialog, writing a description and submitting both for the Question passed in the intent under
 * "extra". The picker's item clicks and the description's text watcher both call
 * checkSubmitEnable, which enables the submit button only when both inputs are valid. Submitting
 * shows a loading dialog and hands the inputs to QuestionFeedBackViewModel. closeSelfDialog then
 * reads the view model's result flag to track the outcome, show a message and finish on success.
 * Page-view tracking starts in onStart and stops in onStop.
 */
package com.galtabex.library.qbank.feedback

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.qbank.AbsRecyclerViewDialog
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.bean.Question
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.getExamType
import com.galtabex.library.qbank.constant.getPageFrom
import com.galtabex.library.qbank.constant.getSubjectName
import com.galtabex.library.qbank.utils.isNetEnable
import com.galtabex.library.qbank.utils.tracker.QBankAppEvent
import com.galtabex.library.qbank.utils.tracker.createTrackerHashMap
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.model.PageInfo

class QuestionFeedBackActivity : AbsGaltaBexActivity<QuestionFeedBackViewModel>(), PageInfoInterface {
    /**
     * Built on first access. Each row shows one error-type label, and tapping it closes the
     * dialog, copies the label into the type text view, rechecks the submit button and tracks the
     * choice with the subject name.
     */
    val dialog: AbsRecyclerViewDialog<String> by lazy {
        object : AbsRecyclerViewDialog<String>(this@QuestionFeedBackActivity) {
            override fun createRvAdapter(rv: RecyclerView): SimpleRecyclerViewAdapter<String> {
                return SimpleRecyclerViewAdapter<String>(rv, R.layout.bank_question_wrong_type_item_layout) { _, view, data, _ ->
                    val wrongTypeTv = view.findViewById<TextView>(R.id.question_wrong_type_tv)
                    wrongTypeTv.text = data
                    view.findViewById<TextView>(R.id.question_wrong_type_tv).setOnClickListener {

                        dialog.dismiss()
                        val tv =
                                this@QuestionFeedBackActivity.rootViewGroup.findViewById<TextView>(R.id.question_feedback_type_tv)
                        tv.text = data

                        // The chosen type is one of the two inputs the submit button depends on,
                        // so it is rechecked right after the text changes.
                        checkSubmitEnable()

                        BankConstants.action?.tracker(pageInfo, QBankAppEvent.typeClick, createTrackerHashMap(getSubjectName(this@QuestionFeedBackActivity), data))
                    }
                }
            }
        }
    }

    val pageInfo: PageInfo = PageInfo("correctPage", "纠错页")

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    override fun getTitleStr(): String? {
        return "纠错"
    }

    override fun getContentId(): Int {
        return R.layout.bank_question_feedback_layout
    }

    override fun getViewModelClazz(): Class<QuestionFeedBackViewModel> {
        return QuestionFeedBackViewModel::class.java
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        val titleStr = getTitleStr()
        // getTitleStr here always returns a non-null literal, so the non-null assertion cannot
        // throw.
        setNewTitle(titleStr!!)

        val errorTypes = arrayListOf<String>("题干错误", "答案错误", "解析错误", "其他错误")
        // Rows are filled once here, and the dialog is only shown later by the type row's click.
        dialog.setDatas(errorTypes)
        showContentPage()
        findViewById<LinearLayout>(R.id.question_feedback_type_ll).setOnClickListener {
            dialog.show()
            dialog.setCanceledOnTouchOutside(true)
        }

        findViewById<TextInputEditText>(R.id.question_feedback_content_te).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkSubmitEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Sets the button's starting state before any input event, so it stays disabled until both
        // inputs are valid.
        checkSubmitEnable()
        findViewById<TextView>(R.id.question_feedback_submit_tv).setOnClickListener {
            val serializableExtra = intent.getSerializableExtra("extra")
            if (isNetEnable()) {
                // If the extra is missing or is not a Question, the click does nothing: there is
                // no loading dialog, request or tracking.
                if (serializableExtra != null && serializableExtra is Question) {
                    showKCLoadingDialog(this, R.string.bank_commit_loading_tip)
                    val qid = serializableExtra.questionId
                    viewModel.commitWrongQuestion(qid,
                            getErrorType(),
                            getErrorText(),
                            getExamType(this),
                            getPageFrom(this))
                }
            } else {
                // When offline, only a failure event is tracked. No request is sent and no message
                // is shown.
                BankConstants.action?.tracker(pageInfo, QBankAppEvent.submitQuestionClick, createTrackerHashMap(getSubjectName(this), result = "失败"))
            }
        }

    }

    // Submitting needs a chosen error type and at least 10 characters of description
    internal fun checkSubmitEnable() {
        // Both values are trimmed. For example, a description of "  abcdefghi  " counts as 9
        // characters and keeps the button disabled, while one more letter makes 10 and enables it.
        val enable = getErrorText().length >= 10 && getErrorType().isNotEmpty()
        val feedbackSubmit = findViewById<TextView>(R.id.question_feedback_submit_tv)
        feedbackSubmit.isEnabled = enable

    }

    private fun getErrorText(): String {
        val contentEt =
                rootViewGroup.findViewById<TextInputEditText>(R.id.question_feedback_content_te)
        return contentEt.text.toString().trim()
    }

    private fun getErrorType(): String {
        val typeTv =
                rootViewGroup.findViewById<TextView>(R.id.question_feedback_type_tv)
        // The visible label text itself is what gets submitted as the error type.
        return typeTv.text.toString().trim()
    }

    override fun closeSelfDialog() {
        super.closeSelfDialog()
        // result is set to true only in the request's success callback. Failure leaves it as it
        // was.
        if (viewModel.result) {
            BankConstants.action?.tracker(pageInfo, QBankAppEvent.submitQuestionClick, createTrackerHashMap(getSubjectName(this), result = "成功"))
            showSuccess(this, getString(R.string.bank_commit_result_success))
            finish()
        } else {
            BankConstants.action?.tracker(pageInfo, QBankAppEvent.submitQuestionClick, createTrackerHashMap(getSubjectName(this), result = "失败"))
            showError(this, getString(R.string.bank_commit_result_fail))
        }
        // Runs on both paths, so the loading dialog opened by the submit click is closed either
        // way.
        dismissLoadingDialog(this)
    }

    override fun onStart() {
        super.onStart()
        BankConstants.action?.trackerOnStart(this, QBankAppEvent.correctPageview, createTrackerHashMap(getSubjectName(this)))
    }

    override fun onStop() {
        super.onStop()
        BankConstants.action?.trackerOnStop(this, QBankAppEvent.correctPageview, createTrackerHashMap(getSubjectName(this)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the picker so it is not left showing after the activity is destroyed.
        dialog.dismiss()
    }

}
