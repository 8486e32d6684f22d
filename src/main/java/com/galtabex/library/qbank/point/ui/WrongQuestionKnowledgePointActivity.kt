/*
 * Shows the wrong-question book as a knowledge-point tree. The companion builds the shared app
 * bar, which shows only the title and hides the tip text and the exam switch image. Tapping a node
 * stores its position and opens WrongBookQuestionAnalyzeActivity with the node's wrong questions.
 * On RESULT_OK, the returned question list is removed through the ViewModel and the repository is
 * saved to file. The adapter is refilled from the repository if it has emptied, then notified with
 * a listener that posts the empty page.
 */
package com.galtabex.library.qbank.point.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.analyze.ui.WrongBookQuestionAnalyzeActivity
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.point.adapter.AbsTreeAdapter
import com.galtabex.library.qbank.point.adapter.WrongQuestionKnowledgePointAdapter
import com.galtabex.library.qbank.point.vm.WrongBookKnowledgePointViewModel
import com.galtabex.library.qbank.utils.isNetEnable
import kotlinx.android.synthetic.main.bank_recycleview_layout.*
import java.io.Serializable

class WrongQuestionKnowledgePointActivity : AbsKnowledgePointActivity<WrongBookKnowledgePointViewModel>() {

    companion object {
        /**
         * In the companion so the favourites screen can build the same bar without an instance of
         * this one.
         */
        fun createAppBarWrapper(title: String): BarViewInterface {
            return object : BarViewInterface {
                override fun getBarLayoutId(): Int {
                    return R.layout.bank_subject_app_bar_layout
                }

                override fun initBarView(view: View) {
                    view.findViewById<TextView>(R.id.bank_bar_title_tv).apply {
                        this.text = title
                    }
                    view.findViewById<TextView>(R.id.bank_bar_tip_tv).apply {
                        this.setViewVisibleOrGone(false)
                    }
                    view.findViewById<ImageView>(R.id.bank_bar_switch_exam_img).apply {
                        this.setViewVisibleOrGone(false)
                    }
                }
            }
        }
    }

    /**
     * Holds -1 until the first tap, then the index of the last tapped row; it is compared with the
     * adapter's item count when a result returns.
     */
    private var preClickPosition: Int = -1
    /**
     * Posting through the ViewModel's handler runs showEmptyPage as a later message on that
     * handler's looper, not inside the adapter's callback.
     */
    private val emptyClickListener = View.OnClickListener {
        viewModel.handler.post {
            showEmptyPage()
        }
    }

    override fun getPageType(): String {
        return "错题本"
    }

    override fun getTitleStr(): String {
        return "错题本"

    }

    override fun createAppBarWrapper(): BarViewInterface {
        return createAppBarWrapper(getTitleStr())
    }

    override fun getViewModelClazz(): Class<WrongBookKnowledgePointViewModel> {
        return WrongBookKnowledgePointViewModel::class.java
    }

    override fun createAdapter(): AbsTreeAdapter {
        return WrongQuestionKnowledgePointAdapter(bank_recyclerview) { nodeData, position, holder ->
            if (!this@WrongQuestionKnowledgePointActivity.isFinishing) {
                //检测网络
                if (isNetEnable()) {
                    nodeData.wrongQuestionsFromSet
                    // Saved so the result handler can check that this row index still exists.
                    preClickPosition = position
                    val intent = Intent(this@WrongQuestionKnowledgePointActivity, WrongBookQuestionAnalyzeActivity::class.java).apply {
                        putExtras(Bundle().apply {
                            putString("from", BankConstants.pageFrom)
                            putString("examName", nodeData.knowledgeName)
                            putString("title", "错题")
                            // Only the wrong-question set is sent; unlike the favourites screen,
                            // no enable flag is passed.
                            putSerializable("extra", nodeData.wrongQuestionsFromSet as Serializable)
                        })
                    }
                    startActivityForResult(intent, BankConstants.RequestCode.DELETE_WRONG_QUESTION_REQUEST_CODE, Bundle())
                    trackerKnowledgePointClick(nodeData)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            BankConstants.RequestCode.DELETE_WRONG_QUESTION_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Null when the result Intent is null.
                    val questionList = data?.getSerializableExtra("questionList")
                    //预防出现数据错乱的问题
                    if (knowledgePointAdapter.itemCount > preClickPosition) {
                        viewModel.removeDeleteErrorQuestionList(questionList as ArrayList<String>)
                        // Saved after the removal so the file holds the reduced error list.
                        BankDataRepertory.saveErrorQuestionToFile()
                    }
                    //被全部掌握题目的情况,被全部掌握题目除了上面保存和删除的流程，需要👇的判断，并刷新列表
                    if (knowledgePointAdapter.isDataEmpty()) {
                        knowledgePointAdapter.resetBindingDatas(BankDataRepertory.getKnowledgeList())
                    }
                    knowledgePointAdapter.notifyDeleteDataChange(emptyClickListener)
                }
            }
            else -> {
            }
        }
    }

    override fun createEmptyMsgs(): ArrayList<String> {
        // The empty-page message comes from a string resource, unlike the favourites screen's
        // literal.
        return arrayListOf<String>(resources.getString(R.string.bank_error_book_uptext))
    }
}
