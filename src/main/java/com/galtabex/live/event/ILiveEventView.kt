/*
 * Contract for a screen that shows live connection events from LiveEventPresenter and toggles a
 * loading indicator.
 */
package com.galtabex.live.event

interface ILiveEventView{
    fun setPresenter(presenter: LiveEventPresenter)

    fun addEvent(liveEvent: LiveEvent)

    fun showLoadDatas()

    fun hideLoadDatas()

    fun release()

    fun reset()

    fun flagFinish()

    val isShowLogin: Boolean
}
