/*
 * Wraps two network calls about SMS notification state. Each call goes through
 * KCSuperRetrofit.sendKCRequest with a RequestListener that turns the outcome into a plain
 * callback. Reading the state hands back the entity, or null on failure. Switching hands back a
 * Boolean and also logs a tracking event with the page info of the top activity.
 */
package com.zenletia.galtabex.usercenter.model

import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.usercenter.bean.SMSNotifyEntity

/**
 * 短信通知设置
 */
class MessageSettingRepository {

    fun getSmsNotifyState(callBack: (SMSNotifyEntity?)->Unit) {
        // Any failure becomes null, so callers can't tell an error apart from an empty body.
        KCSuperRetrofit.sendKCRequest(KcNet.getTeachingRequest().getSmsNotifyState(), object: RequestListener<SMSNotifyEntity> {
            override fun onSuccess(data: SMSNotifyEntity?) {
                callBack(data)
            }
            override fun onFail(errorcode: Int, message: String?) {
                callBack(null)
            }
        })
    }

    private fun track(isTurnOn: Boolean, isSuccess: Boolean) {
        val currentPageInfo = (ActivityStack.getTopActivity() as PageInfoInterface?)?.pageInfo()
        val eventExt = HashMap<String, String>().also {
            // The state code depends on both flags: success and on gives "1", success and off "2",
            // failure and on "0", failure and off "3".
            it["state"] = if (isSuccess) {
                if (isTurnOn) "1" else "2"
            } else {
                if (isTurnOn) "0" else "3"
            }
        }
        Tracker.tracker(currentPageInfo, AppEvent.systemMessagesRemindClick, eventExt)
    }

    /**
     * 打开\关闭短信
     */
    fun switchSmsNotifyState(status: Int, callBack: (Boolean)->Unit) {
        val param = HashMap<String, String>()
        param["status"] = status.toString()
        KCSuperRetrofit.sendKCRequest(KcNet.getTeachingRequest().switchSmsNotifyState(param), object: RequestListener<String> {
            override fun onSuccess(data: String?) {
                callBack(true)
                // Here the callback runs before tracking, while in onFail tracking runs first.
                track(status == 1, true)
            }
            override fun onFail(errorcode: Int, message: String?) {
                // An error code of 0 counts as success for both the tracked state and the
                // callback. For example, onFail(0, msg) with status 1 tracks "1" and reports true.
                track(status == 1, errorcode == 0)
                callBack(errorcode == 0)
            }
        })
    }


}
