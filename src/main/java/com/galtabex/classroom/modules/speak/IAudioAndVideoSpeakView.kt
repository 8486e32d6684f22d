/*
 * The display contract that AudioAndVideoSpeakPresenter drives: speak panel, users list,
 * microphone state and the multi-video view.
 */
package com.galtabex.classroom.modules.speak

import com.galtabex.classroom.modules.IView

interface IAudioAndVideoSpeakView : IView<AudioAndVideoSpeakPresenter> {

    fun hideUsersView()

    fun micConnected()

    fun onSpeakClose()

    fun onMicRetry()

    fun showUsersView()

    fun micDisconnected()

    fun setUserCount(count: Int)

    fun updateSpeakViewPermission()

    fun isHandUp(isHandUp: Boolean)

    fun showSpeakView()

    fun init()

    fun showPermissionAlert(text: String)

    /**
     * Asynchronous; block receives whether the permissions were granted.
     */
    fun requestPermissions(permissions: Array<String>, block: (Boolean) -> Unit)

    fun updateCameraPermission()

    fun showMultiVideoView(visible: Boolean)

    fun onConfigurationChanged()


}
