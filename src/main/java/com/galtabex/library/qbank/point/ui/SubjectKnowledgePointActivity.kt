/*
 * Shows the subject-level knowledge-point tree and lets the user switch between test (刷题) and
 * study (学习) modes, filter by a source year range, and open the wrong-question book, question
 * sources or collection from the app bar. Mode, year range, exam type and the chosen knowledge id
 * live in the global BankConstants, so this screen and the exam pagers it starts read the same
 * values. A year-range tap only stores tmpYearRange and asks the view model to recount.
 * closeSelfDialog later commits that value to BankConstants and shared preferences. Tapping a tree
 * node either builds an exam through the view model and opens a pager, or expands the node through
 * the adapter.
 */
package com.galtabex.library.qbank.point.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.DialogUtils
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setTextSizeAndColor
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.getExamType
import com.galtabex.library.qbank.constant.getPageFrom
import com.galtabex.library.qbank.constant.getSubjectName
import com.galtabex.library.qbank.exam.ui.AbsExamPagerActivity
import com.galtabex.library.qbank.exam.ui.shuati.NodeExamPagerActivity
import com.galtabex.library.qbank.exam.ui.study.StudyExamPagerActivity
import com.galtabex.library.qbank.point.adapter.SubjectKnowledgePointAdapter
import com.galtabex.library.qbank.point.vm.SubjectKnowledgePointViewModel
import com.galtabex.library.qbank.source.ui.QuestionSourceActivity
import com.galtabex.library.qbank.subject.BankSubjectActivity
import com.galtabex.library.qbank.utils.BankTools
import com.galtabex.library.qbank.utils.isNetEnable
import com.galtabex.library.qbank.utils.saveSpInt
import com.galtabex.library.qbank.utils.tracker.QBankAppEvent
import com.galtabex.library.qbank.utils.tracker.createTrackerHashMap

/**
 * Description：科目级别的知识点树列表，支持切换刷题/学习模式
 * <br/>
 */
class SubjectKnowledgePointActivity : AbsKnowledgePointActivity<SubjectKnowledgePointViewModel>() {

    /**
     * Mode ids, their display names and the selectable source year ranges.
     */
    companion object {
        // 刷题模式
        const val MODE_TEST = 1
        const val MODE_NAME_TEST = "刷题模式"
        // 学习模式
        const val MODE_STUDY = 2
        const val MODE_NAME_STUDY = "学习模式"

        /**
         * Indexed by the position of each radio button in refreshRangeYearViews, so the radio
         * group must hold at most four buttons. Index 0 (value 1) is reported to the tracker as
         * 全部.
         */
        val SourceRangeArr = intArrayOf(1, 3, 5, 10)
    }

    /**
     * Page label passed to the tracker through pageInfo.
     */
    override fun getPageType() = "主页"

    private fun switchMode() {
        // The label is built before BankConstants.switchMode, so it names the mode being left
        // first: in test mode it reads 刷题模式_学习模式.
        BankConstants.action?.tracker(pageInfo(), QBankAppEvent.learningModeClick, createTrackerHashMap(
                getSubjectName(this) ,if (BankConstants.isTestMode) "刷题模式_学习模式" else "学习模式_刷题模式"))
        BankConstants.switchMode()
        setModelTip()
    }

    /**
     * The bar tip names the mode a tap would switch to, the opposite of the current one: in test
     * mode it reads 切换为学习模式.
     */
    private fun setModelTip() {
        val txtTip = rootViewGroup.findViewById<TextView>(R.id.bar_text)
        txtTip.text = ""
        txtTip.setTextSizeAndColor(getColorCompat(R.color.yellow_f5d220), DensityUtil.sp2px(this, 15f), "切换为${if (BankConstants.isTestMode) MODE_NAME_STUDY else MODE_NAME_TEST}")
    }

    override fun createTxtListener(txtText: TextView): View.OnClickListener {
        return View.OnClickListener {
            // switchMode runs first, so the toast reads isTestMode after the switch and names the
            // mode now in effect.
            switchMode()
            showSuccess("当前为${if (BankConstants.isTestMode) MODE_NAME_TEST else MODE_NAME_STUDY}")
        }
    }

    /**
     * Tells the base class which view model type to create.
     */
    override fun getViewModelClazz(): Class<SubjectKnowledgePointViewModel> {
        return SubjectKnowledgePointViewModel::class.java
    }

    // 题库类型TextView点击监听事件
    private val subjectClickListener = View.OnClickListener {
        // Shared by the title text and the switch-exam icon in the app bar.
        BankConstants.action?.tracker(pageInfo(), QBankAppEvent.examNameClick, createTrackerHashMap(getSubjectName(this)))
        startActivity(Intent(this, BankSubjectActivity::class.java))
    }

    /**
     * Supplies the bar layout and binds its views once the base class inflates it.
     */
    override fun createAppBarWrapper(): BarViewInterface {
        return object: BarViewInterface {
            override fun getBarLayoutId(): Int {
                return R.layout.bank_knowledge_app_bar_layout
            }

            override fun initBarView(view: View) {
                val currTitle = view.findViewById<TextView>(R.id.bank_knowledge_title_tv)
                // The title comes from getTitleStr, which is the subject name.
                currTitle.text = getTitleStr()
                // 左上 标题和切换按钮
                view.findViewById<TextView>(R.id.bank_knowledge_title_tv).setOnClickListener(subjectClickListener)
                view.findViewById<ImageView>(R.id.bank_knowledge_switch_exam_img).setOnClickListener(subjectClickListener)
                // 下方错题本、题源和收藏
                val txtWrongBook = view.findViewById<TextView>(R.id.bank_knowledge_wrong_book_tv)
                // Without network the tap does nothing; the tracker event is sent only after the
                // activity has started.
                txtWrongBook.setFilterClickListener {
                    if (isNetEnable()) {
                        startActivity(Intent(this@SubjectKnowledgePointActivity, WrongQuestionKnowledgePointActivity::class.java).apply { putExtra("examName", "错题本") })
                        BankConstants.action?.tracker(pageInfo(), QBankAppEvent.errorBookClick, createTrackerHashMap(getSubjectName(this@SubjectKnowledgePointActivity)))
                    }
                }
                val txtQuestSource = view.findViewById<TextView>(R.id.bank_knowledge_filter_tv)
                txtQuestSource.setFilterClickListener {
                    if (isNetEnable()) {
                        // Started for a result; a RESULT_OK return with this request code makes
                        // onActivityResult recount the tree.
                        startActivityForResult(Intent(this@SubjectKnowledgePointActivity, QuestionSourceActivity::class.java), BankConstants.RequestCode.QUESTION_SOURCE_REQUEST_CODE)
                        BankConstants.action?.tracker(pageInfo(), QBankAppEvent.paperBankClick, createTrackerHashMap(getSubjectName(this@SubjectKnowledgePointActivity)))
                    }
                }
                val txtCollect = view.findViewById<TextView>(R.id.bank_knowledge_collection_tv)
                txtCollect.setFilterClickListener {
                    // Unlike the wrong book and question source, the collection opens without a
                    // network check.
                    startActivity(Intent(this@SubjectKnowledgePointActivity, CollectKnowledgePointActivity::class.java))
                    BankConstants.action?.tracker(pageInfo(), QBankAppEvent.myCollectionClick, createTrackerHashMap(getSubjectName(this@SubjectKnowledgePointActivity)))
                }
                refreshRangeYearViews(view)
            }
        }
    }

    // 刷新题源年限选项列表
    fun refreshRangeYearViews(view: View) {
        // A button is checked when its SourceRangeArr value equals BankConstants.yearRange: with
        // yearRange 5, only child 2 is checked.
        val radioGroup = view.findViewById<RadioGroup>(R.id.bank_knowledge_radio_view)
        for (index in 0 until radioGroup.childCount) {
            // The cast throws ClassCastException if a child of the group is not a RadioButton.
            val childView = view.findViewById<RadioGroup>(R.id.bank_knowledge_radio_view).getChildAt(index) as RadioButton
            childView.isChecked = SourceRangeArr[index] == BankConstants.yearRange
            view.findViewById<RadioGroup>(R.id.bank_knowledge_radio_view).getChildAt(index).setFilterClickListener {
                // Taps are ignored offline or when the tapped range is already the current one.
                if (!isNetEnable() ||
                    BankConstants.yearRange == SourceRangeArr[index]) {
                    return@setFilterClickListener
                }
                showKCLoadingDialog(R.string.dialog_loading_message)
                // The range is held as pending, not committed, while the view model recounts with
                // it. For example, with yearRange 3, tapping child 3 recounts with 10.
                // closeSelfDialog then writes 10 to BankConstants.
                tmpYearRange = SourceRangeArr[index]
                viewModel.updateDoneAndTotalNumber(getPageFrom(this), getExamType(this), tmpYearRange)

                // Tracker label by button position; position 0 falls to the else branch.
                BankConstants.action?.tracker(pageInfo(), QBankAppEvent.tabClick, createTrackerHashMap(getSubjectName(this)
                    ,
                    when (index) {
                        1 -> {"近3年"}
                        2 -> {"近5年"}
                        3 -> {"近10年"}
                        else -> {"全部"}
            }))
            }
        }
    }

    /**
     * Also used by initBarView and onNewIntent to keep the title on the current subject.
     */
    override fun getTitleStr() = getSubjectName(this)

    /**
     * Reuses this instance for a newly chosen subject. The title is reset, a pending year range is
     * dropped and the adapter is forced to refresh. The view model's data is cleared before
     * buildKnowledgeTree, so old nodes are not mixed into the new tree.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 刷新标题
        val txtTitle = rootViewGroup.findViewById<TextView>(R.id.bank_knowledge_title_tv)
        txtTitle.text = getSubjectName(this)

        showLoadingPage()
        forceRefresh = true
        tmpYearRange = -1

        viewModel.clearAllDataStructure()
        buildKnowledgeTree()
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)

        // Runs after the base init because setModelTip looks up bar_text inside rootViewGroup.
        setModelTip()
    }

    /**
     * Inflated on first access, so showContentPage creates it once and reuses it on later calls.
     */
    private val bootGuideView: ViewGroup by lazy { getViewByResourceId(R.layout.bank_knowledge_tree_boot_layout, rootViewGroup) as ViewGroup }

    override fun showContentPage() {
        super.showContentPage()

        BankTools.showBootGuideView(rootViewGroup, bootGuideView, "knowledge_tree_boot_guide_%s")
    }

    override fun createAdapter() = SubjectKnowledgePointAdapter(findViewById<RecyclerView>(R.id.bank_recyclerview)) { item, _, holder ->
        if (isFinishing || !isNetEnable() || item.total == 0) {
            return@SubjectKnowledgePointAdapter
        }
        trackerKnowledgePointClick(item)
        // Test mode builds an exam from any node; study mode builds one only from child nodes. A
        // top-level node in study mode goes to switchPoint instead.
        if (BankConstants.isTestMode || item.parentNodeData != null) {
            // A visible loading dialog means a build is already running, which blocks double taps.
            if (!DialogUtils.isShowLoadingDialog) {
                showKCLoadingDialog(R.string.bank_build_exampager_tip)
                // Study-mode nodes with a sub use firstConformKnowledgeId; every other case uses
                // the node's own knowledgeId. The value is kept in BankConstants for the pager and
                // for getSelfOrChildName below.
                BankConstants.knowledgeId = if (!BankConstants.isTestMode && item.sub != null)  item.firstConformKnowledgeId else item.knowledgeId.toString()
                viewModel.buildExamQuestions(BankConstants.knowledgeId).observe(this, Observer {
                    dismissLoadingDialog()
                    // The mode selects both the pager class and the source constant the pager
                    // receives.
                    val intent = Intent(this, if (BankConstants.isTestMode) NodeExamPagerActivity::class.java else StudyExamPagerActivity::class.java)
                    val source = if(BankConstants.isTestMode) AbsExamPagerActivity.GENERATE_EXAM_TYPE_BY_KNOWLEDGE else AbsExamPagerActivity.GENERATE_EXAM_TYPE_BY_STUDY_MODE
                    intent.putExtras(Bundle().apply {
                        // Study mode names the exam after the node or child matching the chosen
                        // id, since that id may belong to a child.
                        putString("examName", if(BankConstants.isTestMode)  item.knowledgeName else item.getSelfOrChildName(BankConstants.knowledgeId))
                        putInt("source", source)
                        putSerializable("extra", item)
                    })
                    // A RESULT_OK return with this request code is handled in onActivityResult.
                    startActivityForResult(intent, BankConstants.RequestCode.SUBJECT_KNOWLEDGE_CREATE_EXAM_REQUEST_CODE)
                })
            }
        } else {
            knowledgePointAdapter.switchPoint(item, holder.itemView)
        }
    }

    /**
     * Two lines for the empty state shown when the tree has no points.
     */
    override fun createEmptyMsgs() = ArrayList<String>().apply {
        add("建设中")
        add("知识点列表还未更新")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // After an exam, the list is redrawn to show new progress, with the loading dialog shown
        // and dismissed around the synchronous notify.
        if (requestCode == BankConstants.RequestCode.SUBJECT_KNOWLEDGE_CREATE_EXAM_REQUEST_CODE  && resultCode == Activity.RESULT_OK){
            showKCLoadingDialog(R.string.bank_upgrade_knowledge_point)
            knowledgePointAdapter.notifyDataSetChanged()
            dismissLoadingDialog()
        } else if (requestCode == BankConstants.RequestCode.QUESTION_SOURCE_REQUEST_CODE  && resultCode == Activity.RESULT_OK && viewModel != null && isNetEnable()) {
            showKCLoadingDialog(R.string.bank_upgrade_knowledge_point)
            viewModel.updateDoneAndTotalNumber(getPageFrom(this), getExamType(this))
        }
    }

    /**
     * -1 means no pending change; a positive value is a range tapped but not yet committed.
     */
    private var tmpYearRange = -1 // 切换题源年限的临时变量，数据刷新完成后写入
    /**
     * Ends a refresh: forceRefresh is cleared, the content page is shown and the dialog dismissed.
     */
    override fun closeSelfDialog() {
        super.closeSelfDialog()
        forceRefresh = false
        showContentPage()
        dismissLoadingDialog()

        // A pending range is committed and saved under a key built from the exam type. For
        // example, tmpYearRange 10 with examType X stores 10 at year_range_exam_type_X, then the
        // pending value is reset. Otherwise the radios are re-synced to the stored range.
        if (tmpYearRange > 0 && tmpYearRange != BankConstants.yearRange) {
            BankConstants.yearRange = tmpYearRange
            saveSpInt(String.format("year_range_exam_type_%s", BankConstants.examType), BankConstants.yearRange)
            tmpYearRange = -1
        } else {// 刷新题源年限的选中状态
            refreshRangeYearViews(rootViewGroup)
        }
        // Passes null to the adapter after every refresh, whichever branch ran.
        knowledgePointAdapter.notifyDeleteDataChange(null)
    }

    override fun finish() {
        // The caller always gets RESULT_OK, and the view model data is cleared before the activity
        // finishes.
        setResult(Activity.RESULT_OK)
        viewModel.clearAllDataStructure()

        super.finish()
    }

    override fun isForceRefreshAdapter(): Boolean {
        // True at creation and after onNewIntent, false once closeSelfDialog has run.
        return forceRefresh
    }

    // 是否强制刷新 Adapter
    private var forceRefresh = true
}
