/*
 * Receives the settings sheet's switch changes and button taps.
 */
package com.galtabex.classroom.view

interface SettingsCallback {

    fun onAvatarCheckedChanged(isChecked: Boolean)

    fun onShowServerClicked()

    fun onGotoFeedBack()

    fun onBackgroundPlayCheckedChanged(isChecked: Boolean)

}
