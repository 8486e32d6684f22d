/*
 * Shows the after-class task list for one lesson. launch puts the course and lesson ids into the
 * intent, and onResume asks TaskExamListViewModel for the exam list. The examListLiveData observer
 * then flattens the returned Exe into rows for TaskExamAdapter and fills the custom title bar. The
 * list is requested again on each resume and on error-page retry, so the rows follow the latest
 * LiveData value. The title bar, content layout and view model class are supplied through
 * AbsGaltaBexActivity overrides.
 */
package com.zenletia.galtabex.lesson.afterClass.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.afterClass.model.Exe
import com.zenletia.galtabex.lesson.afterClass.model.ExeState
import com.zenletia.galtabex.lesson.afterClass.vm.TaskExamListViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo

class TaskExamListActivity : AbsGaltaBexActivity<TaskExamListViewModel>(), PageInfoInterface {

    companion object {

        fun launch(
            context: Context,
            lessonId: String,
            courseId: String
        ) {
            XLoggerUtils.e("HWPB", "TaskExamListActivity launch lessonId = $lessonId     courseId = $courseId")
            val intent = Intent(context, TaskExamListActivity::class.java)
            intent.putExtra("course_id", courseId)
            intent.putExtra("lesson_id", lessonId)
            // With FLAG_ACTIVITY_CLEAR_TOP, if this activity already exists in the task, the
            // activities above it are closed instead of a second list screen being stacked.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            XLoggerUtils.e("HWPB", "TaskExamListActivity launch ....")
        }


    }


    /**
     * Built on first use, so the page name is looked up once, and pageInfo() returns that same
     * instance each time.
     */
    private val pageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@TaskExamListActivity.javaClass)
        }
    }
    override fun pageInfo(): PageInfo = pageInfo

    override fun createTitleBarWrapper(): BarViewInterface {

        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return R.layout.after_class_task_list_title_layout
            }

            override fun initBarView(view: View) {
                // The title bar's back button goes through onBackPressed, so it acts like the
                // system back key.
                view.findViewById<ImageView>(R.id.bar_back_btn).setFilterClickListener{
                    onBackPressed()
                }
            }

        }

    }

    /**
     * Read lazily from the extras set by launch; it is null if the activity was started without
     * them.
     */
    val courseId by lazy {
        intent.getStringExtra("course_id")
    }
    val lessonId by lazy {
        intent.getStringExtra("lesson_id")
    }

    val REQUEST_CODE_PRACTICE = 100

    override fun onResume() {
        super.onResume()
        // The fetch runs on every resume, not only on creation, so coming back to this screen
        // reloads the list.
        viewModel.getExamList(lessonId)
    }


    override fun getContentId(): Int {
        return R.layout.activity_task_exam_list_layout
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun getViewModelClazz(): Class<TaskExamListViewModel> {
        return TaskExamListViewModel::class.java
    }

    /**
     * Returns the parent exe itself when at least one sub exercise has showResult == 1, so it can
     * head the list; otherwise it returns null, including for a null or empty subExe. Example:
     * showResult values [0, 1] give exe, [0, 0] give null.
     */
    private fun getHeader(exe: Exe): Exe? {
        exe.subExe?.forEach { subExe ->
            if (subExe.showResult == 1) {
                return exe
            }
        }
        return null
    }

    /**
     * First accessed in delayInit, after the content layout exists, so findViewById can find
     * R.id.list.
     */
    private val mAdapter by lazy {
        findViewById<RecyclerView>(R.id.list).let {
            TaskExamAdapter(it)
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)

        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view).setViewGone()

        findViewById<RecyclerView>(R.id.list).apply {
            adapter = mAdapter
        }

        // Each emission rebuilds every row: the optional header (the Exe itself), then each sub
        // exercise, then a text label and the optional lesson.
        viewModel.examListLiveData.observe(this, Observer {
            it?.let { exe ->
                val newData = mutableListOf<Any>()
                getHeader(exe)?.let { header ->
                    newData.add(header)
                }
                exe.subExe?.let { subExes ->
                    newData.addAll(subExes)
                }
                // The optional lesson is set to LOCKED in place if any sub exercise is not DONE;
                // if all are DONE, its status stays as received. Example: [DONE, not DONE] gives
                // LOCKED.
                exe.optionalLesson?.let { optionalLesson ->
                    exe.subExe?.forEach { subExe ->
                        if (subExe.status != ExeState.DONE.value) {
                            optionalLesson.status = ExeState.LOCKED.value
                        }
                    }
                    // A plain String entry in the mixed row list, placed right before the optional
                    // lesson as its section label.
                    newData.add("选听课")
                    newData.add(optionalLesson)
                }

                mAdapter.resetBindingDatas(newData)

                titleBarView.findViewById<TextView>(R.id.task_title).text = exe.practiceName
                titleBarView.findViewById<TextView>(R.id.task_subtitle).text = exe.lessonName
                // The subtitle shows only when showLessonName == 1; any other value hides it.
                titleBarView.findViewById<TextView>(R.id.task_subtitle).setViewVisibleOrGone(exe.showLessonName == 1)
            }
        })

    }

    /**
     * The listener passed in is ignored; retry on the error page always requests the exam list
     * again for the same lesson.
     */
    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        super.showErrorPage(View.OnClickListener {
            viewModel.getExamList(lessonId)
        }, errorMsgs, errorImgRes)
    }

}
