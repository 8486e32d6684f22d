/*
 * Turns the user's WeChat binding state into display text. loadUserInfo asks WXBindManager to
 * refresh the user info, then posts either the bound or the unbound string to a SingleLiveEvent
 * that callers observe.
 */
package com.zenletia.galtabex.accountSetting

import android.content.Context
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.model.bean.UserAllInfo

class AccountSettingViewModel : BaseViewModel() {
    private val bindWechatAction = SingleLiveEvent<String>()

    /**
     * The event is returned at once and gets its value later, when the refresh callback runs. A
     * null info, or any state other than 1, gives the unbound text.
     */
    fun loadUserInfo(context: Context): SingleLiveEvent<String> {
        WXBindManager.getInstance().refreshUserInfo { _, userAllInfo: UserAllInfo? ->
            bindWechatAction.value = context.getString(
                if (userAllInfo?.wechatBindState == 1) {
                    R.string.state_bind
                } else R.string.state_unbind
            )
        }
        return bindWechatAction
    }
}
