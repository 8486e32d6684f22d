/*
 * Holds a single process-wide list of wrong words with its paging state, and loads further pages
 * into it. requestNextPage builds paging params from mCourseId and mPage and pushes them into
 * requestParams. wordsList switch-maps those params into an AfterClassGraspWordsRepository call,
 * appends each page's items to words, records the new page and emits true or false. setCourseId
 * and setPage (or an earlier response) must come first, and wordsList only runs while something
 * observes getWordsList().
 */
package com.zenletia.galtabex.lesson.practice.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.entity.Page
import com.zenletia.galtabex.lesson.practice.model.WrongWordItem

object WrongWordsCacheManager {

    private val mRepository = AfterClassGraspWordsRepository()

    private var mCourseId: String? = null                // 请求课程Id

    private val requestParams = MutableLiveData<Map<String, String>>()

    private val words = arrayListOf<WrongWordItem>()           // 掌握的生词持有者


    private var mPage: Page? = null

    /**
     * mPage is taken from every response that carries data, even a failed one. A failed or empty
     * page emits false and leaves words unchanged.
     */
    private val wordsList = Transformations.switchMap(Transformations.switchMap(requestParams) { mRepository.getGraspWordsList(it) }) { // Manager 层直接请求
                mPage = it.data?.page
                val liveData = MutableLiveData<Boolean>()
                val wordList = it.data?.list
                if (it.state == PageLiveData.NORMAL && !wordList.isNullOrEmpty()) {
                    words.addAll(wordList)
                    liveData.value = true
                } else {
                    liveData.value = false
                }
                liveData
            }


    /**
     * Replaces the held items. A null or empty list leaves the holder empty.
     */
    fun setWrongWordsList(list:List<WrongWordItem>?) {
        words.clear()
        if (!list.isNullOrEmpty()) {
            words.addAll(list)
        }
    }

    fun setCourseId(courseId: String) {
        this.mCourseId = courseId
    }

    fun setPage(page:Page?) {
        this.mPage = page
    }

    fun getPage():Page? {
        return mPage
    }

    /**
     * Returns the live backing list, so later page loads and clear() show up in it.
     */
    fun  getWrongWords():ArrayList<WrongWordItem> {
        return words
    }

    /**
     * Without a page yet, there is no next page.
     */
    fun hasNextPage():Boolean {
        return if (mPage!=null) {
            return mPage?.hasNextPage()!!
        } else {
            false
        }
    }


    fun getWordsList():LiveData<Boolean> {
        return wordsList
    }


    /**
     * For example, with pageNum 2 and pageSize 20 this sends pageNum "3" and pageSize "20". If the
     * course id or either page field is missing, nothing is requested.
     */
    fun requestNextPage() {
        val courseId = mCourseId
        val pageSize = mPage?.pageSize
        val pageNum =  mPage?.pageNum
        if (courseId != null && pageSize != null && pageNum != null) {
            val map = HashMap<String, String>()
            map["pageSize"] = pageSize.toString()
            map["pageNum"] = (pageNum + 1).toString()
            map["courseId"] = courseId
            requestParams.value = map
        }
    }

    /**
     * Only the items are dropped. mPage and mCourseId stay set.
     */
    fun clear() {
        words.clear()
    }
}
