/*
 * Holds LiveData for the WeChat and SMS push switches and forwards user actions to SettingModel,
 * LessonCalendarSyncManager and MessageSettingRepository. Each load or switch writes its callback
 * result back into the matching LiveData, so the UI shows the settled state rather than the tapped
 * one. SMS switches wrap the request in a loading dialog that is dismissed inside the callback.
 */
package com.zenletia.galtabex.usercenter.vm

import androidx.lifecycle.MutableLiveData
import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.classroom.common.showLoadingDialog
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.setting.model.SettingModel
import com.zenletia.galtabex.usercenter.model.LessonCalendarSyncManager
import com.zenletia.galtabex.usercenter.model.MessageSettingRepository

class MessageSettingViewModel: BaseViewModel() {

    val repository = MessageSettingRepository()
    val weChatNotificationLiveData = MutableLiveData<Boolean>() // 微信推送
    val weChatNotificationDialogLiveData = SingleLiveEvent<Boolean>() // 微信推送设置弹窗


    val smsNotificationLiveData = MutableLiveData<Boolean>() // 短信推送

    /**
     * 控制微信推送
     */
    fun enableWechat(enable: Boolean) {
        // When the request differs from the current value, the switch is held at !enable and the
        // dialog event carries enable. For example, current false with enable true leaves the
        // LiveData false and fires the dialog with true. An equal value does nothing.
        var needCancel = enable != weChatNotificationLiveData.value
        if (needCancel) {
            weChatNotificationLiveData.value = !enable
            weChatNotificationDialogLiveData.value = enable
        }
    }

    /**
     * 控制日历同步
     */
    fun enableCalendar(enable: Boolean) {
        if (enable) {
            // Turning on is posted to handler rather than run inline, while turning off is applied
            // directly.
            handler.post {
                LessonCalendarSyncManager.syncLessonCalendarData(false, false)
            }
        } else {
            LessonCalendarSyncManager.setCalendarSyncEnable(false)
        }
    }

    /**
     * 获取微信推送状态
     */
    fun loadWechatPushState(){
        SettingModel.loadWechatPushStatus {
            weChatNotificationLiveData.value = it
        }
    }

    /**
     * 关闭微信推送
     */
    fun unbindWechat() {
        SettingModel.unbindWechat {
            weChatNotificationLiveData.value = it
        }
    }

    /**
     * 获取短信推送状态
     */
    fun loadSmsPushState() {
        repository.getSmsNotifyState {
            // A null entity from a failed request shows as off.
            smsNotificationLiveData.value = it?.smsNotify == 1
        }
    }

    /**
     * 打开短信推送
     */
    fun openSmsNotify() {
        showLoadingDialog()
        repository.switchSmsNotifyState(1) {
            smsNotificationLiveData.value = it
            dismissLoadingDialog()
        }
    }
    /**
     * 关闭短信推送
     */
    fun closeSmsNotify() {
        showLoadingDialog()
        repository.switchSmsNotifyState(0) {
            // The callback reports success, so success shows the switch off and failure keeps it
            // on.
            smsNotificationLiveData.value = !it
            dismissLoadingDialog()
        }
    }

}
