/*
 * Opens a WeChat mini program, either from a push or from other code through the companion launch.
 * The push path rejects a missing payload with ILLEGAL_ARGS and then hands the context and data to
 * the companion. The companion checks that WeChat is installed, builds a WXLaunchMiniProgram
 * request and sends it, with the program type chosen by build environment.
 */
package com.zenletia.galtabex.push.launchers

import android.content.Context

import com.galtabex.library.base.kc.ToastUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zenletia.common.orElse
import com.zenletia.galtabex.EnvConfig
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.push.model.bean.WxMiniProgram

class WxMiniProgramPushLauncher : PushLauncher<WxMiniProgram>() {

    override fun launch(delegate: StartActivityDelegate, actionName: String, data: WxMiniProgram?): PushState {
        if (data == null) {
            return PushState.ILLEGAL_ARGS
        }
        val activity = delegate.activity
        // The Boolean from the companion is ignored, so SUCCESS is returned even when WeChat is
        // not installed.
        launch(activity as Context, data)
        return PushState.SUCCESS
    }

    companion object {

        /**
         * Returns true as soon as the request has been sent. Returns false when WeChat is absent
         * or the program is null; the result of sendReq itself is not returned.
         */
        fun launch(context: Context, wxMiniProgram: WxMiniProgram?): Boolean {
            val api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER")
            if (!api.isWXAppInstalled) {
                ToastUtils.show(msg = "您的手机没有安装微信")
                return false
            }
            return if (wxMiniProgram != null) {
                val miniReq = WXLaunchMiniProgram.Req()
                // A null userName or path becomes an empty string in the request.
                miniReq.userName = wxMiniProgram.userName ?: ""
                miniReq.path = wxMiniProgram.path ?: ""
                miniReq.miniprogramType = getMiniProgramType(wxMiniProgram)
                api.sendReq(miniReq)
                true
            } else {
                false
            }
        }

        // outside release builds the preview version (type 2) of the mini program is opened
        private fun getMiniProgramType(program: WxMiniProgram): Int {
            return if ("release" == EnvConfig.envType) {
                program.miniprogramType.orElse(0)
            } else {
                2
            }
        }
    }

}
