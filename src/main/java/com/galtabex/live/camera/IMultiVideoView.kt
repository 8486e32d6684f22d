/*
 * Contract for a multi-user video grid that can also show the local camera. It covers opening,
 * closing and checking the camera, showing or covering the grid, playing incoming frames, and
 * adding or removing users by their location.
 */
package com.galtabex.live.camera

import com.galtabex.camera.CameraParams
import com.galtabex.live.model.livedomain.player.SizeAbleFrame
import com.galtabex.live.model.proto.message.UserLocation

interface IMultiVideoView {
    fun updateCameraState();//更新摄像头状态，是开启还是其他的
    fun closeCamera(hideView: Boolean)//关闭摄像头
    fun openCamera(cameraParams: CameraParams?)//开启摄像头
    fun canOpenCamera(): Boolean//判断能否可启用摄像头
    fun isCameraOpend(): Boolean//判断摄像头是否已开启
    fun showPreCamera()//展示摄像头内容  ， 在按下开启摄像头按钮后调用
    fun isMultiVideoDisplay(): Boolean//摄像头内容在多人播放器显示是会占据多个格子。那么返回true ，否则返回false
    /**
     * Registers a listener that receives encoded H.264 data together with the id of the stream it
     * belongs to.
     */
    fun h264Callback(callback: (streamId: Int, data: ByteArray) -> Unit)
    fun isShown(): Boolean//是否显示
    fun hideAll()//对多人播放器的格子全部遮住。
    fun onMultiVideoDataCallback(sizeAbleFrame: SizeAbleFrame)//有视频数据，播放视频。内部如果展示摄像头内容，这个方法在本地播放时视为无效。
    fun updateAllUsers()//更新所有用户，第一次预加载用户到界面时
    fun onMultiVideoItemViewCreate(userLocation: UserLocation)//用户展示在界面上
    fun onMultiVideoItemViewDistroy(userLocation: UserLocation)//用户不再展示在界面上
}
