/*
 * Links and unlinks the signed-in user's WeChat account and refreshes the cached profile. Binding
 * is a two-step flow: bindWechat checks for the WeChat app and sends an auth request, and the
 * WeChat response later reaches setCode, which sends the returned code to the server. The
 * singleton keeps the pending listener, the verification code and a busy flag between those calls,
 * so setCode only has something to report after bindWechat has stored a listener. Successful bind
 * or unbind writes 1 or 0 through SpUtils.saveIsBindWechat.
 */
package com.zenletia.galtabex.accountSetting

import android.app.Activity
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.kc.showError
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.model.bean.UserAllInfo
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog
import com.zenletia.galtabex.utils.SpUtils
import kotlin.jvm.JvmStatic

object WXBindManager {

    enum class ResponseState {
        SUCCESS, FAIL, CANCEL
    }

    /**
     * Holds one pending caller at a time and is shared by the bind and unbind flows, so starting
     * one while the other waits replaces the earlier listener. Every result path sets it to null
     * after invoking it.
     */
    private var mListener: ((ResponseState)->Unit)? = null

    /**
     * Set to true only while the server bind request is in flight. It is cleared again in setCode,
     * setBinding and both request callbacks.
     */
    private var isBinding = false

    /**
     * Saved by bindWechat and read later in requestForOpenID, because the WeChat response arrives
     * without it. It defaults to an empty string.
     */
    private var verificationCode = ""

    @JvmStatic
    fun getInstance() = this

    fun setBinding() {
        isBinding = false
    }

    /**
     * 绑定微信 检查是否有微信客户端
     */
    fun bindWechat(verificationCode: String = "", listener: ((ResponseState)->Unit)?) {
        // With no top activity the call returns silently and the listener is never invoked.
        // Without WeChat installed, the listener is neither stored nor invoked; only the toast
        // appears.
        val activity = ActivityStack.topActivity ?: return
        this.verificationCode = verificationCode
        val mWXApi = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID")
        if (mWXApi.isWXAppInstalled) {
            mListener = listener
            bind(activity)
        } else {
            ToastUtils.show(msg = "您的手机没有安装微信")
        }
    }

    private fun bind(activity: Activity) {
        // Skips sending a new auth request while a server bind request is still pending.
        if (isBinding) return
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "galtabex"
        val api = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID")
        api.sendReq(req)
    }

    /**
     * 微信回调
     */
    fun setCode(errorCode: Int, code: String) {
        // The flag is reset before dispatch, so the isBinding guard in requestForOpenID passes on
        // this path.
        isBinding = false
        when (errorCode) {
            // On ERR_OK the listener stays set until the server replies. Cancel reports CANCEL
            // without a toast, and every other code reports FAIL with a toast.
            BaseResp.ErrCode.ERR_OK -> requestForOpenID(code)
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                mListener?.invoke(ResponseState.CANCEL)
                mListener = null
            }
            else -> {
                mListener?.invoke(ResponseState.FAIL)
                ToastUtils.show(msg = "绑定失败")
                mListener = null
            }
        }
    }

    /**
     * 请求绑定微信
     */
    private fun requestForOpenID(code: String) {
        if (isBinding) return
        isBinding = true
        val request = KcNet
                .commonRequest
                .bindWechat(verificationCode, code)
        KCSuperRetrofit.sendKCRequest(request, object : RequestListener<AccountSettingResultData> {
            public override fun onSuccess(data: AccountSettingResultData) {
                // A null success counts as failure, since only an explicit true takes the success
                // branch.
                if (data.success == true) {
                    SpUtils.saveIsBindWechat(1)
                    mListener?.invoke(ResponseState.SUCCESS)
                    ToastUtils.show(R.string.bind_success)
                } else {
                    mListener?.invoke(ResponseState.FAIL)
                    ToastUtils.show(R.string.bind_fail)
                }
                mListener = null
                isBinding = false
            }

            public override fun onFail(errorcode: Int, message: String) {
                mListener?.invoke(ResponseState.FAIL)
                // Error code 30022 shows the bind_others_fail string; any other code shows the
                // server's message.
                if (errorcode != 30022) {
                    KcApplicationDelegate.sApp.showError(message)
                } else {
                    KcApplicationDelegate.sApp.showError(KcApplicationDelegate.sApp.getString(
                            R.string.bind_others_fail
                    ))
                }
                mListener = null
                isBinding = false
            }
        })
    }

    /**
     * 取消绑定微信
     */
    fun unbindWechat(listener: ((ResponseState) -> Unit)?) {
        val activity = ActivityStack.topActivity?:return
        // The dialog is shown first and then configured. The listener is stored only in
        // confirmClick, so cancelling leaves it unset and never invokes it.
        CommonConfirmTipDialog(activity).run {
            show()
            setConfirmTxt(R.string.submit)
            setCancleTxt(R.color.black, R.string.cancel)
            setTitle(KcApplicationDelegate.sApp.resources.getString(R.string.wechat_unbind_for_sure))
            setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
                override fun confirmClick() {
                    mListener = listener
                    val request = KcNet
                            .commonRequest
                            .unbindWechat()
                    KCSuperRetrofit.sendKCRequest(request, object : RequestListener<AccountSettingResultData> {
                        override fun onSuccess(data: AccountSettingResultData) {
                            if (data.success == true) {
                                // Clears the stored bind flag only after the server reports
                                // success.
                                SpUtils.saveIsBindWechat(0)
                                mListener?.invoke(ResponseState.SUCCESS)
                                ToastUtils.show(R.string.unbind_success)
                            } else {
                                mListener?.invoke(ResponseState.FAIL)
                                ToastUtils.show(R.string.unbind_fail)
                            }
                            mListener = null
                        }

                        override fun onFail(errorcode: Int, message: String) {
                            mListener?.invoke(ResponseState.FAIL)
                            ToastUtils.show(R.string.unbind_fail)
                            mListener = null
                        }
                    })
                }

                override fun cancleClick() {
                }
            })
        }
    }

    /**
     * 获取用户信息
     */
    fun refreshUserInfo(onResponse: (ResponseState, UserAllInfo?) -> Unit) {
        val observable = KcNet
                .commonRequest
                .allUserInfo
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<UserAllInfo?> {
            public override fun onSuccess(data: UserAllInfo?) {
                // A null payload returns without calling onResponse, so the caller gets no SUCCESS
                // or FAIL for that case.
                if (data == null) {
                    return
                }
                data.run {
                    // Profile fields are written to SpUtils before onResponse runs, so the
                    // callback can read the updated values.
                    SpUtils.save("uid", uid)
                    SpUtils.save("login_nickname", nickName)
                    SpUtils.save("login_avatarUrl", avatarUrl)
                    SpUtils.saveUserNeedPwd(needSetPassword)
                    SpUtils.saveIsBindWechat(wechatBindState)
                    onResponse(ResponseState.SUCCESS, this)
                }
            }

            public override fun onFail(errorcode: Int, message: String?) {
                onResponse(ResponseState.FAIL, null)
            }
        })
    }


}
