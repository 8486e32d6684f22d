/*
 * View side of the speaker list, driven by SpeakUsersPresenter.update.
 */
package com.galtabex.live.speak

interface ISpeakUsersView {
    fun showUsers()
    fun hideUsers()
    fun updateDatas()
}
