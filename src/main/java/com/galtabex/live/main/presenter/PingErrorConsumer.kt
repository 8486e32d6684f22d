/*
 * Rx error consumer for ping failures that posts a long toast with the throwable's message to the
 * presenter's handler, shown on the presenter's activity.
 */
package com.galtabex.live.main.presenter

import android.widget.Toast
import io.reactivex.functions.Consumer

class PingErrorConsumer(private val presenter: PlayerPresenter)
    : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        presenter.handler.post {
            Toast.makeText(
                presenter.activity,
                "ping error = ${throwable.message}",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
