/*
 * Fetches worm-hole screen data for a view model, and most methods return a new LiveData at once
 * that is filled when the request answers. Requests run in one of two ways: suspending calls
 * launched in the supplied scope inside nested try/catch blocks, or KCSuperRetrofit.sendKCRequest
 * with RequestListener callbacks. Results are wrapped in DataWrap as normal, empty or error. The
 * exception is postHoleCheckIn, which publishes a raw FlagInfo or null. getWormHoleIndex passes
 * its LiveData to getHoleDefaultInfo, so the index is published only after the second request
 * answers.
 */
package com.zenletia.galtabex.hole.worm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.KcErrorException
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.hole.entity.FlagInfo
import com.zenletia.galtabex.hole.entity.HoleActivityEntity
import com.zenletia.galtabex.hole.entity.HoleDefaultInfoEntity
import com.zenletia.galtabex.hole.entity.HoleRecommendEntity
import com.zenletia.galtabex.hole.entity.MyChallengeEntity
import com.zenletia.galtabex.hole.entity.StudyUtilEntity
import com.zenletia.galtabex.hole.entity.ToolId
import com.zenletia.galtabex.hole.entity.WormHoleIndexEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every coroutine-based method launches in this scope, so those requests are cancelled when the
 * scope is cancelled. The callback-based methods do not use it.
 */
class WormHoleRepository(private val viewModelScope: CoroutineScope) {

    fun getActivityList(): LiveData<DataWrap<HoleActivityEntity>> {
        val result: MutableLiveData<DataWrap<HoleActivityEntity>> = MutableLiveData()
        // The outer catch covers building the request and the inner catch covers sending it; both
        // publish the same error. A null entity publishes nothing, so observers never get a value
        // in that case.
        viewModelScope.launch {
            try {
                val body = KcNet.getTeachCoroutineRequest().getActivityList()
                try {
                    val activityEntity = KcNet.sendCoroutineRequestReturnData(body)
                    if (activityEntity != null) {
                        result.value = DataWrap.normal(activityEntity)
                    }
                } catch (e: Exception) {
                    result.value = DataWrap.error()
                }
            } catch (e: Exception) {
                result.value = DataWrap.error()
            }
        }
        return result
    }


    /**
     * 上报工具使用，结果不处理
     */
    fun postToolUse(id:String){
        // Fire-and-forget report. Null results and exceptions at either stage just end the
        // coroutine, and the caller gets nothing back.
        viewModelScope.launch {
            try {
                val body = KcNet.getTeachCoroutineRequest().postToolUse(ToolId(id))
                try {
                    KcNet.sendCoroutineRequestReturnData(body) ?: return@launch
                } catch (e: Exception) {
                    return@launch
                }
            } catch (e: Exception) {
                return@launch
            }
        }
    }


    /**
     * 获取我的挑战信息
     */
    fun getMyChallenge(): LiveData<DataWrap<MyChallengeEntity>> {
        val result: MutableLiveData<DataWrap<MyChallengeEntity>> = MutableLiveData()
        // Login is checked when the method is called, not when the coroutine runs.
        if (LoginModel.getInstance().hasLogin()) {
            viewModelScope.launch {
                try {
                    val body = KcNet.getCoroutineHoleRequest().getMyChallenge()
                    try {
                        val activityEntity = KcNet.sendCoroutineRequestReturnData(body)
                        if (activityEntity != null) {
                            result.value = DataWrap.normal(activityEntity)
                        }
                    } catch (e: Exception) {
                        result.value = DataWrap.error()
                    }
                } catch (e: Exception) {
                    result.value = DataWrap.error()
                }
            }
        } else {
            // For a logged-out user, empty is set synchronously, so the returned LiveData already
            // holds a value.
            result.value = DataWrap.empty()
        }
        return result
    }

    /**
     * 刷新学习工具列表
     */
    fun reloadStudyUtilList(params: Map<String, String>): LiveData<DataWrap<ArrayList<StudyUtilEntity>>> {
        val resultLiveData: MutableLiveData<DataWrap<ArrayList<StudyUtilEntity>>> = MutableLiveData()
        if (LoginModel.getInstance().hasLogin()) {
            val observable = KcNet.getWormHoleRequest().getStudyUtilList(params)
            KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<CommonListEntity<StudyUtilEntity>> {
                override fun onSuccess(data: CommonListEntity<StudyUtilEntity>?) {
                    // Only a non-null list publishes: a non-empty list gives normal and an empty
                    // list gives empty. A null body or null list publishes nothing, and the return
                    // just exits onSuccess.
                    if (data != null) {
                        val list = data.list
                        if (list != null) {
                            if (list.isNotEmpty()) {
                                resultLiveData.value = DataWrap.normal(list)
                            } else {
                                resultLiveData.value = DataWrap.empty()
                            }
                            return
                        }
                    }
                }

                override fun onFail(errorcode: Int, message: String?) {
                    setError(errorcode, message)
                }

                // A failure is published as an error holding a KcErrorException with the server's
                // code and message. The first argument is null.
                private fun setError(errorcode: Int, message: String?) {
                    resultLiveData.value = DataWrap.error(
                        null, KcErrorException(errorcode, message, null)
                    )
                }
            })
        } else {
            resultLiveData.value = DataWrap.empty()
        }
        return resultLiveData
    }

    /**
     * 获取虫洞首页动态
     */
    fun getWormHoleIndex(): LiveData<DataWrap<WormHoleIndexEntity>> {
        val resultLiveData: MutableLiveData<DataWrap<WormHoleIndexEntity>> = MutableLiveData()
        val observable = KcNet.getWormHoleRequest().getWormHoleIndex()
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<WormHoleIndexEntity> {
            override fun onSuccess(data: WormHoleIndexEntity?) {
                // Success does not publish here. The same LiveData and entity go to
                // getHoleDefaultInfo, and a null body stops the chain without posting anything.
                data?.let { getHoleDefaultInfo(resultLiveData, it) }
            }

            override fun onFail(errorcode: Int, msg: String?) {
                resultLiveData.value = DataWrap.error(null, KcErrorException(errorcode, msg, null))
            }
        })
        return resultLiveData
    }

    /**
     * 获取虫洞静态
     */
    fun getHoleDefaultInfo(
        resultLiveData: MutableLiveData<DataWrap<WormHoleIndexEntity>>,
        wormHoleIndexEntity: WormHoleIndexEntity
    ) {
        val observable = KcNet.getWormHoleRequest().getHoleDefaultInfo()
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<HoleDefaultInfoEntity> {
            override fun onSuccess(data: HoleDefaultInfoEntity?) {
                // The index entity passed in is mutated in place. A null default-info body still
                // publishes normal, just without that field.
                wormHoleIndexEntity.holeDefaultInfoEntity = data
                resultLiveData.value = DataWrap.normal(wormHoleIndexEntity)
            }

            override fun onFail(errorcode: Int, msg: String?) {
                // If this second request fails, the already-loaded index is discarded and only the
                // error is published.
                resultLiveData.value = DataWrap.error(null, KcErrorException(errorcode, msg, null))
            }
        })
    }

    /**
     * 获取推荐动态列表
     */
    fun getHoleRecommendList(params: Map<String, String>): LiveData<DataWrap<CommonListEntity<HoleRecommendEntity>>> {
        val resultLiveData: MutableLiveData<DataWrap<CommonListEntity<HoleRecommendEntity>>> = MutableLiveData()
        val observable = KcNet.getWormHoleRequest().getHoleRecommendList(params)
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<CommonListEntity<HoleRecommendEntity>> {
            override fun onSuccess(data: CommonListEntity<HoleRecommendEntity>?) {
                data?.let {
                    // The page number is taken from the request params rather than from the
                    // response. For example, params with pageNum "3" give 3, and missing pageNum
                    // gives 1. The string is parsed with toInt, which throws NumberFormatException
                    // on non-numeric text.
                    it.page?.let {
                        it.pageNum = params["pageNum"]?.toInt() ?: 1
                    }
                }
                // A null body or a null or empty list is reported as empty rather than normal.
                if (data != null && !data.list.isNullOrEmpty()) {
                    resultLiveData.value = DataWrap.normal(data)
                } else {
                    resultLiveData.value = DataWrap.empty()
                }
            }

            override fun onFail(errorcode: Int, msg: String?) {
                resultLiveData.value = DataWrap.error(null, KcErrorException(errorcode, msg, null))
            }
        })
        return resultLiveData
    }


    /**
     * 签到接口
     */
    fun postHoleCheckIn(): LiveData<FlagInfo> {
        val resultLiveData: MutableLiveData<FlagInfo> = MutableLiveData()
        val observable = KcNet.getWormHoleRequest().postHoleCheckIn()
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<FlagInfo> {
            override fun onSuccess(data: FlagInfo?) {
                // Observers get the FlagInfo on success. A missing body and a failed request both
                // publish null, so the two cases look the same to observers.
                if (data != null) {
                    resultLiveData.value = data
                } else {
                    resultLiveData.value = null
                }
            }

            override fun onFail(errorcode: Int, msg: String?) {
                // The error code and message are dropped here, unlike the other callback-based
                // methods.
                resultLiveData.value = null
            }
        })
        return resultLiveData
    }
}
