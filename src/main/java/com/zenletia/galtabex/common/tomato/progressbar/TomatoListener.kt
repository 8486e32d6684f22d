/*
 * Receives state changes with the tomato count, and each tick's remaining milliseconds.
 */
package com.zenletia.galtabex.common.tomato.progressbar

abstract class TomatoListener {
    abstract fun onStateChange(state: TomatoState, tomatoCount: Int)

    abstract fun onTick(millisUntilFinished: Long)
}
