/*
 * Shows the vocabulary training entry screen: it passes the course id to the view model, observes
 * its word statistics and fills the counts, progress bar and start button from them. Tapping the
 * button first checks that the device date matches server time; if it does, practice starts,
 * otherwise a dialog sends the user back to the purchased lesson page. Every resume refreshes the
 * statistics, and each emission rebinds the views and the click listener with the newest data. A
 * one-time notice is shown on the first emission, guarded by a stored flag.
 */
package com.zenletia.galtabex.lesson.practice.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.lesson.afterClass.ui.CalendarUndoDialog
import com.zenletia.galtabex.lesson.practice.model.SpacialWordStatistics
import com.zenletia.galtabex.lesson.practice.ui.view.AfterClassTargetProgressBar
import com.zenletia.galtabex.lesson.practice.vm.AfterClassSpacialWordGuideViewModel
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonActivity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.SpUtils
import java.util.Calendar

class AfterClassPracticeSpacialWordGuideActivity : AbsGaltaBexActivity<AfterClassSpacialWordGuideViewModel>(), PageInfoInterface {

    /**
     * Built once on first use, with the page name looked up by this class; every tracker event on
     * this screen sends it.
     */
    private val pageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@AfterClassPracticeSpacialWordGuideActivity::class.java)
        }
    }

    override fun pageInfo() = pageInfo


    /**
     * Null when the intent has no such extra; it is passed on as-is to launches and tracker
     * events.
     */
    private val courseId by lazy { intent.getStringExtra("course_id") }

    override fun getContentId(): Int {

        return R.layout.after_class_practice_spacial_word_guide_layout
    }


    override fun getTitleStr(): String {
        return "词汇训练"
    }

    override fun getViewModelClazz(): Class<AfterClassSpacialWordGuideViewModel> {
        return AfterClassSpacialWordGuideViewModel::class.java
    }

    /**
     * Finds an earlier corner image by its tag and removes it, so repeated calls to
     * showContentPage keep at most one copy.
     */
    private fun checkCornerImage() {
        var vgCorner = rootViewGroup.findViewWithTag<View>("corner")
        if (vgCorner != null) {
            rootViewGroup.removeView(vgCorner)
        }
    }

    /**
     * Inserted at index 0 so other children draw over it, and pinned to the parent's top and end
     * edges.
     */
    private fun addCornerImage() {
        var imgView = ImageView(this).apply {
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            setImageResource(R.drawable.after_class_practice_spacial_word_guide_corner_img)
            tag = "corner"
        }
        rootViewGroup.addView(imgView,0)
    }


    /**
     * Turns the title bar's text into a button that opens the wrong words list for the same
     * course.
     */
    override fun createTxtListener(txtText: TextView): View.OnClickListener {

        txtText.kcText("词汇本")
        return View.OnClickListener {
            AfterClassWrongWordsListActivity.launch(this, courseId)
        }
    }

    /**
     * The old corner image is removed before super rebuilds the content and added again
     * afterwards.
     */
    override fun showContentPage() {

        checkCornerImage()
        super.showContentPage()
        addCornerImage()
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)


        // Hides the title bar shadow and removes padding, so the background image fills the whole
        // root.
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view).setViewGone()
        rootViewGroup.setBackgroundResource(R.drawable.after_class_practice_spacial_word_guide_bg)
        rootViewGroup.setPadding(0, 0, 0, 0)

        viewModel.setStatisticsParams(courseId ?: "123")
        // Each non-null emission rebinds everything below; null emissions are ignored.
        viewModel.statisticsLiveData.observe(this, Observer {
            it?.let { statistics ->
                findViewById<TextView>(R.id.word_num_skilled).text = statistics.skilled.toString()
                findViewById<TextView>(R.id.word_num_all_skilled).text = statistics.grandTotalGrasp.toString()

                findViewById<TextView>(R.id.word_num_unskilled).text = statistics.unskilled.toString()

                // When practiceDone is 1 the bar shows 1 of 1 as complete; the label then depends
                // on practiceAgain and todayDone, and without an extra round the button is
                // disabled.
                if (statistics.practiceDone == 1) {
                    findViewById<AfterClassTargetProgressBar>(R.id.progress).setNumber(1, 1)
                    findViewById<AfterClassTargetProgressBar>(R.id.progress).showComplete()

                    if (statistics.practiceAgain == 1) {
                        if (statistics.todayDone == 0) {
                            findViewById<TextView>(R.id.btn_start).text = "再加练30词"
                        } else {
                            findViewById<TextView>(R.id.btn_start).text = "继续训练"
                        }
                    } else {
                        findViewById<TextView>(R.id.btn_start).text = "今日已达上限，明日再练"
                        findViewById<TextView>(R.id.btn_start).isEnabled = false
                    }
                } else {
                    // Otherwise the bar shows todayDone of todayTotal, for example 12 of 30.
                    findViewById<AfterClassTargetProgressBar>(R.id.progress).setNumber(statistics.todayDone, statistics.todayTotal)
                    if ( statistics.todayDone == 0) {
                        findViewById<TextView>(R.id.btn_start).text ="开始今天的训练"
                    } else {
                        findViewById<TextView>(R.id.btn_start).text = "继续训练"
                    }

                }
                // Replaced on every emission, so the click always uses the latest statistics.
                findViewById<TextView>(R.id.btn_start).setFilterClickListener() {

                    if(startPracticeCheck()){
                        launchPractice(statistics)
                    }else{
                        showDayPastDialog(statistics)

                    }

                }
                // The skilled count, its label and the divider are hidden when skilled is 0; the
                // card is re-laid out after these visibility changes.
                findViewById<View>(R.id.name_word_num_skilled).setViewVisibleOrGone(statistics.skilled!=0)
                findViewById<View>(R.id.word_num_skilled).setViewVisibleOrGone(statistics.skilled!=0)
                findViewById<View>(R.id.diver1).setViewVisibleOrGone(statistics.skilled!=0)
                findViewById<ConstraintLayout>(R.id.card).requestLayout()

                // 打开页面提示, 一次
                if(!SpUtils.readBoolean(KEY_GUID_FLAG)){
                    // The flag is saved before the dialog shows, so the notice appears once even
                    // if the page closes while it is open.
                    SpUtils.save(KEY_GUID_FLAG,true)
                    AfterClassTextWarningDialog.Builder(this).setContent(
                        "原500个核心词汇训练，已升级为2000词训练。\n\n当核心500核心词训练完成之后，会自动进入到下一阶段").setButtonText("我知道啦").create().show()


                }

            }
        })
    }

    /**
     * Starts practice with practiceAgain, then logs which action was taken: an unstarted extra
     * round sends againTimes, continuing sends the words left (todayTotal 30, todayDone 12 gives
     * 18), and a fresh start sends todayTotal.
     */
    private fun launchPractice(statistics: SpacialWordStatistics) {

        AfterClassPracticeActivity.launchSpacialWord(this, courseId,statistics.practiceAgain)

        if(statistics.practiceAgain==1){
            if(statistics.todayDone==0){
                Tracker.tracker(pageInfo(), AppEvent.missionOneMoreClick , createTrackerHashMap(
                    courseId =  courseId , learnContentNum = statistics.againTimes.toString()
                ))
            }else{
                Tracker.tracker(pageInfo(), AppEvent.missionContinueClick , createTrackerHashMap(
                    courseId =  courseId , learnContentNum = (statistics.todayTotal-statistics.todayDone).toString()
                ))
            }

        }else{
            if(statistics.todayDone==0){
                Tracker.tracker(pageInfo(), AppEvent.missionStartClick , createTrackerHashMap(
                    courseId =  courseId , learnContentNum = statistics.todayTotal.toString()
                ))
            }else{
                Tracker.tracker(pageInfo(), AppEvent.missionContinueClick , createTrackerHashMap(
                    courseId =  courseId , learnContentNum = (statistics.todayTotal-statistics.todayDone).toString()
                ))
            }

        }
    }

    // 点击开始检查日期
    private fun startPracticeCheck()= run {

        // Only the day of the year is compared, both in the device's default calendar; for example
        // server time on 31 Dec (day 365) and device time on 1 Jan (day 1) give false.
        val serverTime = ServerTime.get()
        val nowTime = System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = serverTime
        val serverDay = calendar.get(Calendar.DAY_OF_YEAR)

        calendar.timeInMillis = nowTime
        val phoneDay = calendar.get(Calendar.DAY_OF_YEAR)

        (serverDay == phoneDay)
    }

    /**
     * Confirming opens the purchased lesson page with FLAG_ACTIVITY_CLEAR_TOP and finishes this
     * screen; the tracker event is sent as soon as the dialog is shown.
     */
    private fun showDayPastDialog(statistics: SpacialWordStatistics) {

        CalendarUndoDialog.Builder(this).setIcon(R.drawable.img_livelist_noclass).setTitle("已经是第二天啦").setSubTitle("今天的练习已经失效了T-T，返回开始新一天的任务吧。").setRightButtonText("确定").setRightButtonListener {


            val intent = Intent(this, PurchasedLessonActivity.getPurchasedActivityClass())
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("course_id",courseId)
            startActivity(intent)
            finish()
        }.create().show()
        Tracker.tracker(pageInfo(), AppEvent.nextDayShow , createTrackerHashMap(
            courseId =  courseId
        ))
    }


    /**
     * Reloads statistics on every resume, so counts update after returning from practice.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }



    /**
     * The passed listener is ignored; tapping retry always refreshes the view model.
     */
    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, imgResId: Int): View {

        return super.createErrorView(View.OnClickListener { viewModel.refresh() }, errorMsgs, imgResId)
    }

    companion object {

        /**
         * Key of the stored boolean that marks the one-time notice as shown.
         */
        private const val KEY_GUID_FLAG = "after_class_spacial_word_guid_flag"
    }
}
