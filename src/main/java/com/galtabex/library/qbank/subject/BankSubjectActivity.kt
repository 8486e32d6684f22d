/*
 * Shows a two-column grid of exams loaded by BankSubjectViewModel and records the user's pick,
 * then routes onward. The companion router is the entry point: it copies the host's QBankAction,
 * page source and common request parameters into BankConstants, then opens either
 * SubjectKnowledgePointActivity (when a subject is already saved) or this picker. Tapping an exam
 * writes its type and name to shared preferences and BankConstants, calls router again (which now
 * finds the saved subject) and posts finish on the view model's handler. Tracking and the login
 * screen go through BankConstants.action, so router must have been given an action first for those
 * calls to do anything.
 */
package com.galtabex.library.qbank.subject

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsActivity
import com.galtabex.library.base.kc.ui.AbsVipActivity
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.setViewVisibleOrInvisible
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.bean.Exam
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.getPageFrom
import com.galtabex.library.qbank.point.ui.SubjectKnowledgePointActivity
import com.galtabex.library.qbank.utils.readSpInt
import com.galtabex.library.qbank.utils.readSpString
import com.galtabex.library.qbank.utils.saveSpInt
import com.galtabex.library.qbank.utils.saveSpString
import com.galtabex.library.qbank.utils.tracker.QBankAppEvent
import com.galtabex.library.qbank.utils.tracker.createTrackerHashMap
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.model.PageInfo

/**
 * 选择考试科目页面
 */
class BankSubjectActivity : AbsVipActivity<BankSubjectViewModel>(), PageInfoInterface {

    private val pageInfo = PageInfo("examChoose", "考试类型选择")

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    /**
     * Supplies a custom bar layout whose title comes from getTitleStr; its divider line is made
     * invisible, so it still takes up its space.
     */
    override fun createAppBarWrapper(): BarViewInterface? {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return R.layout.bank_subject_app_bar_layout
            }

            override fun initBarView(view: View) {
                val barTitle = view.findViewById<TextView>(R.id.bank_bar_title_tv)
                barTitle.text = getTitleStr()

                view.findViewById<TextView>(R.id.bank_bar_tip_tv)
                    .setViewVisibleOrGone()

                view.findViewById<View>(R.id.bank_bar_devide_line).setViewVisibleOrInvisible(false)
            }

        }
    }

    /**
     * Host-side callbacks for tracking, login, upgrade and request setup; router stores the
     * instance in BankConstants.action for use everywhere in this module.
     */
    interface QBankAction {

        fun tracker(
            pageInfo: PageInfo?, event: QBankAppEvent, extraParams:
            Map<String, String>? = null
        )

        fun trackerOnStart(
            page: PageInfoInterface?,
            event: QBankAppEvent,
            extraParams:
            HashMap<String, String> = HashMap()
        )

        fun trackerOnStop(
            page: PageInfoInterface?,
            event: QBankAppEvent,
            extraParams:
            HashMap<String, String> = HashMap()
        )

        fun backSpaceKC(action: Int)

        fun checkTestSubjectOpen(): Boolean

        fun gotoLogin()

        fun checkUpgrade()

        fun getHostUrl(): String

        fun getRequestCommonParams(): HashMap<String, String>

        fun getPageFrom(): String
    }

    /**
     * Built lazily because it looks up the RecyclerView, which only exists after the content
     * layout is inflated; delayInit is the first to touch it.
     */
    private val subjectAdapter by lazy {
        SimpleRecyclerViewAdapter<Exam>(
            findViewById(R.id.bank_recyclerview),
            R.layout.bank_exam_item_layout, { holder, view, data, _ ->
                val typeName = view.findViewById<TextView>(R.id.exam_type_name)
                typeName.text = data.examName
                // A non-empty examPic URL is loaded with Glide, otherwise a bundled drawable is
                // chosen from examType.
                if (data.examPic.isNotEmpty()) {
                    Glide.with(this@BankSubjectActivity).load(data.examPic)
                        .into(view.findViewById<ImageView>(R.id.exam_type_img))
                } else {
                    view.findViewById<ImageView>(R.id.exam_type_img)
                        .setImageResource(getSubjectImgResId(data.examType))
                }

                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(it: View) {
                        // checkLogin also returns true when a subject is already saved, so a user
                        // with a stored subject can switch without a phone and token.
                        if (checkLogin(this@BankSubjectActivity)) {
                            BankConstants.action?.tracker(
                                pageInfo(), QBankAppEvent.examClick,
                                createTrackerHashMap(data.examName)
                            )
                            // The choice must be saved before router runs, because router's
                            // checkSubjectCompleted reads it back from preferences to decide where
                            // to go.
                            saveExamTypeToSp(this@BankSubjectActivity, data, getPageFrom())
                            // finish is posted rather than called directly, so it runs after
                            // router has started the next screen in the same click.
                            viewModel.handler.post(object : Runnable{
                                override fun run() {
                                    finish()
                                }
                            })
                            // Called with no action, so the BankConstants values from the first
                            // router call stay in place.
                            router(this@BankSubjectActivity)
                        } else {
                            BankConstants.action?.gotoLogin()
                        }
                    }
                })
            })
    }

    /**
     * Maps examType to a fallback icon: 1, 2 and 3 each have their own drawable, and any other
     * value, such as 0 or 7, gets the last one.
     */
    fun getSubjectImgResId(type: Int): Int {
        return when (type) {
            1 -> R.drawable.bank_ic_questionbank_gongwuyuan
            2 -> R.drawable.bank_ic_questionbank_personalcenter
            3 -> R.drawable.bank_ic_questionbank_xiyi
            else -> R.drawable.bank_ic_questionbank_zhengzhi
        }
    }


    override fun getContentId(): Int {
        return R.layout.bank_recycleview_layout
    }

    override fun getViewModelClazz(): Class<BankSubjectViewModel> {
        return BankSubjectViewModel::class.java
    }

    /**
     * Sets up the grid (2 columns, 10dp side padding) and attaches the adapter before requesting
     * the exam config, so results have somewhere to go.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.bank_recyclerview)
            .setBackgroundColor(getColorCompat(R.color.bank_f7))
        val layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.bank_recyclerview).layoutManager =
            layoutManager
        val padding = DensityUtil.dip2px(this, 10f)
        findViewById<RecyclerView>(R.id.bank_recyclerview)
            .setPadding(padding, 0, padding, 0)
        findViewById<RecyclerView>(R.id.bank_recyclerview).adapter = subjectAdapter

        getExamConfig()
    }


    override fun showContentPage() {
        super.showContentPage()
        // A null configBean (nothing loaded yet) binds an empty list instead of failing.
        subjectAdapter.setBindingDatas(viewModel.configBean?.exams ?: arrayListOf())
    }

    /**
     * The listener and messages passed in are ignored; retrying shows the loading page and fetches
     * the config again.
     */
    override fun showErrorPage(
        listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>,
        errorImgRes: Int
    ) {
        super.showErrorPage(object : View.OnClickListener {
            override fun onClick(it: View) {
                showLoadingPage()
                getExamConfig()
            }
        }, arrayListOf("科目错误页"), AbsActivity.logoResId)
    }

    override fun createEmptyMsgs(): ArrayList<String> {
        val tips = ArrayList<String>()
        tips.add("建设中...")
        tips.add("暂时没有开放科目")
        return tips
    }

    private fun getExamConfig() {
        viewModel.getExamConfig(getPageFrom())
    }

    override fun getTitleStr(): String {
        return "考虫题库"
    }


    companion object {

        /**
         * With an action, updates shared module state first; a null action keeps whatever an
         * earlier call stored.
         */
        fun router(
            activity: Context,
            action: QBankAction? = null
        ) {

            action?.let {
                BankConstants.action = action
                BankConstants.pageFrom = action.getPageFrom()

                //加入通用参数
                BankConstants.requestParams["qbver"] = ""
                BankConstants.requestParams.putAll(action.getRequestCommonParams())
            }

            if (checkLogin(activity)) {
                if (checkSubjectCompleted(activity)) {
                    // The year range is stored per exam type, e.g. examType "3" reads
                    // "year_range_exam_type_3", falling back to 1.
                    val sp = "year_range_exam_type_${BankConstants.examType}"
                    BankConstants.yearRange = activity.readSpInt(sp, 1)
                    val intent = Intent(activity, SubjectKnowledgePointActivity::class.java)
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (activity !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    activity.startActivity(intent)
                } else {
                    gotoSubjectActivity(activity, BankConstants.pageFrom)
                }
            } else {
                // Not logged in and no subject saved: a fresh entry with an action opens the
                // picker, while a repeat call asks the host to show its login screen.
                if (action != null) {
                    gotoSubjectActivity(activity, BankConstants.pageFrom)
                } else {
                    BankConstants.action?.gotoLogin()
                }
            }
        }

        private fun gotoSubjectActivity(
            activity: Context,
            from: String
        ) {
            val intent = Intent(activity, BankSubjectActivity::class.java)
            intent.putExtra("from", from)
            if (activity !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
        }


        /**
         * Missing phone or token falls back to whether a subject is saved; with both present, the
         * token is added to the shared request params and the result is true.
         */
        fun checkLogin(activity: Context): Boolean {
            val phone = activity.readSpString("login_phone")
            return if (phone.isEmpty() || BankConstants.userToken.isEmpty()) {
                checkSubjectCompleted(activity)
            } else {
                if (BankConstants.userToken.isEmpty())
                    BankConstants.requestParams.remove("token")
                else
                    BankConstants.requestParams.put("token", BankConstants.userToken)
                true
            }
        }

        private fun checkSubjectCompleted(activity: Context): Boolean {
            val typeId = activity.readSpInt("subject_type")
            val name = activity.readSpString("subject_name")
            // Only a non-negative type with a non-empty name counts as saved, and then both are
            // copied into BankConstants.
            if (typeId >= 0 && name.isNotEmpty()) {
                XLoggerUtils.i("reset", "befor :${BankConstants.examType}  after = $typeId")
                BankConstants.examType = typeId.toString()
                BankConstants.examName = name
                return true
            }
            return false
        }

        /**
         * Nothing is stored unless checkLogin passes; the type is written as an Int, parsed back
         * from the string just stored.
         */
        fun saveExamTypeToSp(activity: Context, exam: Exam, from: String) {
            if (checkLogin(activity)) {
                BankConstants.examType = exam.examType.toString()
                BankConstants.examName = exam.examName
                BankConstants.pageFrom = from
                activity.saveSpInt("subject_type", BankConstants.examType.toInt())
                activity.saveSpString("subject_name", BankConstants.examName)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        BankConstants.action?.trackerOnStart(this, QBankAppEvent.examChoosePageview)
    }

    override fun onStop() {
        super.onStop()
        BankConstants.action?.trackerOnStop(this, QBankAppEvent.examChoosePageview)
    }

    /**
     * Clearing the handler drops any runnables still queued for this screen, including the posted
     * finish.
     */
    override fun finish() {
        super.finish()
        viewModel.handler.removeCallbacksAndMessages(null)
    }
}
