/*
 * Wraps the account API calls for SMS codes, password or SMS login and password reset; each call
 * returns a fresh MutableLiveData that the network callbacks fill through postValue. Both login
 * paths go through login(), which on success stores the session via onLoginSuccess before posting
 * the result. Every posted state carries PageLiveData.CLOSE_DIALOG, on success and failure alike.
 */
package com.zenletia.galtabex.account.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.showError
import com.tencent.bugly.crashreport.CrashReport
import com.zenletia.common.utils.Global
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.DataState
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.AccountManager
import com.zenletia.galtabex.account.model.bean.User
import com.zenletia.galtabex.account.notice.NoticeInfoUtil
import com.zenletia.galtabex.common.dialog.KcRegisterGiftDialog
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.ParamsFactory
import com.zenletia.galtabex.common.network.UISourceWrapper
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.Request
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.common.network.response.ForegroundResponse
import com.zenletia.galtabex.common.network.sendRequest
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.utils.CookiesUtil
import com.zenletia.galtabex.utils.LocalUidUtils
import com.zenletia.galtabex.utils.SpUtils
import io.reactivex.Observable

class AccountRepository {

    /**
     * Created once, on first access, from the shared KcNet Retrofit instance.
     */
    private val api by lazy {
        KcNet.getRetrofit().create(Request.AccountApiService::class.java)
    }

    /**
     * 发送短信验证码
     */
    fun sendSmsCode(phoneNumber: String): LiveData<DataWrap<Boolean>> {
        // A new LiveData is made per call; postValue lets the callbacks deliver from any thread.
        val result = MutableLiveData<DataWrap<Boolean>>()
        val params = ParamsFactory.createGetSMSParams(phoneNumber)

        api.getSmsCode(params).sendRequest({ data, msg ->
            result.postValue(DataWrap(PageLiveData.CLOSE_DIALOG, true))
        }, { _, msg ->
            result.postValue(DataWrap(PageLiveData.CLOSE_DIALOG, false))
            // The error text appears 300 ms after false is posted; a null server message falls
            // back to the string resource.
            MainHandler.postDelayed(Runnable {
                showError(KcApplicationDelegate.sApp,
                    msg ?: KcApplicationDelegate.sApp.getString(R.string.error_send_verity_fail_tip))
            }, 300L)
        })
        return result
    }

    /**
     * 登录
     */
    fun loginByPassword(phoneNumber: String, password: String, from: String?): LiveData<DataState<UISourceWrapper<String>>> {
        return login(phoneNumber, api.loginByPassword(phoneNumber, password, from))
    }

    fun loginBySmsCode(phoneNumber: String, smsCode: String, from: String?): LiveData<DataState<UISourceWrapper<String>>> {
        return login(phoneNumber, api.loginBySmsCode(phoneNumber, smsCode, from))
    }

    /**
     * The two login methods differ only in which API observable they pass here.
     */
    private fun login(phoneNumber: String,
                      source: Observable<ForegroundResponse<User>>): LiveData<DataState<UISourceWrapper<String>>> {
        val result = MutableLiveData<DataState<UISourceWrapper<String>>>()

        // onLoginSuccess runs before postValue, so the stored login info and cookie already exist
        // when observers react; the server message becomes the wrapper's source.
        source.sendRequest({ data, msg ->
            onLoginSuccess(phoneNumber, data)
            result.postValue(DataState(PageLiveData.CLOSE_DIALOG,
                UISourceWrapper<String>(isSuccess = true, source = msg)))
        }, { _, errorMsg ->
            result.postValue(DataState(PageLiveData.CLOSE_DIALOG, UISourceWrapper<String>(isSuccess = false, source = errorMsg
                ?: "登录失败")))
        }, {
            // Error code 30028 is handed on as the bare text "30028" rather than a message, so the
            // caller can match on it; any other error uses its message or the fallback.
            val errorMessage = if (it?.errorCode == 30028) {
                30028.toString()
            } else {
                it?.errorMessage ?: "登陆失败"
            }
            result.postValue(DataState(PageLiveData.CLOSE_DIALOG, UISourceWrapper<String>(isSuccess = false, source = errorMessage)))
            // This callback always returns true after posting.
            return@sendRequest true
        })
        return result
    }

    /**
     * 登录成功后处理
     */
    private fun onLoginSuccess(phoneNumber: String, user: User?) {
        // A null user skips all storage, yet login() still posts success.
        user?.let {
            CrashReport.setUserId(phoneNumber)
            //保存本地登录信息
            SpUtils.saveUserLoginInfo(LocalUidUtils.getLocalUID(phoneNumber), it.uid, it.nickName, phoneNumber, it.token, it.isAutoRegister)
            // The token is also set as the kc_token cookie for every host in KC_HOSTS.
            CookiesUtil.writeCookies(CookiesUtil.KC_HOSTS, "kc_token", it.token)
            Global.getUid()
            // 拉取未读消息数量
            NoticeInfoUtil.loadUnreadCount()
            //自动注册的用户登录后刷新注册礼包
            if (it.isAutoRegister == 1) KcRegisterGiftDialog.reloadRegisterGift()
        }
    }

    /**
     * 重置密码
     */
    fun resetPassword(phoneNumber: String,
                      smsCode: String,
                      password: String): LiveData<DataState<String>> {
        val result = MutableLiveData<DataState<String>>()

        // The same password fills both of the last two arguments.
        val subscribe = api.resetPassword(phoneNumber,
            smsCode,
            password,
            password)
        KCSuperRetrofit.sendKCRequest(subscribe, object : RequestListener<User> {
            override fun onSuccess(data: User?) {
                // A successful reset logs the current account out and posts a null message; a
                // failure posts the server message instead.
                AccountManager.logout()//登出登陆
                result.postValue(DataState(PageLiveData.CLOSE_DIALOG, null))
                // The top activity is cast to PageInfoInterface for tracking; status is "1" here
                // and "0" in onFail.
                val activity = ActivityStack.getTopActivity() as PageInfoInterface
                Tracker.tracker(activity.pageInfo(), AppEvent.resetPasswordClick, hashMapOf("status" to "1"))
            }

            override fun onFail(errorcode: Int, message: String?) {
                result.postValue(DataState(PageLiveData.CLOSE_DIALOG, message))
                val activity = ActivityStack.getTopActivity() as PageInfoInterface
                Tracker.tracker(activity.pageInfo(), AppEvent.resetPasswordClick, hashMapOf("status" to "0"))
            }
        })
        return result
    }
}
