/*
 * When constructed, hooks the player model's wipe, text, line and clear-rect callbacks to the
 * drawing view, so drawing events from the model reach the canvas.
 */
package com.galtabex.live.draw

import com.galtabex.live.main.model.IPlayerModel
import com.galtabex.live.main.presenter.PlayerPresenter
import com.galtabex.live.utils.doLog

class DrawPresenter(val drawView: IDrawView, val playerPresenter: PlayerPresenter) {
    /**
     * Read from playerPresenter on every access. The callbacks are registered only once, on
     * whatever model is returned during init.
     */
    val model: IPlayerModel
        get() {
            return playerPresenter.getLiveModel()
        }

    init {
        model.setWipeOffCallBack {
            drawView.clearAll()
        }
        model.setTextCallBack { downDrawText ->
            doLog(javaClass.name, "addText")
            drawView.addText(downDrawText)
        }
        model.setLineCallBack { downDrawLine ->
            drawView.addLine(downDrawLine)
        }
        model.setClearRectCallback { downWipeLineArea ->
            drawView.clearRect(downWipeLineArea)
        }
    }

    fun clearAll() {
        drawView.clearAll()
    }


}
