/*
 * Loads a page of lesson or course comments through getDetailCommentList and reports the outcome
 * as a DataWrap state in a new LiveData. That LiveData is returned at once, before the request
 * finishes. On a non-empty list, both methods copy the page number from params onto the result's
 * page. They differ in one case: loadComments still reports NORMAL when the list is empty but the
 * user's own comment exists.
 */
package com.zenletia.galtabex.lesson.evaluate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.zenletia.galtabex.common.network.KcNet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CommentRepository internal constructor(private val viewModelScope: CoroutineScope) : CoroutineScope by MainScope() {

    companion object {
        const val LESSON_ID = "lessonId"
        const val COURSE_ID = "courseId"
        const val TEACHER_NAME = "teacher_name"
        const val TEACHER_LOGO = "teacher_logo"
        const val PAGE_SIZE_VALUE = 30
    }

    /**
     * 加载课程评论
     */
    fun loadComments(params: Map<String, String>): LiveData<DataWrap<NewCommentListEntity>> {
        val mLessonListLiveData = MutableLiveData<DataWrap<NewCommentListEntity>>()
        // The coroutine runs in the scope passed to the constructor, not in the MainScope this
        // class delegates to, so its lifetime follows that caller's scope.
        viewModelScope.launch {
            try {
                val dataWrap = KcNet.teachCoroutineRequest.getDetailCommentList(params)
                try {
                    // When results is null, no state is posted and the LiveData keeps no value.
                    dataWrap.results?.let { result ->
                        result.run {
                            val size = commentInfo?.list?.size ?: 0
                            if (size > 0) {
                                // pageNum defaults to 1 when the key is absent; a "pageNum" of "3"
                                // sets page.pageNum to 3. A non-numeric value throws
                                // NumberFormatException, which the inner catch turns into ERROR.
                                val pageNum = if (params["pageNum"] != null) params["pageNum"]?.toInt() else 1
                                result?.commentInfo?.page?.pageNum = pageNum!!
                                mLessonListLiveData.value = DataWrap(PageLiveData.NORMAL, result)
                            } else if (result.myCommentInfo != null) {
                                //当没有其他评论，自己存在评论时，不显示空布局
                                mLessonListLiveData.value = DataWrap(PageLiveData.NORMAL, result)
                            } else {
                                mLessonListLiveData.value = DataWrap(PageLiveData.EMPTY)
                            }
                        }
                    }
                } catch (e: Exception) {
                    mLessonListLiveData.value = DataWrap(PageLiveData.ERROR)
                }
            } catch (e: Exception) {
                // This outer catch handles failures of the network call itself; the inner one
                // handles failures while processing the result.
                mLessonListLiveData.value = DataWrap(PageLiveData.ERROR)
            }

        }
        return mLessonListLiveData
    }

    fun loadCourseComments(params: Map<String, String>): LiveData<DataWrap<NewCommentListEntity>> {
        val mCommentLiveData = MutableLiveData<DataWrap<NewCommentListEntity>>()
        viewModelScope.launch {
            try {
                val dataWrap = KcNet.teachCoroutineRequest.getDetailCommentList(params)
                try {
                    dataWrap?.results?.let { result ->
                        result.run {
                            val size = commentInfo?.list?.size ?: 0
                            if (size > 0) {
                                val pageNum = if (params["pageNum"] != null) params["pageNum"]?.toInt() else 1
                                result.commentInfo?.page?.pageNum = pageNum!!
                                mCommentLiveData.value = DataWrap(PageLiveData.NORMAL, result)
                            } else {
                                // Unlike loadComments, an empty list gives EMPTY here even when
                                // myCommentInfo is present.
                                mCommentLiveData.value = DataWrap(PageLiveData.EMPTY)
                            }
                        }
                    }
                } catch (e: Exception) {
                    mCommentLiveData.value = DataWrap(PageLiveData.ERROR)
                }
            } catch (e: Exception) {
                mCommentLiveData.value = DataWrap(PageLiveData.ERROR)
            }

        }
        return mCommentLiveData
    }
}
