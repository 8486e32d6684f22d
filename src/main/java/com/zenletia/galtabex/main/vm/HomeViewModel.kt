/*
 * Drives the home screen's data: one trigger reloads home info and ads together, while a second
 * trigger loads the tab list. The home info and ad streams add to a shared error counter, and the
 * page is marked as an error only when that counter reaches exactly 2, for example when both fail
 * in one load. Tab results set the page state directly and are re-sorted by the user's objective
 * before being exposed. loadTabs fires both triggers, whereas resortTab refires only the home info
 * and ad trigger.
 */
package com.zenletia.galtabex.main.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.common.isNullOrEmpty
import com.zenletia.galtabex.DataState
import com.zenletia.galtabex.account.UserInfoUtil
import com.zenletia.galtabex.main.home.HomeMainEntity
import com.zenletia.galtabex.main.model.HomeTab
import com.zenletia.galtabex.main.model.InstallTip
import com.zenletia.galtabex.main.model.MainTabRepository
import com.zenletia.galtabex.main.model.TabHeader
import com.zenletia.galtabex.objective.ObjectiveManager

class HomeViewModel : BaseViewModel() {

    private val repository = MainTabRepository()

    /**
     * Shared by the home info and ad streams. It is reset in loadTabs and resortTab.
     */
    var errorCount = 0
    private val loadAction = SingleLiveEvent<Unit>()


    val homeInfoLiveData: LiveData<CommonListEntity<HomeMainEntity>>

    val adLiveData: LiveData<TabHeader?>

    private val loadActionOld = SingleLiveEvent<Unit>()

    val tabsLiveData: LiveData<List<HomeTab>?>

    init {
        // Each firing of loadAction switches to a new repository request, and the mapping step
        // updates pageLiveData before passing the data on.
        homeInfoLiveData = Transformations.map(
            Transformations.switchMap(loadAction) {
                repository.getHomeInfo(UserInfoUtil.getLocalObjective())
            }
        ) {
            if (it.state != PageLiveData.NORMAL) {
                errorCount++
            }
            // Example: home info fails (count 1) and ads succeed, giving NORMAL; if both fail the
            // second result brings the count to 2, giving ERROR. Whichever stream arrives last
            // sets the final page state.
            if (errorCount == 2) {
                pageLiveData.value = PageLiveData.ERROR
            } else {
                pageLiveData.value = PageLiveData.NORMAL
            }
            it.data
        }

        adLiveData = Transformations.map(
            Transformations.switchMap(loadAction) {
                repository.getAdInfo()
            }
        ) {
            if (it.state != PageLiveData.NORMAL) {
                errorCount += 1
            }
            if (errorCount == 2) {
                pageLiveData.value = PageLiveData.ERROR
            } else {
                pageLiveData.value = PageLiveData.NORMAL
            }
            it.data
        }


        // The tab stream copies its page state straight into pageLiveData on every result,
        // separately from the error counter.
        tabsLiveData = Transformations.map(
            Transformations.switchMap(loadActionOld) {
                // Cached tabs are used only when the trigger value is null; a Unit trigger always
                // asks the repository.
                getTab(it == null)
            }
        ) {
            pageLiveData.value = it.state
            if (it.data.isNullOrEmpty()) {
                null
            } else {
                // The result is copied into a mutable list so it can be sorted in place without
                // changing the repository's list.
                val list = (it.data ?: emptyList()).toMutableList()
                ObjectiveManager.sortHomeTabByObjective(list)
                list
            }
        }
    }

    fun loadInstallTip(): LiveData<DataState<InstallTip?>> {
        return repository.installTip()
    }

    /**
     * Resets the shared counter before firing so errors from an earlier load cannot push this load
     * to ERROR.
     */
    fun loadTabs() {
        errorCount = 0
        loadAction.value = Unit
        loadActionOld.value = Unit
    }

    fun resortTab() {
        // Reloads home info and ads after resetting errorCount.
        errorCount = 0
        // Only the home info and ad trigger fires here, so the tab list is not requested again.
        loadAction.call()
    }

    private fun getTab(fromCached: Boolean): LiveData<DataState<List<HomeTab>?>> {
        val liveData = tabsLiveData.value
        // Wraps the tabs already shown in a new, already-set LiveData so switchMap emits them
        // without a repository call; a null or empty cache falls through to the repository.
        return if (fromCached && liveData != null && liveData.isNotEmpty()) {
            MutableLiveData<DataState<List<HomeTab>?>>().apply {
                value = DataState.success(liveData)
            }
        } else {
            repository.getTabs()
        }
    }

}
