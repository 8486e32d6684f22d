/*
 * Pushes playback progress to the view, skipping updates while a seek is in progress.
 */
package com.galtabex.live.main.presenter

import io.reactivex.functions.Consumer

internal class SeekProgressConsumer(private val presenter: PlayerPresenter) : Consumer<Float> {

    override fun accept(progress: Float) {
        if (presenter.isViewAttached() && !presenter.model.isSeeking()) {
            // Storing and display both run later on the handler's thread, after these checks have
            // passed.
            presenter.handler.post {
                presenter.currProgress = progress
                presenter.view?.setProgress(presenter.currProgress)
            }
        }
    }
}
