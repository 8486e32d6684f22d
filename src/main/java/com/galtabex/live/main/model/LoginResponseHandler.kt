/*
 * Handles the login response by storing it and its session id bytes on the model and marking the
 * model online when the room state is online. Once logged in, it starts playback and calls
 * onPlayBack if the room is in playback state, then always calls onLogin. The meta callback is
 * registered before startPlayBack, so the playback-in report waits for the first meta.
 */
package com.galtabex.live.main.model

import com.galtabex.live.KliveImp
import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.proto.message.DownLoginResponse
import com.galtabex.live.utils.doLog

class LoginResponseHandler(private val model: PlayerModel) : (LiveAction<DownLoginResponse>) -> Unit {

    override fun invoke(action: LiveAction<DownLoginResponse>) {
        KliveImp.log(PlayerModel.TAG, "MSG_DOWN_LOGIN_RESPONSE")
        model.mLoginResponse = action.pb
        model.mSessionIdBytes = model.mLoginResponse?.sessionId?.toByteArray()
        if (!model.isOnline) {
            // isOnline only moves from false to true here; a later response that is not online
            // never clears it.
            model.isOnline = model.mLoginResponse?.roomConfig != null && model.mLoginResponse?.roomConfig?.state == IPlayerModel.STATE_ONLINE
        }
        if (model.isLogin()) {
            if (model.mLoginResponse?.roomConfig?.state == IPlayerModel.STATE_PLAYBACK) {
                doLog(model.javaClass.name, "STATE_PLAYBACK")
                model.mMessageCenter?.playBack?.setMetaReceiveCallback {
                    //这个回调用来判断，回放是否已经开始，然后决定是否上报回放事件
                    model.hasMeta = true
                    model.reportPlaybackIn()
                    doLog(model.javaClass.name, "setMetaReceiveCallback")
                }
                //播放回放
                model.mMessageCenter?.startPlayBack()
                model.mLoginCallBack?.onPlayBack()
            }

            model.mLoginCallBack?.onLogin()
        }

    }
}
