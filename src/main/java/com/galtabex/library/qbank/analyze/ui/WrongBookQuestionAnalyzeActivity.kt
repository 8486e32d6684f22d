/*
 * Shows the analysis pages for wrong-book questions and lets the user delete the current one. The
 * delete flow starts at the title bar's delete button. When the network is available, it opens a
 * confirmation dialog. Confirming shows a loading dialog and posts a Runnable on the view model's
 * handler. That Runnable records the question ID, asks the view model to remove the question at
 * the current index, and observes the removed index. It then keeps the fragment list, the question
 * list, the pager and the activity result in step. The pending Runnable is cancelled in onDestroy.
 */
package com.galtabex.library.qbank.analyze.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.qbank.BankConfirmDialog
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.analyze.base.AbsAnalyzeQuestionActivity
import com.galtabex.library.qbank.analyze.vm.DeleteAnalyzeQuestionViewModel
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.utils.isNetEnable
import com.galtabex.library.qbank.utils.tracker.QBankAppEvent
import com.galtabex.library.qbank.utils.tracker.createTrackerHashMap

/**
 * 功能描述：错题解析
 */
class WrongBookQuestionAnalyzeActivity : AbsAnalyzeQuestionActivity<DeleteAnalyzeQuestionViewModel>() {

    /**
     * 删除错题的题目ID列表
     */
    internal val deleteWrongQuestionIdList = ArrayList<String>()

    /**
     * 接口删除错题Runnable代理
     */
    private val deleteWrongQuestionRunnableDelegate = lazy {
        Runnable {
            // The Runnable runs later on the handler, so it stops if the activity is already
            // finishing or no question is left.
            if (!isFinishing && viewModel.hasQuestion()) {
                // The ID is added before the removal result arrives, and the failure branch takes
                // it back off the end of the list.
                deleteWrongQuestionIdList.add(this@WrongBookQuestionAnalyzeActivity.viewModel.getQuestion().questionId)
                this@WrongBookQuestionAnalyzeActivity.viewModel.removeErrorQuestion(this@WrongBookQuestionAnalyzeActivity.viewModel.index).observe(this@WrongBookQuestionAnalyzeActivity, Observer<Int> { removedIndex ->
                    if (isFinishing) return@Observer
                    dismissLoadingDialog()
                    // A null or negative removed index counts as a failed deletion.
                    if (removedIndex != null && removedIndex >= 0) {
                        // The fragment and its question are removed at the same index so both
                        // lists stay aligned for the pager.
                        this@WrongBookQuestionAnalyzeActivity.mFragments.removeAt(removedIndex)
                        this@WrongBookQuestionAnalyzeActivity.viewModel.questionLists.removeAt(removedIndex)
                        // The result is set again after every successful deletion, so the caller
                        // always receives the full list of deleted IDs so far.
                        setResult(Activity.RESULT_OK, Intent().apply {
                            val bundle = Bundle()
                            bundle.putSerializable("questionList", deleteWrongQuestionIdList)
                            this.putExtras(bundle)
                        })
                        // When the last question is deleted, the activity closes; the result set
                        // just above still reaches the caller.
                        if (this@WrongBookQuestionAnalyzeActivity.mFragments.size == 0) {
                            this@WrongBookQuestionAnalyzeActivity.finish()
                            return@Observer
                        }
                        // Positions in the arguments are shifted down past the removed index. For
                        // example, removing index 2 from five pages turns the remaining positions
                        // 3 and 4 into 2 and 3.
                        for (item in this@WrongBookQuestionAnalyzeActivity.mFragments) {
                            val prePosition = item.arguments?.getInt("position", 0)
                            if (prePosition ?: 0 >= removedIndex) {
                                // This line only runs when arguments is non-null, so prePosition
                                // is non-null here.
                                item.arguments?.putInt("position", prePosition!! - 1)
                            }
                        }
                        this@WrongBookQuestionAnalyzeActivity.viewPagerAdapter.notifyDataSetChanged()
                        // The total shows as "/N", where N is the remaining page count.
                        this@WrongBookQuestionAnalyzeActivity.totalCountTextView.text = "/" + this@WrongBookQuestionAnalyzeActivity.mFragments.size
                        // Every branch selects removedIndex, which now holds the question that followed
                        // the deleted one.
                        when {
                            removedIndex == this@WrongBookQuestionAnalyzeActivity.mFragments.size - 1 -> viewPagerView.setCurrentItem(removedIndex, true)

                            removedIndex == 0 -> viewPagerView.setCurrentItem(0, true)

                            else -> viewPagerView.setCurrentItem(removedIndex, true)
                        }
                        // The collect state is re-read for whichever question is now shown.
                        checkAnalyzeQuestionCollected()
                    } else {
                        // This removes the ID recorded before the failed call.
                        if (deleteWrongQuestionIdList.size > 0) {
                            deleteWrongQuestionIdList.removeAt(deleteWrongQuestionIdList.size - 1)
                        }
                        showError("删除题目失败")
                    }
                })
            }
        }
    }

    /**
     * 接口删除错题Runnable
     */
    internal val deleteWrongQuestionRunnable: Runnable by deleteWrongQuestionRunnableDelegate

    /**
     * 删除确认弹框
     */
    val dialog: BankConfirmDialog by lazy {
        // The confirm callback closes the dialog and shows the loading dialog before posting, and
        // the observer dismisses the loading dialog when the result comes back.
        BankConfirmDialog(this, {
            dialog.dismiss()
            showKCLoadingDialog(R.string.bank_delete_wrong_question_tip)
            viewModel.handler.post(deleteWrongQuestionRunnable)
        })
    }

    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return R.layout.bank_wrong_book_title_bar_layout
            }

            override fun initBarView(view: View) {
                view.findViewById<ImageView>(R.id.wrong_book_bar_back_btn).setFilterClickListener { finish() }
                view.findViewById<TextView>(R.id.wrong_book_bar_text).text = "删除"
                view.findViewById<TextView>(R.id.wrong_book_bar_text).setViewVisibleOrGone()
                view.findViewById<TextView>(R.id.wrong_book_bar_text).setFilterClickListener {
                    // When offline, no dialog appears and nothing is deleted.
                    if (isNetEnable()) {
                        dialog.setDialogConfig("确认删除本题？", "删除", "取消")
                        dialog.show()
                    }
                    // The click is tracked whether or not the network check passed.
                    BankConstants.action?.tracker(pageInfo, QBankAppEvent.deleteWrongClick,
                            createTrackerHashMap(bingo = viewModel.isBingoTracker()))
                }
                view.findViewById<TextView>(R.id.wrong_book_bar_title).text = getTitleStr()
                // This text view is the one returned by getCollectQuestionTv and toggles
                // collecting the current question.
                view.findViewById<TextView>(R.id.wrong_book_bar_tv2).setFilterClickListener {
                    addOrDeleteCollectQuestion()
                }
            }
        }
    }

    override fun getViewModelClazz(): Class<DeleteAnalyzeQuestionViewModel> {
        return DeleteAnalyzeQuestionViewModel::class.java
    }

    override fun getTitleStr(): String {
        // A missing title extra gives an empty title.
        return intent.getStringExtra("title") ?: ""
    }

    override fun getCollectQuestionTv(): TextView {
        return titleBarView.findViewById(R.id.wrong_book_bar_tv2)
    }

    /**
     * After the content is shown, the collect button reflects the current question.
     */
    override fun showContentPage() {
        super.showContentPage()
        checkAnalyzeQuestionCollected()
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog.dismiss()
        // Removing the posted Runnable keeps a deletion queued before destruction from running.
        viewModel.handler.removeCallbacks(deleteWrongQuestionRunnable)
    }
}
