/*
 * Runs the lesson reminder settings screen, with switches for WeChat pushes, calendar sync and SMS
 * course notices. Taps on the switches go to MessageSettingViewModel, and its LiveData drive the
 * switch states and decide which WeChat dialog to open. The calendar switch starts from
 * LessonCalendarSyncManager's stored flag and is later updated by that manager's permission
 * LiveData. Turning SMS off or unbinding WeChat first asks for confirmation in a
 * CommonConfirmTipDialog. After the WeChat bind fragment is shown, a flag makes the next onResume
 * reload the push state.
 */
package com.zenletia.galtabex.usercenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.zenletia.common.orElse
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.KcSwitchButton
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog
import com.zenletia.galtabex.setting.ui.WechatNotificationDialogFragment
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.usercenter.model.LessonCalendarSyncManager
import com.zenletia.galtabex.usercenter.vm.MessageSettingViewModel

class MessageSettingActivity : AbsGaltaBexActivity<MessageSettingViewModel>(), PageInfoInterface {

    /**
     * Holds the SMS confirm dialog while it is open so repeated taps do not stack a second one;
     * either button clears it.
     */
    private var smsUnbindDialog: CommonConfirmTipDialog? = null
    private var wechatUnbindDialog: CommonConfirmTipDialog? = null
    /**
     * This one lazily built object is shared by every Tracker call on this screen and is also
     * returned from pageInfo().
     */
    private val pageInfo: PageInfo by lazy {
        val pageInfo = PageInfo()
        pageInfo.pageName = "courseNoticePage"
        pageInfo.pageCHSName = "开课提醒"
        pageInfo
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, MessageSettingActivity::class.java))
        }
    }

    override fun getContentId(): Int = R.layout.activity_message_setting_layout

    override fun getTitleStr(): String {
        return "开课提醒"
    }

    override fun getViewModelClazz(): Class<MessageSettingViewModel> {
        return MessageSettingViewModel::class.java
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        // The stored flag is applied before the click listener is attached, so the first tap
        // toggles from the persisted state.
        findViewById<KcSwitchButton>(R.id.calendar_sync_notification).isChecked = LessonCalendarSyncManager.getCalendarSyncEnable()
        initListener()
        initLiveDataObserver()
    }

    private fun initListener() {
        findViewById<KcSwitchButton>(R.id.wechatNotificationSwitch).setOnCheckedChangeListener { it ->
            viewModel.enableWechat(it)
        }
        // The state is read inside the click, after the tap. Only switching off is tracked here,
        // because the result of switching on arrives later through permissionRequestLiveData.
        findViewById<KcSwitchButton>(R.id.calendar_sync_notification).setOnClickListener {
            val isChecked = findViewById<KcSwitchButton>(R.id.calendar_sync_notification).isChecked
            viewModel.enableCalendar(isChecked)
            if (!isChecked) {
                trackCalendar(2)
            }
        }

        findViewById<KcSwitchButton>(R.id.course_sms_notification).setOnClickListener {
            // An unchecked switch after the tap means the user wants to stop SMS. That needs
            // confirmation, so nothing reaches the view model until the dialog's confirm button is
            // pressed.
            if (findViewById<KcSwitchButton>(R.id.course_sms_notification).isChecked.not()) {
                showSMSUnbindDialog()
            } else {
                viewModel.openSmsNotify()
            }

        }


    }

    private fun trackCalendar(state: Int) {
        val params = HashMap<String, String>()
        //1表示开启成功,2表示关闭,0表示开启失败
        params["state"] = state.toString()
        Tracker.tracker(this.pageInfo, AppEvent.calendarSyncClick, params)
    }

    private fun initLiveDataObserver() {
        viewModel.apply {
            // Mirrors the WeChat push state onto the switch and tracks it as "1" when on and "0"
            // otherwise.
            weChatNotificationLiveData.observe(this@MessageSettingActivity, Observer {
                findViewById<KcSwitchButton>(R.id.wechatNotificationSwitch).isChecked = it.orElse(false)

                val params = HashMap<String, String>()
                params["state"] = if (it.orElse(false)) "1" else "0"
                Tracker.tracker(pageInfo, AppEvent.wxRemindUse, params)
            })

            weChatNotificationDialogLiveData.observe(this@MessageSettingActivity, Observer {
                // A null value is ignored. True opens the bind fragment and false opens the unbind
                // confirmation.
                it ?: return@Observer

                if (it) {
                    showWechatBindDialog()
                } else {
                    showWeChatUnbindDialog()
                }
            })

            smsNotificationLiveData.observe(this@MessageSettingActivity, Observer {
                findViewById<KcSwitchButton>(R.id.course_sms_notification).isChecked = it
            })

            // These loads run each time the screen initialises, so the switches reflect the state
            // held by the view model.
            loadWechatPushState()
            loadSmsPushState()

            // Each emission from the shared calendar manager sets the switch and tracks state 1
            // when the value is true and state 0 for anything else.
            LessonCalendarSyncManager.permissionRequestLiveData.observe(this@MessageSettingActivity, Observer {
                findViewById<KcSwitchButton>(R.id.calendar_sync_notification).isChecked = it
                if (it == true) {
                    //1表示开启成功,2表示关闭,0表示开启失败
                    trackCalendar(1)
                } else {
                    trackCalendar(0)
                }

            })
        }
    }

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    private fun showWechatBindDialog() {
        // reload the push state on resume
        callShowWechatBindDialog = true

        WechatNotificationDialogFragment.show(supportFragmentManager)
    }


    private fun showSMSUnbindDialog() {
        // Only one SMS confirm dialog can be open at a time.
        if (smsUnbindDialog?.isShowing == true)
            return

        val dialog = CommonConfirmTipDialog(this)
        // The dialog is shown first, and then its texts and listener are filled in.
        dialog.show()
        dialog.setConfirmTxt(R.string.sure_close)
        dialog.setCancleTxt(R.color.black, R.string.cancel)
        dialog.setTitle(resources.getString(R.string.sms_unbind_content_text))
        dialog.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {

            override fun confirmClick() {
                smsUnbindDialog = null
                viewModel.closeSmsNotify()

                Tracker.tracker(pageInfo, AppEvent.closeSystemMessagesConfirmClick)
            }

            override fun cancleClick() {
                // Cancelling pushes true into the SMS LiveData so its observer re-checks the
                // switch the user just turned off.
                viewModel.smsNotificationLiveData.value = true
                smsUnbindDialog = null

                Tracker.tracker(pageInfo, AppEvent.closeSystemMessagesCancelClick)
            }

        })

        smsUnbindDialog = dialog

        // This event is sent once for every dialog actually created.
        Tracker.tracker(pageInfo, AppEvent.closeSystemMessagesWindowShow)
    }

    private fun showWeChatUnbindDialog() {
        // The same single-dialog guard as for SMS, kept in its own field.
        if (wechatUnbindDialog?.isShowing == true)
            return

        val dialog = CommonConfirmTipDialog(this)
        dialog.show()
        dialog.setConfirmTxt(R.string.submit)
        dialog.setCancleTxt(R.color.black, R.string.cancel)
        dialog.setTitle(resources.getString(R.string.wechat_unbind_content_text))
        dialog.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {

            override fun confirmClick() {
                wechatUnbindDialog = null
                // Only confirm asks the view model to unbind. Cancel just drops the reference, and
                // the switch is left to the WeChat state LiveData.
                viewModel.unbindWechat()
            }

            override fun cancleClick() {
                wechatUnbindDialog = null
            }

        })

        wechatUnbindDialog = dialog
    }

    /**
     * Set only in showWechatBindDialog and used up at most once in onResume.
     */
    private var callShowWechatBindDialog = false

    override fun onResume() {
        super.onResume()

        //从微信绑定弹框返回后重新拉取微信推送状态
        if (callShowWechatBindDialog) {
            viewModel.loadWechatPushState()
            // Cleared so that later resumes without a new bind dialog do not reload the state
            // again.
            callShowWechatBindDialog = false
        }
    }
}
