/*
 * Bridges the player's live model to the view: init routes each connection event to view.addEvent,
 * and release replaces that callback with an empty one.
 */
package com.galtabex.live.event

class LiveEventPresenter(var params: PresenterParams?) {

    fun init() {
        safeParams {
            playerPresenter.liveModel.connectInfoCallback = {
                view.addEvent(it)
            }
        }
    }

    fun release(){
        safeParams {
            playerPresenter.liveModel.connectInfoCallback = {}
        }
        // Once params is null, safeParams skips every block, so later init or release calls do
        // nothing.
        this.params = null
    }

    private fun safeParams(callback : PresenterParams.() -> Unit) {
        params?.callback()
    }
}
