/*
 * Abstracts a playback engine driven by a controller: toggling play or pause, seeking by a Float
 * progress, speed, background state, resizing and snapshots. Events go back through a
 * KControllerCallback, and size-change requests through an optional two-Int listener.
 */
package com.galtabex.live.main.ui

import android.graphics.Bitmap

interface KPlayer {

    /**
     * 控制器回调
     */
    fun getKControllerCallback(): KControllerCallback?

    fun setKControllerCallback(kControllerCallback: KControllerCallback?)

    /**
     * 通过控制器控制暂停或者播放
     */
    fun playOrPause()

    /**
     * 拉动seekbar的时候，同步到视频
     */
    fun seekTo(progress: Float)

    /**
     * 进度时间
     */
    fun getPlayPorgress(): Float

    fun isPlaybackPlaying(): Boolean

    /**
     * 获取实时流时间
     */
    fun getOriginTimeline(): Long

    /**
     * 设置是否处于后台
     */
    fun setBackground(background: Boolean)

    fun updateSize(width: Int, height: Int, anim: Boolean)

    /**
     * 播放速度
     */
    fun setSpeed(speed: Float)

    /**
     * Suspends, so it must be called from a coroutine; the result may be null.
     */
    suspend fun snapshot(): Bitmap?

    fun getOnSizeNeedChange(): ((Int, Int) -> Unit)?

    fun setOnSizeNeedChange(onSizeNeedChange: ((Int, Int) -> Unit)?)

    /**
     * 是否显示多端口切换
     */
    fun showPortSelect(show: Boolean)
}
