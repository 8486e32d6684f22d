/*
 * Loads pages of courses for one group from MallRepository. Each group id posted to loadAction
 * triggers a repository call for the next page. The result sets pageLiveData and is mapped to the
 * course list. initLoad resets paging first, while loadMore continues from the current page.
 */
package com.zenletia.galtabex.mall.view

import androidx.lifecycle.Transformations
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.zenletia.common.orElse
import com.zenletia.galtabex.mall.model.MallRepository

class CourseGroupViewModel : LoadMoreViewModel() {
    private val repository = MallRepository()

    private val loadAction = SingleLiveEvent<Int>()

    val courseList = Transformations.map(Transformations.switchMap(loadAction) {
        repository.loadCourseGroup(it, getNextPageNumber(), getPageSize())
    }) { rc ->
        pageLiveData.value = rc.state
        // Paging advances only on non-ERROR results; a missing page number becomes 0.
        if (rc.state != PageLiveData.ERROR) {
            onRequestSuccess(rc.data?.page, rc.data?.page?.pageNum.orElse(0))

        }
        rc.data?.list
    }

    fun initLoad(groupId: Int) {
        resetLoadMoreData()
        loadAction.value = groupId
    }

    fun loadMore(groupId: Int) {
        loadAction.value = groupId
    }

}
