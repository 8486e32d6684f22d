/*
 * Handles each heartbeat pong from the server. It takes the round trip since the last ping and
 * cancels that ping's timeout watch. It then schedules the next ping or reconnects.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.KliveImp
import com.galtabex.live.model.livedomain.ver2.HeartBeatPingPong
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 直播房心跳处理
 */
internal class HeartBeatPongHandler(private val presenter: PlayerPresenter) : Function1<HeartBeatPingPong,Unit> {
    override fun invoke(it: HeartBeatPingPong) {
        // Milliseconds since the last ping was sent.
        val pong = System.currentTimeMillis() - presenter.sendHeartBeatPingTime
        KliveImp.log(PlayerPresenter.TAG, "receive pong:$pong")
        //调度器取消掉心跳超时的监听
        presenter.heartBeatTimeoutJob?.cancel()
        //够15秒就直接超时处理
        if (pong < PlayerPresenter.HEART_BEAT_TIMEOUT) {
            //否则就继续5s调度一次心跳
            presenter.heartBeatJob?.cancel()
            presenter.heartBeatJob = presenter.launch {
                delay(5000)
                presenter.sendHeartBeat()
            }
        } else {
            // E.g. a pong that arrives 16000 ms after its ping lands here, and timeout() stops the
            // heartbeat, logs out and reconnects.
            presenter.timeout()
        }
    }
}
