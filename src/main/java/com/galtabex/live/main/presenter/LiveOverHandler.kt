/*
 * Reacts to the class-over signal. It shows the class-over view at once for a muted room, stores
 * the signal, schedules display and logout, and notifies eventManager straight away.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.KliveImp
import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.proto.message.DownLiveOver

/**
 * 下课
 */
internal class LiveOverHandler(private val presenter: PlayerPresenter) : Function1<LiveAction<DownLiveOver>,Unit> {
    override fun invoke(downLiveOver: LiveAction<DownLiveOver>) {
        //如果房间配置文件已经判定是全员禁言，那就直接显示下课
        if (presenter.mRoomConfig!!.mute) {
            presenter.view?.showLiveOver()
        }
        presenter.mDownLiveOver = downLiveOver.pb
        //按下课信令时间线与当前播放时间线的差值延时显示下课
        var delayTime = downLiveOver.basePb?.timeLine!! - presenter.model.currPlayerTimeLine()
        delayTime = if (delayTime < 0) 0 else delayTime
        KliveImp.log(PlayerPresenter.TAG, "receive downLiveOver = $downLiveOver liveover delay:$delayTime")
        presenter.handler.postDelayed({
            presenter.view?.showLiveOver()
            presenter.logout()
        }, delayTime)
        presenter.eventManager?.liveOverCallback()
    }
}
