/*
 * Holds the play screen's state as observable fields for data binding. Each set notifies the bound
 * views. Two flags also write the shared flagText when set to true, so whichever was set last
 * decides the message. Setting either flag to false leaves flagText unchanged.
 */
package com.galtabex.live.main.presenter

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class PlayViewModel: ViewModel(){
    val teacherOnline = ObservableBoolean(false)
    /**
     * Setting true also replaces flagText with the teacher-offline notice; setting false does not
     * clear it.
     */
    val showTeacherOffline = object : ObservableBoolean(false) {
        override fun set(value: Boolean) {
            super.set(value)
            if (value) {
                flagText.set("老师正赶往教室")
            }
        }
    }
    val showPPTLoading = ObservableBoolean(false)
    val showLiveOver = ObservableBoolean(false)
    val showError = ObservableBoolean(false)
    /**
     * Declared after showTeacherOffline but read only inside its setter, so it is initialized
     * before any setter can run.
     */
    val flagText = ObservableField<String>("")
    /**
     * Setting true also replaces flagText with the microphone-off notice; setting false does not
     * clear it.
     */
    val mute = object : ObservableBoolean(false) {
        override fun set(value: Boolean) {
            super.set(value)
            if (value) {
                flagText.set("老师关闭麦克风")
            }
        }
    }
    val isLogin = ObservableBoolean(false)
    val showAnswer = ObservableBoolean(false)
    val showServers = ObservableBoolean(false)
    val hideAnswerPanel = ObservableBoolean(false)
    val socketMode = ObservableBoolean(false)
    val hasPPT = ObservableBoolean(false)
    val pause = ObservableBoolean(false)
    val gag = ObservableBoolean(false)
    val showVideo = ObservableBoolean(false)
    val useOldPdf = ObservableBoolean(false)
    val canBackGroundPlay = ObservableBoolean(false)
    val showReplay = ObservableBoolean(false)
    val showBuffering = ObservableBoolean(false)
    val isOriginVideo = ObservableBoolean(false) // 原视频
    val className = ObservableField<String>("")
    /**
     * The only flag that starts as true.
     */
    val showInfos = ObservableBoolean(true)

}
