/*
 * Connects classroom speaking, speaker-list and multi-camera callbacks to an
 * IAudioAndVideoSpeakView. Three anonymous controller objects turn each callback into view calls.
 * The speak controller keeps its own isVideo and onCreated state, and the presenter's
 * isMicConnecting lets a declined retry restore the last connection state. Camera and microphone
 * requests go through the view's requestPermissions callback. Each denial is tracked as a first or
 * a repeat denial using a stored flag.
 */
package com.galtabex.classroom.modules.speak

import android.Manifest
import com.galtabex.classroom.common.log
import com.galtabex.classroom.modules.AbsClassPresenter
import com.galtabex.classroom.modules.main.ClassRoomPresenter
import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent
import com.galtabex.live.camera.MultiVideoController
import com.galtabex.live.sharedPreference
import com.galtabex.live.speak.SpeakController
import com.galtabex.live.speak.SpeakUsersController

class AudioAndVideoSpeakPresenter(cview: IAudioAndVideoSpeakView, parentPresenter: ClassRoomPresenter) : AbsClassPresenter<IAudioAndVideoSpeakView>(cview, parentPresenter) {
    val TAG = "AudioAndVideoSpeakPresenter"
    /**
     * Holds the last value passed to onSpeakState, so that onRetry(false) can show it again.
     */
    var isMicConnecting = false


    /**
     * Nullable because onRelease sets it to null.
     */
    var speakController: SpeakController? = object : SpeakController {
        // Set by the first onCreate; needRequestPermission reads it to decide whether to ask for
        // the camera as well.
        var isVideo = false
        // Cleared only by onClose, so repeated onCreate calls in between leave isVideo unchanged.
        var onCreated = false

        override fun onCreate(isVideo: Boolean) {
            // Only the first create call shows the view until onClose resets it
            if (onCreated) return
            onCreated = true
            this.isVideo = isVideo

            log(TAG, "speak: onCreate-> isVideo = $isVideo")
            view?.showSpeakView()
        }

        override fun needRequestPermission() {
            log(TAG, "speakView needRequestPermission")
            // For video, the camera request is sent first and the microphone request always
            // follows; each resolves through its own callback.
            if (isVideo) {
                checkCameraPermission()
            }
            checkRecordPermission()
        }

        override fun onHandState(up: Boolean) {
            log(TAG, "speak: onHandState-> isUp = $up")
            if (up) view?.isHandUp(true) else view?.isHandUp(false)
        }

        override fun onSpeakState(connecting: Boolean) {
            log(TAG, "speak: onSpeakState-> connecting = $connecting")
            isMicConnecting = connecting
            // On disconnect, the hand is set to raised before micDisconnected is called.
            if (connecting) view?.micConnected() else {
                view?.isHandUp(true)
                view?.micDisconnected()
            }
        }

        // If retry is false, the stored state is replayed: for example, after onSpeakState(true),
        // onRetry(false) calls micConnected again.
        override fun onRetry(retry: Boolean) {
            if (retry) {
                view?.onMicRetry()
            } else {
                onSpeakState(isMicConnecting)
            }
        }

        // The isVideo argument is only logged; resetting onCreated lets the next onCreate show the
        // view again.
        override fun onClose(isVideo: Boolean) {
            log(TAG, "speak: onClose-> isVideo = $isVideo")
            view?.onSpeakClose()
            onCreated = false
        }

        override fun onCountChanged(count: Int) {
            view?.setUserCount(count)
        }
    }


    /**
     * A val, so onRelease leaves it in place.
     */
    val speakUsersController: SpeakUsersController = object : SpeakUsersController {
        override fun onHide() {
            view?.hideUsersView()
        }

        override fun onShow() {
            view?.showUsersView()
        }
    }


    var multiVideoController: MultiVideoController? = object : MultiVideoController {
        override fun needRequestPermission() {
            log(TAG, "studentsCameras needRequestPermission")
            checkCameraPermission()
        }

        override fun needVisible(visible: Boolean) {
            log(TAG, "studentsCameras needVisible = $visible")
            view?.showMultiVideoView(visible)
        }
    }


    /**
     * Runs after the controller properties are initialised, so they already exist when view.init
     * is called.
     */
    init {
        view?.presenter = this
        view?.init()
    }

    fun checkCameraPermission() {
        // If granted, the view updates its camera state. If denied, the tracker event depends on
        // whether this is the first denial, and the same alert text is shown in both cases.
        view?.requestPermissions(arrayOf(Manifest.permission.CAMERA)) { isGranted ->
            if (isGranted) {
                this.view?.updateCameraPermission()
            } else if (this@AudioAndVideoSpeakPresenter.isFirstCameraFailed()) {
                ClassroomTracker.tracker(TrackerEvent.cameraPermissionFailed)
                this@AudioAndVideoSpeakPresenter.view?.showPermissionAlert("启用视频功能，需要开启设备摄像头权限，请点击【去授权】按钮，打开权限管理页面，开启摄像头权限。")
            } else {
                ClassroomTracker.tracker(TrackerEvent.cameraPermissionReFailed)
                this@AudioAndVideoSpeakPresenter.view?.showPermissionAlert("启用视频功能，需要开启设备摄像头权限，请点击【去授权】按钮，打开权限管理页面，开启摄像头权限。")
            }
        }
    }

    // Returns true only the first time it is called, then remembers the failure
    private fun isFirstCameraFailed(): Boolean {
        // With no stored value, the default true is returned and false is written back, so only
        // the first denial logs cameraPermissionFailed and later ones log
        // cameraPermissionReFailed.
        val key = "isFirstCameraFailed"
        val result = sharedPreference().getBoolean(key, true)
        sharedPreference().edit().putBoolean(key, false).apply()
        return result

    }

    fun checkRecordPermission() {
        view?.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO)) { isGranted ->
            if (isGranted) {
                this.view?.updateSpeakViewPermission()
            } else if (this@AudioAndVideoSpeakPresenter.isFirstMicFailed()) {
                ClassroomTracker.tracker(TrackerEvent.micPermissionFailed)
                this@AudioAndVideoSpeakPresenter.view?.showPermissionAlert("视频连麦功能，需要开启设备麦克风权限，请点击【去授权】按钮，打开权限管理页面，开启麦克风权限。")
            } else {
                ClassroomTracker.tracker(TrackerEvent.micPermissionReFailed)
                this@AudioAndVideoSpeakPresenter.view?.showPermissionAlert("视频连麦功能，需要开启设备麦克风权限，请点击【去授权】按钮，打开权限管理页面，开启麦克风权限。")
            }
        }
    }

    // Returns true only the first time it is called, then remembers the failure
    private fun isFirstMicFailed(): Boolean {
        // Uses a separate key from the camera check, so microphone and camera first denials are
        // tracked independently.
        val key = "isFirstMicFailed"
        val result = sharedPreference().getBoolean(key, true)
        sharedPreference().edit().putBoolean(key, false).apply()
        return result

    }

    /**
     * Only these two controllers are dropped; speakUsersController stays assigned.
     */
    override fun onRelease() {
        speakController = null
        multiVideoController = null
    }

    /**
     * Hides the multi-video view when a seek starts.
     */
    fun onSeekStart() {
        view?.showMultiVideoView(false)
    }
}
