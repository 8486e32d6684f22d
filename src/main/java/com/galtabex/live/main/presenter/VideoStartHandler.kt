/*
 * Initialises the model's video player for each video start action, then posts to the presenter's
 * handler a task that shows the stream's video view with its resolution.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.KliveImp
import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.proto.message.DownVideoStart

/**
 * 视频流开始的处理回调
 */
class VideoStartHandler(private val presenter: PlayerPresenter)
    : (LiveAction<DownVideoStart>) -> Unit {

    override fun invoke(downVideoStart: LiveAction<DownVideoStart>) {
        KliveImp.log(PlayerPresenter.TAG, "video start")
        presenter.model.initVideoPlayer(downVideoStart)
        presenter.handler.post {
            presenter.view?.apply {
                // A null PB throws here, inside the posted task, not during invoke.
                val pb = downVideoStart.PB!!
                this.showVideoView(pb.streamId, pb.resolution)
            }
        }
    }
}
