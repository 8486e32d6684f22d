/*
 * Lets SpeakUsersPresenter tell its owner when the speaker list appears or disappears.
 */
package com.galtabex.live.speak

interface SpeakUsersController {
    /**
     * 是否显示发言人列表
     */
    fun onShow()

    fun onHide()
}
