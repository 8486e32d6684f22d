/*
 * Loads paged comments for a lesson or course. The load methods build a parameter map from intent
 * extras and the next page number, then publish it to requestHashMap. commentList is derived from
 * that map together with pageLiveData, and it requests course comments when lessonId is empty and
 * lesson comments otherwise.
 */
package com.zenletia.galtabex.lesson.evaluate

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData

class CommentViewModel : LoadMoreViewModel() {

    private val repository = CommentRepository(viewModelScope)

    /**
     * Read once, on first access. A missing intent or extra yields an empty string, which makes
     * commentList fetch course comments.
     */
    val lessonId: String by lazy {
        intent?.getStringExtra("lessonId") ?: ""
    }

    val courseId: String by lazy {
        intent?.getStringExtra("courseId") ?: ""
    }

    val teacherName: String? by lazy { intent?.getStringExtra("teacher_name") }

    val teacherLogo: String? by lazy { intent?.getStringExtra("teacher_logo") }

    /**
     * 请求参数的Map
     */
    private var requestHashMap = MutableLiveData<Map<String, String>>()

    val commentList: LiveData<NewCommentListEntity> = transformMultipleParamAndSplitLiveData(
        this,
        requestHashMap, pageLiveData,
        {
            // 没有课时ID时加载课程评价
            if (TextUtils.isEmpty(lessonId)) {
                repository.loadCourseComments(it)
            } else {
                repository.loadComments(it)
            }
        },
        { onRequestSuccess(it.commentInfo?.page, it.commentInfo?.page?.pageNum ?: 0) }
    )

    fun loadComments() {
        // Paging state is reset first, so the page number requested next comes from the reset
        // state.
        resetLoadMoreData()
        createPageParams(getNextPageNumber())
    }

    fun loadNextPageComments(): Map<String, String> {
        return createPageParams(getNextPageNumber())
    }

    /**
     * Both ids are always sent, even when empty, with a fixed page size of 30; page 2, for
     * example, gives pageNum "2". Setting requestHashMap's value is the step that hands these
     * parameters to commentList's source.
     */
    private fun createPageParams(page: Int): Map<String, String> {
        return hashMapOf(
            Pair("lessonId", lessonId),
            Pair("courseId", courseId),
            Pair("pageSize", 30.toString()),
            Pair("pageNum", page.toString())
        ).apply {
            requestHashMap.value = this
        }
    }

}
