/*
 * Callbacks a speak UI implements to show speaking state: button visibility, hand-raise and
 * connecting status, retry, audio permission requests and how many may speak.
 */
package com.galtabex.live.speak

interface SpeakController {
    /**
     * 是否显示语音／举手／申请权限按钮
     */
    fun onCreate(isVideo: Boolean)

    /**
     * 是否显示关闭按钮
     */
    fun onClose(isVideo: Boolean)

    /**
     * 是否显示举手中
     */
    fun onHandState(up: Boolean)

    /**
     * 获取音频权限
     */
    fun needRequestPermission()

    /**
     * 是否显示语音中
     */
    fun onSpeakState(connecting: Boolean)

    /**
     * 是否显示重试按钮
     */
    fun onRetry(retry: Boolean)

    /**
     * 当前房间可以发言的人数
     */
    fun onCountChanged(count: Int)
}
