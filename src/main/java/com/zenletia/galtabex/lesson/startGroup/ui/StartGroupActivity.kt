/*
 * Runs the screen where a user starts a study team for one course: it reads the course id from the
 * launch intent, asks StartGroupModel for header data, and builds the task tabs, team-size buttons
 * and study content once that data arrives. The fields currentHeaderData, currentTag,
 * currentLessonData, currentRule and currentGroupCount hold the selection. Each tab click, lesson
 * pick or size click updates them and then redraws the content and the tip. The bottom button
 * checks the selection and submits it, and the submit observer either finishes the screen and
 * opens the group detail or shows the error.
 */
package com.zenletia.galtabex.lesson.startGroup.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.network.response.TeachResponse
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.lesson.afterClass.ui.CalendarUndoDialog
import com.zenletia.galtabex.lesson.startGroup.bean.Lesson
import com.zenletia.galtabex.lesson.startGroup.bean.Rule
import com.zenletia.galtabex.lesson.startGroup.bean.StartGroupEntity
import com.zenletia.galtabex.lesson.startGroup.bean.SubmitGroupResult
import com.zenletia.galtabex.lesson.startGroup.bean.Word
import com.zenletia.galtabex.lesson.startGroup.utils.GroupViewUtils
import com.zenletia.galtabex.lesson.startGroup.vm.StartGroupModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo

import java.util.ArrayList

/**
 * 发起组队页面
 */
class StartGroupActivity : BottomButtonBaseActivity<StartGroupModel>(), PageInfoInterface {

    /**
     * Stays -1 until delayInit reads the "course_id" extra, and -1 is also the fallback when the
     * extra is absent; it is passed unchanged to both loadHeaderData and submit.
     */
    private var courseId = -1

    companion object {
        fun launch(context: Activity, courseId: Int) {
            val intent = Intent(context, StartGroupActivity::class.java)
            intent.putExtra("course_id", courseId)
            // Started for a result with request code 8364; this screen sets RESULT_OK only after a
            // successful submit.
            context.startActivityForResult(intent, 8364)
        }
    }

    override fun getTitleStr(): String = "发起组队"

    override fun getBottomContentId(): Int = R.layout.activity_start_group_body_layout

    override fun getViewModelClazz(): Class<StartGroupModel> = StartGroupModel::class.java

    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int = R.layout.bottom_button_title_bar_layout

            override fun initBarView(view: View) {
                val barBackImg = view.findViewById<ImageView>(R.id.bar_back_btn)
                barBackImg.setFilterClickListener {
                    onBackPressed()
                }
                val returnToDay = view.findViewById<TextView>(R.id.return_to_today)
                returnToDay.setFilterClickListener {
                    // The header loads asynchronously, so a tap before it arrives would read an
                    // uninitialized lateinit and throw; the isInitialized guard makes the tap do
                    // nothing instead.
                    if (!this@StartGroupActivity::currentHeaderData.isInitialized) return@setFilterClickListener
                    currentHeaderData.ruleUrl.launchUriAction(this@StartGroupActivity)
                }
            }
        }
    }

    /**
     * Assigned only in the headerLiveData observer, so any code that reads it must run after the
     * first non-null header.
     */
    private lateinit var currentHeaderData: StartGroupEntity
    var currentLessonData: Lesson? = null
    var currentLessonIndex = 0
    var currentRule: List<Rule>? = null
    /**
     * 1 means the live-lesson task and 2 means the vocabulary task; -1 means nothing is chosen
     * yet. The same numbers are stored as the tab views' tags.
     */
    var currentTag = -1
    /**
     * Rebuilds the study area from scratch on each call. removeAllViews runs first, so repeated
     * calls replace the single child instead of stacking them.
     */
    private fun fillStadyContentView(currentTag: Int) {
        if (currentHeaderData == null) return
        var contentEndLayout: View? = null
        val stadyContentLv = rootViewGroup.findViewById<LinearLayout>(R.id.stady_content_lv)
        stadyContentLv.removeAllViews()
        if (currentTag == 1) {
            // If no lesson has been picked yet, a prompt row with an arrow asks the user to choose
            // a live lesson. The row is built only when the lesson list is non-empty.
            if (currentLessonData == null) {
                if (!currentHeaderData.lessons.isNullOrEmpty()) {
                    contentEndLayout = View.inflate(this, R.layout.activity_start_group_stady_word_layout, null)
                    val imgArrow = contentEndLayout.findViewById<ImageView>(R.id.img_arrow)
                    imgArrow.setViewVisible()
                    val dateTips = contentEndLayout.findViewById<TextView>(R.id.word_remind)
                    dateTips.kcText("请选择需要完成的直播课", true)
                }
            } else {
                contentEndLayout = View.inflate(this, R.layout.activity_start_group_stady_item_layout, null)
                val lessonName = contentEndLayout.findViewById<TextView>(R.id.lesson_name)
                lessonName.text = currentLessonData?.lessonTitle
                val lessonTeacherName = contentEndLayout.findViewById<TextView>(R.id.lesson_teacher_name)
                lessonTeacherName.text = currentLessonData?.remind
                val lessonTodayTag = contentEndLayout.findViewById<TextView>(R.id.lesson_item_label)
                lessonTodayTag.text = currentLessonData?.tag
            }
            if (contentEndLayout != null){
                // Both the prompt row and the picked-lesson row open LessonSelectDialog. The
                // dialog gets the current index so it can start from the previous choice, which is
                // 0 before any pick.
                contentEndLayout.setFilterClickListener {
                    currentHeaderData.lessons?.let { LessonSelectDialog(this, it, currentLessonIndex).show() }
                }
            }
        } else {
            // The vocabulary branch shows only the word reminder and has no click handler, because
            // there is nothing to choose.
            contentEndLayout = View.inflate(this, R.layout.activity_start_group_stady_word_layout, null)
            val dateTips = contentEndLayout.findViewById<TextView>(R.id.word_remind)
            dateTips.text = currentHeaderData.word?.remind
        }
        stadyContentLv.addView(contentEndLayout)

    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        initBarView()
        initObserver()
        courseId = intent.getIntExtra("course_id", -1)
        // initObserver runs before this load, so the header result cannot arrive with no observer
        // registered.
        viewModel.loadHeaderData(courseId)
    }

    private fun initBarView() {
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view)?.setViewGone()
        bottomView.setFilterClickListener {
            // currentGroupCount starts at -1 and is set from teamPersonNumber in initContent, so
            // this warning appears when no header content has been built.
            if (currentGroupCount == -1) {
                ToastUtils.show(R.drawable.ic_kc_toast_warn, "请选择组队人数")
                return@setFilterClickListener
            }
            // Vocabulary teams have no task id and submit -1. For example, with the word tab and 3
            // members picked, the call is submit(courseId, 2, -1, 3).
            var taskId = -1
            if (currentTag == 1) {
                if (currentLessonData == null) {
                    ToastUtils.show(R.drawable.ic_kc_toast_warn, "请选择直播课")
                    return@setFilterClickListener
                }
                taskId = currentLessonData!!.lessonId
            }
            viewModel.submit(courseId, currentTag, taskId, currentGroupCount)
        }
    }

    private fun initObserver() {
        viewModel.submitLiveData.observe(this, Observer<TeachResponse<SubmitGroupResult>?> {
            if (it != null && it.checkResponseSuccess()) {
                // The event is chosen by the current tab (postlivegroup for lessons, postwordsteam
                // otherwise) and records status "1" on success and "0" on failure.
                Tracker.tracker(pageInfo(), (if (currentTag == 1) AppEvent.postlivegroup else AppEvent.postwordsteam), mapOf("status" to "1"))
                setResult(Activity.RESULT_OK)
                finish()
                // finish() only schedules the activity's destruction, so the activity is still a
                // valid context here. groupId is read with a safe call and may be null.
                GroupDetailActivity.launch(this, it.result?.groupId)
            } else {
                Tracker.tracker(pageInfo(), (if (currentTag == 1) AppEvent.postlivegroup else AppEvent.postwordsteam), mapOf("status" to "0"))
                ToastUtils.show(R.drawable.ic_kc_toast_warn, it?.errorMsg)
            }
        })

        // A null header means there is nothing to build, so the user gets a "cannot form a team"
        // dialog whose button closes the screen.
        viewModel.headerLiveData.observe(this, Observer<StartGroupEntity?> {
            if (null != it) {
                currentHeaderData = it
                initContent()
            } else {
                CalendarUndoDialog.Builder(this).setTitle("无法组队")
                    .setSubTitle("今日没有可组队任务")
                    .setBold(true)
                    .setRightButtonText("知道了")
                    .setBold(true).setRightButtonListener {
                        this@StartGroupActivity.finish()
                    }.create().show()
            }
        })
    }

    private fun initContent() {
        // The tabs are created before the empty check. Each tab is built disabled when its own
        // data is missing, and its click handler also returns early in that case.
        getStartContentTag(currentHeaderData.lessons, currentHeaderData.word)
        if (currentHeaderData.lessons.isNullOrEmpty() && currentHeaderData.word == null) {
            CalendarUndoDialog.Builder(this).setTitle("无法组队")
                .setSubTitle("今日没有可组队任务")
                .setBold(true)
                .setRightButtonText("知道了")
                .setRightButtonListener {
                    this@StartGroupActivity.finish()
                }.create().show()
            return
        }
        // Lessons take priority when present. currentRule is left as it is in that case, so the
        // lesson tab shows no count tip until a lesson is picked in setSelectLesson.
        if (!currentHeaderData.lessons.isNullOrEmpty()) {
            if (currentHeaderData.lessons != null) currentTag = 1
        } else {
            currentTag = 2
            currentRule = currentHeaderData.word?.wordRules
        }
        val remindCount = findViewById<TextView>(R.id.remind_count)
        remindCount.text = currentHeaderData.remind
        fillStadyContentView(currentTag)
        // The largest allowed size is preselected. For example, teamPersonNumber 4 creates buttons
        // 2, 3 and 4 with 4 highlighted.
        currentGroupCount = currentHeaderData.teamPersonNumber
        getGroupCount(currentHeaderData.teamPersonNumber)
        val tagsLy = this.findViewById<LinearLayout>(R.id.tags_lv)
        GroupViewUtils.switchButtonStatus(tagsLy, currentTag, this)
        val contentLy = this.findViewById<LinearLayout>(R.id.group_content_lv)
        GroupViewUtils.switchButtonStatus(contentLy, currentGroupCount, this)
        refreshCountTips()

    }

    private fun getGroupCount(teamPersonNumber: Int) {
        val root = GroupViewUtils
        // The range starts at 2, so a teamPersonNumber below 2 produces no size buttons.
        for (countIndex in 2..teamPersonNumber) {
            val countItemView = root.getTagView(this, countIndex.toString())
            // The view tag holds the same number that is later passed to switchButtonStatus as
            // currentGroupCount.
            countItemView.tag = countIndex
            countItemView.setFilterClickListener {
                currentGroupCount = countIndex
                val contentLy = this.findViewById<LinearLayout>(R.id.group_content_lv)
                GroupViewUtils.switchButtonStatus(contentLy, currentGroupCount, this)
                refreshCountTips()
            }
            this.findViewById<LinearLayout>(R.id.group_content_lv).addView(countItemView)
        }
    }

    var currentGroupCount = -1

    /**
     * Shows the reminder of the rule whose num equals the chosen size. For example, with rules for
     * 2 and 3 and a chosen size of 4, no rule matches and the tip is cleared; null rules also
     * clear it.
     */
    private fun refreshCountTips() {
        if (currentRule == null) {
            showTips(null)
            return
        }
        if (currentRule?.none { it.num == currentGroupCount } == true) showTips(null)
        currentRule?.forEach {
            // If no rule matches, the tip is cleared above; if several rules match, the last one
            // wins.
            if (it.num == currentGroupCount) {
                showTips(it.remind)
            }
        }
    }

    private fun getStartContentTag(
        lessons: List<Lesson>?,
        word: Word?
    ) {
        // The lesson tab is tagged 1 and the word tab is tagged 2, matching currentTag, so
        // switchButtonStatus can be given currentTag directly.
        val tabLesson = GroupViewUtils.getTagView(this, "听直播课", (null == lessons || lessons.isEmpty()))
        tabLesson.tag = 1
        tabLesson.setFilterClickListener {
            if (null == lessons || lessons.isEmpty()) {
                return@setFilterClickListener
            }
            currentTag = 1
            // Switching back to lessons restores the rules of the previously picked lesson, or
            // clears the rules if none was picked.
            if (currentLessonData != null) {
                currentRule = currentLessonData?.rules
            }else{
                currentRule = null
            }
            val tagsLy = this.findViewById<LinearLayout>(R.id.tags_lv)
            GroupViewUtils.switchButtonStatus(tagsLy, currentTag, this)
            fillStadyContentView(currentTag)
            refreshCountTips()
        }
        this.findViewById<LinearLayout>(R.id.tags_lv).addView(tabLesson)
        val wordViewItem = GroupViewUtils.getTagView(this, "词汇训练", word == null)
        wordViewItem.tag = 2
        wordViewItem.setFilterClickListener {
            if (null == word) {
                return@setFilterClickListener
            }
            currentTag = 2
            currentRule = word.wordRules
            val tagsLy = this.findViewById<LinearLayout>(R.id.tags_lv)
            GroupViewUtils.switchButtonStatus(tagsLy, currentTag, this)
            fillStadyContentView(currentTag)
            refreshCountTips()
        }
        this.findViewById<LinearLayout>(R.id.tags_lv).addView(wordViewItem)
    }

    /**
     * Both the empty and the error callbacks just show the content page, so the base class's empty
     * and error states never replace this layout.
     */
    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        showContentPage()
    }

    override fun showErrorPage(
        listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>,
        errorImgRes: Int
    ) {
        showContentPage()
    }

    override fun onStart() {
        super.onStart()
        // The teampagebrowsing event is started in onStart and stopped in onStop, which matches
        // the span when the page is visible.
        Tracker.onStart(this, (AppEvent.teampagebrowsing))
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, (AppEvent.teampagebrowsing))
    }

    /**
     * Built once per activity instance, so every tracker call reports the same PageInfo object.
     */
    private val pageInfoLazy: PageInfo by lazy {
        PageInfo().apply { pageName = "publishinggroup" }
    }

    override fun pageInfo(): PageInfo {
        return pageInfoLazy
    }

    /**
     * Stores the chosen lesson and its index, switches the tips to that lesson's rules, and
     * redraws the study area and the tip. It keeps the current tab.
     */
    fun setSelectLesson(lesson: Lesson, index: Int) {
        currentLessonData = lesson
        currentLessonIndex = index
        currentRule = lesson.rules
        fillStadyContentView(currentTag)
        refreshCountTips()
    }
}
