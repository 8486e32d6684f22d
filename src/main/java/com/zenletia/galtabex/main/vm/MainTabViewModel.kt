/*
 * Drives a paged list screen in two stages: refresh resets paging and emits a type into
 * loadAction, which switch-maps to the repository's first page, while loadMoreData emits into
 * loadMoreAction, which switch-maps to the next course page. The state of each result is copied
 * into pageLiveData. Successful loads report their paging info to the base class through
 * onRequestSuccess. The payload is then flattened into one mixed list of title rows and items, and
 * the first page also publishes its header's popup and advice entrance to their own LiveData
 * fields.
 */
package com.zenletia.galtabex.main.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.zenletia.common.orElse
import com.zenletia.galtabex.main.model.AdviceEntrance
import com.zenletia.galtabex.main.model.CourseGroupTitle
import com.zenletia.galtabex.main.model.MainTabRepository
import com.zenletia.galtabex.main.model.Popup
import com.zenletia.galtabex.mall.model.Group

class MainTabViewModel : LoadMoreViewModel() {

    /**
     * Read at the moment each load is triggered, so it has to be set before refresh or
     * loadMoreData to pick grouped or flat data.
     */
    var isGroup = false

    private val repository = MainTabRepository()

    private val loadAction = SingleLiveEvent<Int>()

    /**
     * Emits null for every state except NORMAL. On NORMAL the list starts with the header object,
     * then holds the grouped sections, or a "课程" title plus the flat list, or nothing, in which
     * case the page state is downgraded to EMPTY.
     */
    val firstPageLiveData: LiveData<List<Any>> = Transformations.map(Transformations.switchMap(loadAction) {
        repository.getFirstPage(it, isGroup)
    }) {
        pageLiveData.value = it.state
        if (it.state == PageLiveData.EMPTY || it.state == PageLiveData.NORMAL) {
            // The first page always reports page number 1, whatever the response contains.
            this.onRequestSuccess(it.data?.second?.page, 1)
        }
        return@map if (it.state == PageLiveData.NORMAL) {
            return@map mutableListOf<Any>().also { models ->
                it.data?.let { pair ->
                    models.add(pair.first)
                    if (pair.second.groupList.isNullOrEmpty().not()) {
                        models.addAll(mergeList(pair.second.groupList!!))
                    } else {
                        if (pair.second.list.isNullOrEmpty().not()) {
                            models.add(CourseGroupTitle("课程"))
                            models.addAll(pair.second.list)
                        } else {
                            pageLiveData.value = PageLiveData.EMPTY
                        }
                    }

                    adPopLiveData.value = pair.first.popup
                    adviceEntranceLiveData.value = pair.first.adviceEntrance
                }
            }
        } else {
            null
        }
    }

    /**
     * Gives each group a title row followed by its items: groups A with 2 items and B with none
     * give [A, a1, a2, B]. A group with no items still gets its title.
     */
    private fun mergeList(groupList: List<Group>): List<Any> {
        val list = mutableListOf<Any>()
        val appendList = mutableListOf<Group>()
        groupList.forEach {
            val title = CourseGroupTitle(it.typeName)
            list.add(title)
            if (list.addAll(it.list)) {
                appendList.add(it)
            }
        }
        return list
    }

    val adPopLiveData = MutableLiveData<Popup>()

    val adviceEntranceLiveData = MutableLiveData<AdviceEntrance>()

    fun clearPopData() {
        adPopLiveData.value = null
    }

    /**
     * Paging is reset before emitting, so the next loadMoreData asks for the page after the first.
     */
    fun refresh(wsType: Int) {
        resetLoadMoreData()
        loadAction.value = wsType
    }

    private val loadMoreAction = MutableLiveData<Int>()

    val courseListLiveData: LiveData<List<Any>> = Transformations.map(Transformations.switchMap(loadMoreAction) {
        repository.getCourse(it, getNextPageNumber(), isGroup)
    }) {
        pageLiveData.value = it.state
        if (it.state == PageLiveData.EMPTY || it.state == PageLiveData.NORMAL) {
            // When the response has no page info, the page number falls back to 1.
            this.onRequestSuccess(it.data?.page, it.data?.page?.pageNum.orElse(1))
        }
        return@map if (it.state == PageLiveData.NORMAL) {
            val list = it.data?.list ?: emptyList()
            val group = it.data?.groupList ?: emptyList()
            val result = mutableListOf<Any>()
            // Grouped data wins: the flat list is ignored whenever groupList is non-empty.
            if (group.isNotEmpty()) {
                result.addAll(mergeList(group))
            } else {
                result.addAll(list)
            }
            return@map result
        } else {
            null
        }
    }

    fun loadMoreData(wsType: Int) {
        loadMoreAction.value = wsType
    }
}
