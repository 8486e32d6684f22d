/*
 * Shows the comment list for a course or a lesson by hosting CommentFragment in list_container and
 * reacting to the view model's commentList. When a lessonId is present, it shows the "edit my
 * comment" entry only while the user has no comment of their own. It also stores a result Intent
 * for the caller that launched it through toCommentActivity. Both the edit dialog's submit
 * callback and the error view's retry call viewModel.loadComments, which refreshes commentList and
 * runs the observer again. Tracker page-view events are paired across onStart and onStop.
 */
package com.zenletia.galtabex.lesson.evaluate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setViewGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.evaluate.dialog.CommentMyEditBuilder
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

class CommentActivity : AbsGaltaBexActivity<CommentViewModel>(), PageInfoInterface {
    companion object {
        /**
         * The teacher extras are added only when non-empty, so the receiver finds no extra rather
         * than an empty one. The caller matches requestCode in its onActivityResult.
         */
        fun toCommentActivity(activity: Activity, courseId: String, lessonId: String, teacherLogo: String? = null, teacherName: String? = null, requestCode: Int) {
            val intent = Intent(activity, CommentActivity::class.java).apply {
                putExtra("courseId", courseId)
                putExtra("lessonId", lessonId)
                if (teacherLogo.isNotNullAndNotEmpty()) {
                    putExtra("teacher_logo", teacherLogo)
                }
                if (teacherName.isNotNullAndNotEmpty()) {
                    putExtra("teacher_name", teacherName)
                }
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getContentId() = R.layout.layout_detail_comment

    override fun getTitleStr() = ""

    override fun getViewModelClazz() = CommentViewModel::class.java

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it and adding it again would put a second CommentFragment in
        // list_container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.list_container, CommentFragment(), CommentFragment::class.java.name)
                    .commit()
        }
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view)?.setViewGone()
        // An empty lessonId means the course-level list, which gets a fixed title, while a lesson
        // uses the string resource.
        setNewTitle(if (viewModel.lessonId.isNullOrEmpty()) "课程评价" else resources.getString(R.string.acty_mycourse_evaluate))

        viewModel.commentList.observe(this@CommentActivity, Observer {
            // Updates are ignored while the page is in the ERROR state, so the title and edit
            // entry stay unchanged under the error view.
            if (viewModel.pageLiveData.value == PageLiveData.ERROR) {
                return@Observer
            }
            if (viewModel.lessonId.isNullOrEmpty()) {
                // For a course-level list the title carries the total count, so totalCount 12
                // gives a title ending in "(12)".
                setNewTitle("课程评价 (${it.commentInfo?.page?.totalCount})")
            }
            // Everything below applies only when a lesson is being evaluated.
            if (TextUtils.isEmpty(viewModel.lessonId)) {
                return@Observer
            }
            if (it?.myCommentInfo != null) {
                disableMyComments()
            } else {
                enableMyComments()
            }
            if (it != null) {
                updateLastActivity(it)
            }
        })
        // Opens the edit dialog prefilled with the user's existing comment, if any. Submitting
        // reloads the list, so the observer then hides this entry.
        findViewById<TextView>(R.id.my_comment_goto_edit).setOnClickListener {
            CommentMyEditBuilder(this, viewModel.lessonId)
                    .setMyComment(viewModel.commentList.value?.myCommentInfo)
                    .setShowTeacherInfo(false)
                    .setOnSubmitFinishCallback {
                        viewModel.loadComments()
                    }
                    .create()
                    .show()
        }
    }

    private fun disableMyComments() {
        findViewById<TextView>(R.id.my_comment_goto_edit).visibility = View.GONE
    }

    private fun enableMyComments() {
        findViewById<TextView>(R.id.my_comment_goto_edit).apply {
            visibility = View.VISIBLE
            // bringToFront raises the view above its siblings in the same parent so it stays
            // visible and clickable.
            bringToFront()
        }
    }

    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        // No empty-state view is built: the content page stays visible, the title is reset, and
        // emptyMsgs and imgResId go unused.
        showContentPage()
        setNewTitle(resources.getString(R.string.acty_mycourse_evaluate))
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        // The incoming listener is replaced, so retry from the error view always reloads the
        // comments.
        return super.createErrorView(View.OnClickListener { viewModel.loadComments() }, errorMsgs, errorImgRes)
    }

    // Hands the lesson's comment count and submission state back to the caller.
    private fun updateLastActivity(commentList: NewCommentListEntity) {
        // setResult only stores the Intent until the activity finishes, so each observer run
        // overwrites the earlier result with the latest count and state.
        Intent().also {
            it.putExtra("lesson_id", viewModel.lessonId)
            it.putExtra("comment_count", commentList.commentInfo?.page?.totalCount)
            it.putExtra("comment_submitted", commentList.myCommentInfo != null)
            setResult(Activity.RESULT_OK, it)
        }

    }

    override fun onStart() {
        super.onStart()
        // Uses the same event and courseId map as onStop, so each start is paired with a stop.
        Tracker.onStart(this, AppEvent.courseEvaluationPageView, createTrackerHashMap(viewModel.courseId))
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.courseEvaluationPageView, createTrackerHashMap(viewModel.courseId))
    }

    /**
     * lazy builds the PageInfo on the first pageInfo() call and reuses it afterwards.
     */
    private val pageInfoDelegate = lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@CommentActivity.javaClass)
        }
    }

    override fun pageInfo(): PageInfo {
        return this.pageInfoDelegate.value
    }
}
