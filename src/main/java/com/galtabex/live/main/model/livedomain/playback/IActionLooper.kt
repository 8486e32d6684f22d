/*
 * Declares a looper contract that adds manual start, release of callback updates, and a
 * play-permission flag to ActionContainer.
 */
package com.galtabex.live.main.model.livedomain.playback

import com.galtabex.live.model.livedomain.playback.ActionContainer

interface IActionLooper : ActionContainer {
    /**
     * 主动开启轮询
     */
    fun forcePlay()

    /**
     * 停止轮询的回调更新动作
     */
    fun release()

    fun isCanPlay(): Boolean

    fun setCanPlay(canPlay: Boolean)
}
