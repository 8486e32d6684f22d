/*
 * Keeps the DownSpeakAllow entries pushed by the player model and mirrors them to the view and
 * controller. The init block registers model callbacks: create sets the audio/video mode, allow
 * adds an entry, over removes entries matching candidateId, and close clears the list. Allow, over
 * and close each call update, which acts on the UI thread and only in audio mode. After release,
 * params is null, so safeParams skips every block.
 */
package com.galtabex.live.speak

import com.galtabex.live.model.proto.message.DownSpeakAllow
import com.galtabex.live.runOnUiThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SpeakUsersPresenter(var params: SpeakUsersParams?) : CoroutineScope by MainScope() {
    val allows: ArrayList<DownSpeakAllow> = ArrayList()
    var isVideo: Boolean = false// 音频 视频
    var controller: SpeakUsersController? = null

    init {
        safeParams {
            val model = it.model
            model.setDownSpeakCreateCallBack {
                isVideo = it.video
            }
            model.setDownSpeakAllowCallBack {
                allows.add(it)
                update()
            }
            model.setDownSpeakOverCallBack {
                allows.removeAll { allow ->
                    allow.candidateId == it.candidateId
                }
                update()
            }
            model.setDownSpeakCloseCallBack {
                allows.clear()
                update()
                // Reset after update, so that call still sees the closing session's mode.
                isVideo = false
            }
        }
    }

    fun update() {
        // Read before posting, so the UI block uses the mode at call time.
        val isVideo = this.isVideo
        safeParams {
            runOnUiThread {
                if (!isVideo) {//只有音频课堂才显示用户列表
                    if (allows.isNotEmpty()) {
                        controller?.onShow()
                        it.view.showUsers()
                    } else {
                        controller?.onHide()
                        it.view.hideUsers()
                    }
                    it.view.updateDatas()
                }
            }
        }
    }

    fun release() {
        cancel()
        params = null
        controller = null
    }

    fun safeParams(block: (params: SpeakUsersParams) -> Unit) {
        this.params?.let { block(it) }
    }

    fun reset() {
        // Once release has cancelled the scope, this coroutine never runs.
        launch(Dispatchers.Main) {
            safeParams {
                allows.clear()
                isVideo = false
                controller?.onHide()
                it.view.hideUsers()
            }
        }
    }
}
