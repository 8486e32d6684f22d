/*
 * Shows the result screen after a special-word practice round. It hands the course id from the
 * intent to the view model, and each time statistics arrive it picks a result image, fills in
 * counts with styled numbers and sets up the "practice again" button. That button first checks
 * that server time and device time fall on the same day of the year; if so it relaunches practice,
 * otherwise it shows a dialog that returns to the purchased-lesson screen. Back, the title-bar
 * back button, the finish button and that dialog all open the purchased-lesson screen with the
 * course id and close this one.
 */
package com.zenletia.galtabex.lesson.practice.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.lesson.afterClass.ui.CalendarUndoDialog
import com.zenletia.galtabex.lesson.practice.model.SpacialWordStatistics
import com.zenletia.galtabex.lesson.practice.vm.AfterClassSpacialWordGuideViewModel
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonActivity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import java.util.Calendar

class AfterClassPracticeSpacialWordResultActivity : AbsGaltaBexActivity<AfterClassSpacialWordGuideViewModel>(),
        PageInfoInterface {

    /**
     * Built once on first use; the page name is looked up by this activity's class, and every
     * Tracker call here reports this same instance.
     */
    private val pageInfoInstance by lazy {
        PageInfo().also {
            it.pageName = PageNameConfig.get(this::class.java)
        }
    }

    /**
     * Read from the "course_id" extra and may be null; it is passed unchanged to the view model,
     * to every tracker map and to every intent that leaves this screen.
     */
    private val courseId by lazy {
        intent.getStringExtra("course_id")
    }

    override fun pageInfo(): PageInfo {
        return pageInfoInstance
    }

    override fun getContentId(): Int {
        return R.layout.after_class_practice_spacial_word_result_layout
    }

    override fun getTitleStr(): String? {
        return null
    }

    override fun getViewModelClazz(): Class<AfterClassSpacialWordGuideViewModel> {
        return AfterClassSpacialWordGuideViewModel::class.java
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // hide title bar shadow
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view).setViewGone()
        rootViewGroup.setBackgroundResource(R.drawable.after_class_spacial_word_result_bg)
        rootViewGroup.setPadding(0, 0, 0, 0)

        viewModel.let {
            it.setStatisticsParams(courseId)
            // The observer runs on every emission, so each refresh rebinds all views and replaces
            // the again button's click listener.
            it.statisticsLiveData.observe(this, Observer {
                it?.let { statistics ->
                    // at least half of the last words grasped again
                    if (statistics.graspAgain * 1f / statistics.lastTotal >= 0.5f) {
                        findViewById<ImageView>(R.id.img_result).setImageResource(R.drawable.after_class_spacial_word_result_great)
                    } else {
                        findViewById<ImageView>(R.id.img_result).setImageResource(R.drawable.after_class_spacial_word_result_keep_going)
                    }

                    val ft = ResourcesCompat.getFont(this, R.font.after_class_num_font)
                    // If the font can't be loaded, getFont returns null and both sentences keep
                    // their layout text.
                    ft?.let {
                        findViewById<TextView>(R.id.my_skilled_word).setSpannableText {
                            add("你又掌握 ")
                            // Only the number is styled, at size 32 in the font, green-tagged
                            // "right" colour; the surrounding words stay plain.
                            addFontSizeColor(statistics.graspAgain.toString(), it, 32, getColorCompat(R.color.practice_right))
                            add(" 个单词")
                        }
                        findViewById<TextView>(R.id.my_unskilled_word).setSpannableText {
                            add("还有 ")
                            addFontSizeColor(statistics.unskilledAgain.toString(), it, 32, getColorCompat(R.color.practice_wrong))
                            add(" 个单词不太熟练，\n明天再复习一下噢~")
                        }
                    }

                    findViewById<TextView>(R.id.btn_question_last).apply {
                        this.text = "再练30词"
                        setOnClickListener {
                            // The listener keeps the statistics of this emission, so the tracked
                            // againTimes comes from the latest data bound.
                            if (startPracticeCheck()) {
                                launchPractice(statistics)
                            } else {
                                showDayPastDialog()
                            }
                        }
                    }

                    findViewById<TextView>(R.id.num_today_skilled).text = statistics.todayGrasp.toString()
                    findViewById<TextView>(R.id.num_all_skilled).text = statistics.grandTotalGrasp.toString()
                    // 判断是否需要显示下一次
                    findViewById<TextView>(R.id.btn_question_last).setViewVisibleOrGone(statistics.practiceAgain == 1)
                }
            })
        }

        findViewById<TextView>(R.id.btn_question_next).apply {
            text = "完成"
            setOnClickListener {
                onBackPressed()
                // The event is sent after onBackPressed has already started the next screen and
                // called finish, which is fine because finish doesn't destroy the activity right
                // away.
                Tracker.tracker(pageInfo(), AppEvent.completeClick, createTrackerHashMap(courseId))
            }
        }
    }

    override fun createBackListener(): View.OnClickListener {
        return View.OnClickListener {
            onBackPressed()
        }
    }

    /**
     * Back never just pops this screen: it opens the purchased-lesson screen with CLEAR_TOP, so
     * activities above an existing instance of it are cleared.
     */
    override fun onBackPressed() {
        with(Intent(this, PurchasedLessonActivity.getPurchasedActivityClass())) {
            putExtra("course_id", courseId)
            setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(this)
        }
        finish()
    }

    private fun launchPractice(statistics: SpacialWordStatistics) {
        AfterClassPracticeActivity.launchSpacialWord(this, courseId, 1)
        // Finishing here keeps the result screen from staying under the new practice screen.
        finish()
        Tracker.tracker(pageInfo(), AppEvent.missionOneMoreClick, createTrackerHashMap(
                courseId,
                againTimes = statistics.againTimes.toString()))
    }

    /**
     * Both times are read through the same default-zone Calendar; the result is true only when
     * their day-of-year values match.
     */
    private fun startPracticeCheck(): Boolean {
        // 获取服务器的时间
        val serverTime = ServerTime.get()
        val nowTime = System.currentTimeMillis()
        val calendar: Calendar = Calendar.getInstance()

        calendar.timeInMillis = serverTime
        val serverDay = calendar.get(Calendar.DAY_OF_YEAR)
        calendar.timeInMillis = nowTime
        val phoneDay = calendar.get(Calendar.DAY_OF_YEAR)

        return serverDay == phoneDay
    }

    private fun showDayPastDialog() {
        // The confirm button leads to the same place as back, so an out-of-date practice can't be
        // restarted from this dialog.
        CalendarUndoDialog.Builder(this)
                .setIcon(R.drawable.img_livelist_noclass)
                .setTitle("已经是第二天啦")
                .setSubTitle("今天的练习已经失效了T-T，返回开始新一天的任务吧。")
                .setRightButtonText("确定")
                .setRightButtonListener {
                    with(Intent(this, PurchasedLessonActivity.getPurchasedActivityClass())) {
                        setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra("course_id", courseId)
                        startActivity(this)
                    }
                    finish()
                }
                .create().show()
        // This event is recorded when the dialog is shown, not when it is confirmed.
        Tracker.tracker(pageInfo(), AppEvent.nextDayShow, createTrackerHashMap(courseId))
    }

    override fun onResume() {
        super.onResume()
        // Statistics are reloaded on every resume, including coming back to this screen.
        viewModel.refresh()
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, imgResId: Int): View {
        // The given retry listener is replaced: retrying from the error view always calls refresh
        // on the view model.
        return super.createErrorView(View.OnClickListener {
            viewModel.refresh()
        }, errorMsgs, imgResId)
    }

}
