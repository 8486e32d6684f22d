/*
 * Keeps a discussion channel alive by HTTP short polling. start logs in with the current player
 * timeline, passes the login payload to dataReceiver, marks the channel CONNECTED and schedules
 * polling. Each poll runs on the handler, hands the response bytes to dataReceiver and queues the
 * next poll a second later. A failed login retries after two seconds. A failed poll resets the
 * channel and then either reports the error through onError or starts again.
 */
package com.galtabex.discuss.datasource.live

import android.os.Handler
import com.galtabex.discuss.common.createRequest
import com.galtabex.discuss.common.log
import com.galtabex.discuss.net.bean.LoginResponse
import com.galtabex.discuss.net.bean.PollingResponse
import com.galtabex.discuss.tracker.DiscussEvent
import com.galtabex.discuss.tracker.DiscussTracker
import com.galtabex.live.getInvokePathString
import com.galtabex.live.discuss.packet.UseType
import com.galtabex.live.main.model.http.SuperRetrofit
import okhttp3.RequestBody

/** 轮询通道的控制流程类
 * @param getTimeline 获取当前播放器时间轴
 * @param dataReceiver 消息回调
 * @param onError 错误回调
 */
class LiveHttpClient(
        private val getTimeline: () -> Long,
        private val dataReceiver: (ByteArray) -> Unit,
        private val onError: (errorCode: Int, message: String?) -> Unit,
        private val useType: UseType
) : ILiveDiscussDataSource {

    companion object {

        private const val TAG = "LiveHttpClient"
    }

    /**
     * Set by stop and cleared by start. While it is true, request and the login success callback
     * return early, so no further poll is queued.
     */
    private var isStop = false
    /**
     * A Handler built with no Looper uses the looper of the thread that creates this object, so
     * the loop and restart runnables run on that thread.
     */
    private var handler = Handler()
    /**
     * start and reset set this to null, and loopRunnable does nothing while it is null.
     */
    override var token: String? = ""
    /**
     * start acts only in IDLE or DISCONNECTED, so calling it again while CONNECTING or CONNECTED
     * is ignored.
     */
    private var connectState: ConnectState = ConnectState.IDLE

    /**
     * Holds a single listener, which onConnectStateChanged replaces.
     */
    private var connectStateCallback: (state: ConnectState) -> Unit = {}


    override fun isConnected(): Boolean {
        return connectState == ConnectState.CONNECTED
    }

    override fun onConnectStateChanged(callback: (state: ConnectState) -> Unit) {
        connectStateCallback = callback
    }

    override fun getConnectState(): ConnectState {
        return connectState
    }

    //请求后台
    private fun request(needDelay: Boolean = true) {
        // Removes any pending loopRunnable before posting, so at most one poll is queued. The poll
        // is posted after 1000 ms by default, or at once when needDelay is false.
        log(TAG, "isRelease = $isStop")
        if (isStop) {
            return
        }
        handler.removeCallbacks(loopRunnable)
        if (needDelay) {
            handler.postDelayed(loopRunnable, 1000)
        } else {
            handler.post(loopRunnable)
        }
    }

    override fun start() {
        if (connectState == ConnectState.IDLE || connectState == ConnectState.DISCONNECTED) {
            updateConnectState(ConnectState.CONNECTING)
            log(TAG, "start:${getInvokePathString(Thread.currentThread().stackTrace, 30)}")
            // Clears the token and both queued runnables, so a restart does not leave an old poll
            // or a second restart pending.
            token = null
            handler.removeCallbacks(restartRunnable)
            handler.removeCallbacks(loopRunnable)
            isStop = false
            login()
        }
    }

    private fun login() {
        // The timeline Long is truncated to Int with toInt.
        val observable = createRequest()
                .login(RequestBody.create(null, DataGenerater.getLoginData(
                        getTimeline().toInt(),
                        useType)))
        SuperRetrofit.sendRequestCall(observable,
                object : SuperRetrofit.RequestListener<LoginResponse> {
                    override fun onSuccess(data: LoginResponse) {
                        log(TAG, "login success")
                        // If stop ran while the login was in flight, the result is dropped.
                        if (isStop) {
                            return
                        }
                        dataReceiver(data.data)
                        updateConnectState(ConnectState.CONNECTED)
                        request()
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        log(TAG, "login fail, errorcode = $errorcode, message = $message")
                        updateConnectState(ConnectState.DISCONNECTED)
                        handler.removeCallbacks(restartRunnable)
                        // removeCallbacks first keeps a single restart queued. It is DISCONNECTED
                        // by now, so start's guard lets the retry through.
                        handler.postDelayed(restartRunnable, 2000)
                        DiscussTracker.tracker(DiscussEvent.discussConnectRequestFailed, message)
                    }
                }
        )
    }

    /**
     * Each call logs, stores and forwards the state, even when the state has not changed.
     */
    private fun updateConnectState(state: ConnectState) {
        log(TAG, "updateConnectState:$state")
        connectState = state
        connectStateCallback(state)
    }

    private val restartRunnable = object : Runnable {
        override fun run() {
            start()
        }
    }

    private val loopRunnable = Runnable {
        log(TAG, "loopRunnable:$token")
        token?.let { t ->
            log(TAG, "loopRunnable:$t")
            val observable = createRequest().polling(t)
            SuperRetrofit.sendRequestCall(observable,
                    object : SuperRetrofit.RequestListener<PollingResponse> {
                        override fun onSuccess(response: PollingResponse) {
                            // Each success schedules the next poll one second later, so the loop
                            // runs until a failure or stop.
                            dataReceiver(response.data)
                            request()
                        }

                        override fun onFail(errorcode: Int, message: String?) {
                            log(TAG, "loop fail, errorcode = $errorcode, message = $message")
                            // reset sets the state to DISCONNECTED, which lets the start call
                            // below pass its guard.
                            reset()

                            // Only these four codes are sent to the tracker. Other codes restart
                            // without tracking.
                            if (errorcode == 1000 ||
                                    errorcode == 1001 ||
                                    errorcode == 2000 ||
                                    errorcode == 2001) {
                                DiscussTracker.tracker(DiscussEvent.discussConnectRequestFailed,
                                        message)
                            }

                            // 2001 is passed to onError and is not restarted, so the channel stays
                            // DISCONNECTED until start is called again.
                            if (errorcode == 2001) {
                                onError(errorcode, message)
                            } else {
                                if (!isStop) {
                                    start()
                                }
                            }
                        }
                    }
            )
        }
    }

    override fun send(message: String) {
        // If there is no token, the message is dropped.
        token?.let {
            send(DataGenerater.getSendData(message, it, getTimeline().toInt()))
        }
    }

    /**
     * The result is only logged. A failure does not change the connection state and is not
     * retried.
     */
    fun send(bytes: ByteArray) {
        val observable = createRequest()
                .sendDiscuss(RequestBody.create(null, bytes))
        SuperRetrofit.sendRequestCall(observable,
                object : SuperRetrofit.RequestListener<String> {
                    override fun onSuccess(data: String?) {
                        log(TAG, "send message success")
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        log(TAG, "send message fail! errorcode = $errorcode, message = $message")
                    }
                }
        )
    }

    override fun stop(sendCloseToServer: Boolean) {
        log(TAG, "关闭短连接")
        // sendCloseToServer is not used here.
        isStop = true
        reset()
    }

    private fun reset() {
        token = null
        // Passing null removes every callback and message on this handler, both the loop and
        // restart runnables.
        handler.removeCallbacksAndMessages(null)
        if (connectState != ConnectState.DISCONNECTED) {
            updateConnectState(ConnectState.DISCONNECTED)
        }
    }
}
