/*
 * Loads a course's grasped words page by page. getGraspWords builds a map with page size, page
 * number and course id and posts it to graspWordsParams. graspWordsRequestList is built from that
 * map, pageLiveData and the repository call.
 */
package com.zenletia.galtabex.lesson.practice.vm

import androidx.lifecycle.LiveData
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.zenletia.galtabex.lesson.practice.model.WrongWordItem
import com.zenletia.galtabex.lesson.practice.repository.AfterClassGraspWordsRepository

class AfterClassGraspWordsListViewModel : LoadMoreViewModel() {
    private val graspWordsParams = SingleLiveEvent<Map<String, String>>()
    private val repository = AfterClassGraspWordsRepository()

    /**
     * The last lambda hands the returned page and its pageNum to onRequestSuccess from the base
     * class, so paging state follows each result.
     */
    val graspWordsRequestList: LiveData<CommonListEntity<WrongWordItem>> = transformMultipleParamAndSplitLiveData(
        graspWordsParams, pageLiveData, { repository.getGraspWordsList(it) }, { onRequestSuccess(it.page, it.page.pageNum) })

    fun getGraspWords(courseId: String, pageNumber: Int) {
        graspWordsParams.value = createParamsMap(pageNumber).apply {
            this["courseId"] = courseId
        }
    }

    /**
     * Page size always comes from the base class's getPageSize. For example, pageNumber 2 gives
     * pageNum "2".
     */
    private fun createParamsMap(pageNumber: Int = 1): HashMap<String, String> {
        return HashMap<String, String>().apply {
            this["pageSize"] = getPageSize().toString()
            this["pageNum"] = pageNumber.toString()
        }
    }
}
