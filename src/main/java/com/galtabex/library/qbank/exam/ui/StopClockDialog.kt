/*
 * Shows a centered pause dialog during an exam with answering progress and a motivational line
 * chosen by day of month, and calls back the caller through startRunnable whenever it closes.
 * refreshQuestionStatistics shows the dialog and then fills in the view, so that one call both
 * opens and updates it. The view is inflated lazily once and reused by every later refresh.
 */
package com.galtabex.library.qbank.exam.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.bean.Question
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankInit

import java.text.SimpleDateFormat

/**
 * startRunnable runs after every dismiss, whether from the close button or any other dismissal.
 */
class StopClockDialog(context: Context, val startRunnable: () -> Unit) :
        AppCompatDialog(context, R.style.bank_confirm_dialog_style) {

    /**
     * Recounted from zero on each refresh.
     */
    private var doneCount: Int = 0
    private val view by lazy {
        BankInit.sApp.getViewByResourceId(R.layout.bank_exam_stop_clock_dialog)
    }

    companion object {
        /**
         * Holds 31 lines, one per possible day of the month; each uses \n to split into two lines.
         */
        val energyArr = arrayOf(
                "一旦决定出发\n最困难的就已结束",
                "无论还有没有力量\n我们多少撞一撞南墙",
                "舞台这么大\n走到中间需要一点时间",
                "愿你出走半生\n归来仍是少年",
                "南来北往\n不辜负生活，不迷失方向",
                "总有美好等待着你来签收\n不管你是否寄出期待",
                "你在经历变化\n也在创造变化",
                "每次付出\n都有意义",
                "最酷的\n好像都是最固执的坚持",
                "别让过往的计划\n变成今天的笑话",
                "我们读书，因为我们孤单\n我们读书，然后就不孤单",
                "人生不止眼前的苟且\n还有习惯性不放弃",
                "越是了解知识更多\n越是期待自己更加不同",
                "向未来生长吧\n人生还需要我们不断前行",
                "青春无关年华\n它是你不认怂的每时每刻",
                "生活中更大的挫折是\n我本可以",
                "给自己断了后路\n人生就处处是路",
                "总觉一切尚早，未来很远\n转眼已是年华虚度",
                "人的一生\n是他所抓住的时间",
                "听过很多人指点江山\n才明白所有的成绩都始于默默苦干",
                "别人看到你的成就\n我们伴随你的奋斗",
                "心不妥协\n行不受限",
                "专注做点东西\n至少对得起光阴、岁月",
                "通过云端的道路\n只亲吻攀登者的足迹",
                "人只要不失去方向\n就不会失去自己",
                "不论你在什么时候开始\n重要的是开始之后就不要停止",
                "山路曲折盘旋\n但毕竟朝着顶峰延伸",
                "任何的限制\n都是从自己的内心开始的",
                "努力是一种生活态度",
                "你内心丰富\n才能摆脱生活的重复",
                "哪有什么天生如此\n只是我们天天坚持"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view)
    }

    override fun show() {
        super.show()
        // Gravity is set after super.show, once the dialog window is showing.
        window!!.setGravity(Gravity.CENTER)
    }

    override fun dismiss() {
        super.dismiss()
        startRunnable.invoke()
    }

    fun refreshQuestionStatistics(examQuestions: ArrayList<Question>, showProgress: Boolean = true) {
        // Shows first so that onCreate has set the content view before its children are updated.
        show()
        doneCount = 0
        // Counts questions whose answerGrid reports a finished answer; for example, 10 questions
        // with 6 finished give 6 done and 4 remaining.
        examQuestions.forEach { if (it.answerGrid.checkQuestionAnswerFinished()) doneCount += 1 }
        setViewVisibleOrGone(view.findViewById(R.id.bank_exam_stop_clock_tip_tv), showProgress)
        view.findViewById<TextView>(R.id.bank_exam_stop_clock_tip_tv).text = "已答${doneCount}题，还有${examQuestions.size - doneCount}题在等你挑战哦"
        // This second visibility call decides the final state: the tip shows only when
        // showProgress is true and BankConstants.isTestMode is set.
        setViewVisibleOrGone(view.findViewById(R.id.bank_exam_stop_clock_tip_tv), showProgress && BankConstants.isTestMode)

        view.findViewById<TextView>(R.id.bank_exam_stop_clock_energy_tv).also {
            // The day of month comes as 01 to 31, so subtracting one gives an index 0 to 30 into
            // energyArr; on the 15th the 15th line is shown.
            val dateStr: String = SimpleDateFormat("dd").format(System.currentTimeMillis())
            it.text = energyArr[dateStr.toInt() - 1]
        }
        // The close button dismisses the dialog, which in turn runs startRunnable.
        view.findViewById<View>(R.id.bank_exam_stop_clock_close_tv).setFilterClickListener { this.dismiss() }
    }

}
