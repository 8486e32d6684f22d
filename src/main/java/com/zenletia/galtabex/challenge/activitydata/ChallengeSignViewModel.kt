/*
 * Drives a study-data sign screen: extras from the intent supply the activity id and title,
 * setting the id fetches the user's activity info, and posting list parameters loads a page of
 * sign entries. Likes go through ClickLikeDelegate to SignRepository.
 */
package com.zenletia.galtabex.challenge.activitydata

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.daysign.bean.DaySignListBean
import com.zenletia.galtabex.push.launchers.StudyDataPushExtra

class ChallengeSignViewModel : LoadMoreViewModel(), ClickLikeDelegate {
    val studyDataPushExtra by lazy {
        intent?.getSerializableExtra("extra") as? StudyDataPushExtra
    }
    val activityId by lazy {
        // Falls back to "5" when no extra carries an id; both the user-info request and the list
        // params use it.
        studyDataPushExtra?.activityId ?: "5"
    }
    val title by lazy {
        studyDataPushExtra?.title ?: "学习数据"
    }
    private val activityIdLiveData by lazy { MutableLiveData<String>() }
    val activityUserInfoLiveData = Transformations.switchMap(activityIdLiveData) {
        SignRepository.requestActivityUserInfo(it)
    }
    private val listParamsLiveData by lazy { MutableLiveData<Map<String, String>>() }
    /**
     * On success, onRequestSuccess gets the returned page and the requested pageNum, parsed from
     * the params and defaulting to 1.
     */
    val signListLiveData: LiveData<CommonListEntity<DaySignListBean>> = transformMultipleParamAndSplitLiveData(
            listParamsLiveData, pageLiveData, { params ->
        SignRepository.loadSignListData(KcNet.wormHoleRequest.getStudyDataSignList(params))
    }, { entity ->
        entity?.let { onRequestSuccess(entity.page, listParamsLiveData.value?.get("pageNum")?.toInt() ?: 1) }
    })


    override fun onCreate(savedInstanceState: Bundle?, intent: Intent) {
        super.onCreate(savedInstanceState, intent)
        // The lazy extras first read the intent here, after super.onCreate.
        setActivityIdParams()
    }


    fun setActivityIdParams() {
        activityIdLiveData.value = activityId
    }


    fun loadStudyDataMarkMessageList(pageNumber: String = "1",
                                     pageSize: String = "12") {

        val params = hashMapOf<String, String>().apply {
            put("activityId", activityId)
            put("pageSize", pageSize)
            put("pageNum", pageNumber)
        }
        // Assigning the map starts a new request, so call this on the main thread; pageNumber must
        // parse as an Int for the callback above.
        listParamsLiveData.value = params
    }

    override fun sayGood(studyId: Int, selfVote: Boolean): MutableLiveData<String> {
        return SignRepository.sayActivityLikeGood(studyId, selfVote)
    }

}
