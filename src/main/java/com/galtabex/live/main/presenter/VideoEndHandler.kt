/*
 * On a DownVideoEnd, logs the stream id, stops that stream in the model at once, and posts hiding
 * its video view to the presenter's handler.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.KliveImp
import com.galtabex.live.model.proto.message.DownVideoEnd

class VideoEndHandler(private val presenter: PlayerPresenter) : (DownVideoEnd) -> Unit {
    override fun invoke(end: DownVideoEnd) {
        KliveImp.log(PlayerPresenter.TAG, "DownVideoEnd:" + end.streamId)
        presenter.model.stopVideo(end.streamId)
        presenter.handler.post {
            presenter.view?.apply { this.hideVideoView(end.streamId) }
        }
    }
}
