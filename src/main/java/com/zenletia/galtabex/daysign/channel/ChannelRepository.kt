/*
 * Wraps three channel network calls so that each returns a LiveData at once and fills it when the
 * request answers. Each method builds a request observable through KcNet and hands it to
 * KCSuperRetrofit.sendKCRequest with a listener. That listener writes the outcome into a LiveData
 * created for that single call. The two loaders wrap results in DataWrap states (normal, empty,
 * error), while the follow call emits the raw string and sends an empty string on failure.
 */
package com.zenletia.galtabex.daysign.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener

/**
 * @Description     频道信息的数据仓库
 *
 */
class ChannelRepository {

    fun loadDaySignMainList(params: Map<String, String>): LiveData<DataWrap<ChannelList>> {
        // A new LiveData is made per call, so separate loads never share results; callers must
        // observe the instance returned here.
        val orderListWrapData = MutableLiveData<DataWrap<ChannelList>>()
        val observable = KcNet.getWormHoleRequest().getChannelMainList(params)
        KCSuperRetrofit.sendKCRequest<ChannelList>(observable, object : RequestListener<ChannelList> {
            override fun onSuccess(data: ChannelList?) {
                if (data != null) {
                    // Stamps the requested page onto the result: pageNum "3" gives 3, a missing
                    // key gives 1, and a non-numeric value makes toInt throw.
                    data.setCurrentPageNumber(params["pageNum"]?.toInt()  ?: 1)
                    orderListWrapData.value = DataWrap.normal(data)
                } else {
                    orderListWrapData.value = DataWrap.empty()
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                orderListWrapData.value = DataWrap.error()
            }
        })
        // Returned before the reply arrives, so observers first see no value until one of the
        // callbacks sets it.
        return orderListWrapData
    }
    fun loadDaySignMainInfo(channelId:Int): LiveData<DataWrap<ChannelInfoEntity>> {
        val orderListWrapData = MutableLiveData<DataWrap<ChannelInfoEntity>>()
        val observable = KcNet.getWormHoleRequest().getChannelMainInfo(channelId)
        KCSuperRetrofit.sendKCRequest<ChannelInfoEntity>(observable, object : RequestListener<ChannelInfoEntity> {
            override fun onSuccess(data: ChannelInfoEntity?) {
                if (data != null) {
                    orderListWrapData.value = DataWrap.normal(data)
                } else {
                    orderListWrapData.value = DataWrap.empty()
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                orderListWrapData.value = DataWrap.error()
            }
        })
        return orderListWrapData
    }
    fun followMe(channelId:Int, type:Int): LiveData<String?> {
        val orderListWrapData = MutableLiveData<String?>()
        val observable = KcNet.getWormHoleRequest().follow(channelId,type)
        KCSuperRetrofit.sendKCRequest<String>(observable, object : RequestListener<String> {
            override fun onSuccess(data: String?) {
                // A successful reply with no body emits null, which observers can tell apart from
                // the empty string sent on failure.
                orderListWrapData.value = data
            }

            override fun onFail(errorcode: Int, message: String?) {
                orderListWrapData.value = ""
            }
        })
        return orderListWrapData
    }
}
