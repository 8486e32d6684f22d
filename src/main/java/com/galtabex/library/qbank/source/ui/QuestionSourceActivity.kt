/*
 * Lists the question sources of the exam bank and starts a generated exam for the tapped one. Each
 * row shows the source name and a status label that appears only when a saved file exists for that
 * source, named from the exam type and source id. A tap logs a tracker event, asks the view model
 * to generate an exam, then starts SourceExamPagerActivity for a result. When that returns, the
 * saved file is deleted on RESULT_OK, and the row is redrawn after a 500 ms delay. The row is
 * found through the shared BankDataRepertory.sourceBean list.
 */
package com.galtabex.library.qbank.source.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsActivity
import com.galtabex.library.base.kc.ui.AbsVipActivity
import com.galtabex.library.base.utils.FileUtils
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewInVisible
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.bean.QuestionSource
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.constant.BankInit
import com.galtabex.library.qbank.constant.getSubjectName
import com.galtabex.library.qbank.exam.ui.AbsExamPagerActivity
import com.galtabex.library.qbank.exam.ui.shuati.SourceExamPagerActivity
import com.galtabex.library.qbank.source.vm.QuestionSourceViewModel
import com.galtabex.library.qbank.utils.tracker.QBankAppEvent
import com.galtabex.library.qbank.utils.tracker.createTrackerHashMap
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.model.PageInfo

/**
 * @Description: 真题库 题源
 */


class QuestionSourceActivity : AbsVipActivity<QuestionSourceViewModel>(), PageInfoInterface {

    /**
     * The same PageInfo is returned by pageInfo() and passed with every row-click tracker event.
     */
    private val pageInfo = PageInfo("paperBank", "真题库")

    override fun pageInfo(): PageInfo = pageInfo

    override fun getTitleStr(): String {
        return "真题库"
    }

    /**
     * The custom bar shows the getTitleStr() title, hides the tip text and removes the divider
     * line.
     */
    override fun createAppBarWrapper(): BarViewInterface = object : BarViewInterface {
        override fun getBarLayoutId(): Int = R.layout.bank_subject_app_bar_layout

        override fun initBarView(view: View) {
            val barContentView = view.findViewById<TextView>(R.id.bank_bar_title_tv)
            barContentView.text = getTitleStr()
            val tipTv = view.findViewById<TextView>(R.id.bank_bar_tip_tv)
            tipTv.setViewInVisible()
            val vDevideLine = view.findViewById<View>(R.id.bank_bar_devide_line)
            vDevideLine.setViewGone()
        }

    }

    override fun getContentId(): Int {
        return R.layout.bank_question_source_activity
    }

    override fun getViewModelClazz(): Class<QuestionSourceViewModel> {
        return QuestionSourceViewModel::class.java
    }

    /**
     * Being lazy, the RecyclerView lookup waits until first use, which is in delayInit after the
     * content layout exists.
     */
    private val sourceAdapter by lazy {
        SimpleRecyclerViewAdapter<QuestionSource>(findViewById<RecyclerView>(R.id.bank_recyclerview), R.layout.bank_question_source_item_layout
        ) { holder, it, data, _ ->
            val orignTv = it.findViewById<TextView>(R.id.question_source_item_origin_tv)
            orignTv.text = data.name

            // The label depends only on the file's existence: a source with id 7 maps to a file
            // name ending in "_sourceid_7" under the current exam type.
            var typeTracker = if (FileUtils.isExist(getRealSourceFilePath(data))) "未完成" else ""
            val doneTv = it.findViewById<TextView>(R.id.question_source_item_done_tv)
            doneTv.text = typeTracker
            // The row keeps its empty label; only the tracker value changes for sources with no
            // saved file.
            if (typeTracker.isEmpty()) {
                typeTracker = "未作答"
            }

            it.findViewById<RelativeLayout>(R.id.question_source_item_rl).setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    BankConstants.action?.tracker(pageInfo(), QBankAppEvent.paperClick, createTrackerHashMap(type = typeTracker, source_id = data.id.toString(), source_name = data.name))

                    showKCLoadingDialog(this@QuestionSourceActivity, R.string.bank_build_exampager_tip)
                    // A new observer is registered on each tap, and each emission dismisses the
                    // dialog and starts the exam screen.
                    viewModel.generateBySource(data.id).observe(this@QuestionSourceActivity, Observer {
                        dismissLoadingDialog(this@QuestionSourceActivity)
                        //跳转的intent
                        startActivityForResult(Intent(this@QuestionSourceActivity, SourceExamPagerActivity::class.java).apply {
                            // This global flag is set when the intent is built, before the exam
                            // screen starts.
                            BankConstants.isPaperBank = true
                            val bundle = Bundle()
                            bundle.putString("examName", data.name)
                            // The "sourceIds" key is read back in onActivityResult to find which
                            // row to refresh.
                            bundle.putInt("sourceIds", data.id)
                            bundle.putInt("source", AbsExamPagerActivity.GENERATE_EXAM_TYPE_BY_SOURCE)
                            bundle.putSerializable("extra",data)
                            this.putExtras(bundle)

                        }, BankConstants.RequestCode.REAL_QUESTION_GENERATE_REQUEST_CODE)
                    })
                }
            })

        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.bank_recyclerview).setBackgroundColor(getColorCompat(R.color.light_gray_f7))
        findViewById<RecyclerView>(R.id.bank_recyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.bank_recyclerview).adapter = sourceAdapter

        viewModel.getQuestionSource()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            BankConstants.RequestCode.REAL_QUESTION_GENERATE_REQUEST_CODE -> {
                // A missing intent or key yields -1, which fails the positive check, so nothing is
                // refreshed.
                val sourceId = data?.getIntExtra("sourceIds", -1) ?: -1
                if (sourceId > 0 && BankDataRepertory.sourceBean != null) {
                    if (viewModel != null) {
                        // The same index serves both as a position in sourceBean's list and as the
                        // adapter position passed to notifyItemChanged.
                        val index = getIndexBySourceId(sourceId)
                        if (resultCode == Activity.RESULT_OK) {
                            // Deleting the saved file makes the row's status label empty when it
                            // is rebound.
                            FileUtils.deleteByName(this, getRealSourceFileName(BankDataRepertory.sourceBean!!.list[index].id))
                        } else if (resultCode == Activity.RESULT_CANCELED) {
                            // The loading dialog shown here is closed by the delayed runnable
                            // below.
                            showKCLoadingDialog(this, R.string.dialog_loading_message)
                        }

                        // The row refresh and dialog dismissal wait 500 ms after the result
                        // arrives.
                        viewModel.handler.postDelayed(Runnable {
                            sourceAdapter.notifyItemChanged(index)
                            dismissLoadingDialog(this)
                        }, 500)
                    }
                }
            }
        }
    }

    /**
     * Linear scan by id: for ids [3, 5, 9], sourceId 5 gives 1, while an unmatched id such as 4
     * falls back to 0.
     */
    private fun getIndexBySourceId(sourceId: Int): Int {
        var index = 0
        BankDataRepertory.sourceBean!!.list.forEach {
            if (it.id == sourceId) {
                return index
            }
            index++
        }
        return 0
    }


    override fun showContentPage() {
        super.showContentPage()
        // Adapter data is replaced with the view model's list each time the content page is shown.
        sourceAdapter.resetBindingDatas(viewModel.sourceList)
    }

    override fun createEmptyMsgs(): ArrayList<String> {
        return ArrayList<String>().apply {
            add("暂无题源")
            add("正在建设中...")
        }
    }

    /**
     * The bar text is cleared, and the caller's listener, messages and image are replaced by a
     * retry that shows the loading page and reloads the sources.
     */
    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        val barView = titleBarView.findViewById<TextView>(R.id.bar_text)
        barView.text = ""
        super.showErrorPage(object : View.OnClickListener {
            override fun onClick(it: View) {
                showLoadingPage()
                viewModel.getQuestionSource()
            }
        }, ArrayList<String>().apply {
            add("正在建设中...")
        }, AbsActivity.logoResId)
    }

    /**
     * Also closes any loading dialog opened by a row tap or a returned result.
     */
    override fun closeSelfDialog() {
        super.closeSelfDialog()
        dismissLoadingDialog(this)
    }


    override fun onStart() {
        super.onStart()
        // This pageview start event is paired with the stop event in onStop, both carrying the
        // subject name.
        BankConstants.action?.trackerOnStart(this, QBankAppEvent.paperBankPageview, createTrackerHashMap(subjectName = getSubjectName(this)))
    }

    override fun onStop() {
        super.onStop()
        BankConstants.action?.trackerOnStop(this, QBankAppEvent.paperBankPageview, createTrackerHashMap(subjectName = getSubjectName(this)))

    }

    companion object {
        /**
         * Resolved with the application context BankInit.sApp, so the path can be built without an
         * activity.
         */
        fun getRealSourceFilePath(data: QuestionSource) =
            FileUtils.getFileByName(BankInit.sApp, getRealSourceFileName(data.id)).absolutePath

        /**
         * The name combines BankConstants.examType and the source id, so each exam type keeps a
         * separate file per source.
         */
        fun getRealSourceFileName(sourceId: Int) =
            String.format("file_bank_real_question_examtype_%s_sourceid_%s", BankConstants.examType, sourceId)
    }

}
