/*
 * Drives one screen's data by assigning values to private MutableLiveData triggers. Each trigger
 * goes with a repository call to a transform helper, and the result comes back as public LiveData.
 * The banner, study-tool and recommendation requests share pageLiveData for page state, while the
 * index request is given its own fresh MutableLiveData. Callers fire requests through the load and
 * reload methods. A plain boolean flag that is read once records whether the gift page should
 * open.
 */
package com.zenletia.galtabex.hole.worm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.zenletia.galtabex.hole.entity.FlagInfo
import com.zenletia.galtabex.hole.entity.HoleActivityEntity
import com.zenletia.galtabex.hole.entity.HoleRecommendEntity
import com.zenletia.galtabex.hole.entity.MyChallengeEntity
import com.zenletia.galtabex.hole.entity.StudyUtilEntity
import com.zenletia.galtabex.hole.entity.WormHoleIndexEntity

class WormHoleViewModel : LoadMoreViewModel() {

    private val repository by lazy { WormHoleRepository(viewModelScope) }

    private val requestBannerTopyLiveDate = MutableLiveData<Unit>()
    val bannerTopLiveData: LiveData<HoleActivityEntity> = transformSingleParamAndSplitLiveData(requestBannerTopyLiveDate, pageLiveData) {
        repository.getActivityList()
    }

    private val requestListLiveData by lazy { MutableLiveData<Map<String, String>>() }
    fun postToolUse(id: String?) {
        // A null id returns here, so no request is sent.
        id ?: return
        repository.postToolUse(id)
    }
    val resultStudyUtilListLiveData: LiveData<ArrayList<StudyUtilEntity>> =
            transformMultipleParamAndSplitLiveData(requestListLiveData, pageLiveData, {
                repository.reloadStudyUtilList(it)
            })

    /**
     * The filter is fixed at type "1" and myFollow "1", and each call builds a new map, so every
     * reload assigns a new value.
     */
    private fun createParams(): HashMap<String, String> {
        return hashMapOf(Pair("type", "1"), Pair("myFollow", "1"))
    }

    fun reloadUtilsList() {
        requestListLiveData.value = createParams()
    }

    /**
     * Each call makes a new repository request. Any state other than NORMAL maps to null, so
     * observers also get null while loading or on failure.
     */
    fun getMyChallenge(): LiveData<MyChallengeEntity> = Transformations.map(repository.getMyChallenge()) {
        if (it.state == PageLiveData.NORMAL) {
            it.data
        } else null
    }

    private val defaultInfoRequestLiveData by lazy { MutableLiveData<Unit>() }
    val wormHoleIndexResultLiveData: LiveData<WormHoleIndexEntity> =
            transformSingleParamAndSplitLiveData(defaultInfoRequestLiveData, MutableLiveData()) {
                repository.getWormHoleIndex()
            }

    private val holeRecommendPageNumberLivaData by lazy { MutableLiveData<Map<String, String>>() }
    /**
     * For example, pageNumber 3 gives pageNum "3" and pageSize "10".
     */
    fun loadRecommendListByPageNumber(pageNumber: Int) {
        val map = HashMap<String, String>().apply {
            put("pageNum", pageNumber.toString())
            put("pageSize", "10")
        }
        holeRecommendPageNumberLivaData.value = map
    }

    private val holeRecommendResult: LiveData<CommonListEntity<HoleRecommendEntity>> =
            transformMultipleParamAndSplitLiveData(holeRecommendPageNumberLivaData, pageLiveData, { repository.getHoleRecommendList(it) }, { onRequestSuccess(it.page, it.page.pageNum) })
    val recommendCardListLiveData: LiveData<ArrayList<HoleRecommendEntity>> = Transformations.map(holeRecommendResult) {
        // A null result or a missing list becomes null here.
        it?.list
    }

    fun reloadDefaultInfo() {
        // While the shared page state is LOADING, the index request is skipped.
        if (pageLiveData.value != PageLiveData.LOADING) {
            // Only the assignment matters; the value is never read.
            defaultInfoRequestLiveData.value = Unit
        }

    }

    fun postFlagCheckIn(): LiveData<FlagInfo> = repository.postHoleCheckIn()


    fun loadBannerTop() {
        // The lambda never reads the value, so null only acts as the signal that fires the banner
        // request.
        requestBannerTopyLiveDate.value = null
    }

    /**
     * toMyGiftPage sets this flag, and isToMyGiftPage reads it and clears it.
     */
    private var isToMyGiftPageValue = false

    // Returns the pending flag once and clears it.
    fun isToMyGiftPage(): Boolean {
        val tempValue = isToMyGiftPageValue
        isToMyGiftPageValue = false
        return tempValue
    }

    fun toMyGiftPage() {
        isToMyGiftPageValue = true
    }
}
