/*
 * Coordinates multi-person video in a live room. init registers model callbacks that track whether
 * the session is a video one (isVideo), whether this user may open the camera (cameraCanStart) and
 * the current user layout (currVideoChange), and drive the view's camera and per-user tiles from
 * them. Encoded H.264 from the view goes to the model through videoSender, and incoming composite
 * YUV frames are cut into per-user frames by yuvSpliter using the latest layout. init must run
 * before any of this works, and reset clears the state when the room closes.
 */
package com.galtabex.live.camera

import android.util.Log
import com.galtabex.camera.CameraParams
import com.galtabex.live.runOnUiThread
import com.galtabex.live.Env
import com.galtabex.live.desktop.main.model.VideoSender
import com.galtabex.live.main.model.IPlayerModel
import com.galtabex.live.main.presenter.PlayerPresenter
import com.galtabex.live.model.livedomain.player.SizeAbleFrame
import com.galtabex.live.model.livedomain.player.YuvSpliter
import com.galtabex.live.model.proto.message.DownSpeakAllow
import com.galtabex.live.model.proto.message.DownUserVideoChange
import com.galtabex.live.model.proto.message.DownUserVideoStart
import com.galtabex.live.utils.doLog
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * 多人视屏控制类
 */
class MultiVideoPresenter(val playerPresenter: PlayerPresenter, val view: IMultiVideoView) :
    CoroutineScope by MainScope() {
  val TAG = "MultiVideoPresenter"
  /**
   * Read from playerPresenter on every access, not cached.
   */
  private val model: IPlayerModel
    get() = playerPresenter.getLiveModel()
  /**
   * Set to true only by downAllow; it gates updatePermission and clickCameraSwitcher.
   */
  var cameraCanStart = false//是否可以打开摄像头
  /**
   * Only read when shouldOpenCamera(true) runs, through clickCameraSwitcher, so it must be
   * assigned before the first click.
   */
  lateinit var multiVideoController: MultiVideoController
  /**
   * Null means there is no layout yet, and onReceiveYuv then drops frames.
   */
  var currVideoChange: DownUserVideoChange? = null
  var isVideo = false

  /**
   * Each packet built by the sender is handed to model.sendBytes.
   */
  val videoSender = VideoSender(2, { 0L }, {
    model.sendBytes(it)
  })
  val yuvSpliter = YuvSpliter()


  fun init() {
    model.setDownSpeakAllowCallBack {
      doLog(
          javaClass.name,
          "isVideo:$isVideo getModel().isLogin() && Env.sLogin!!.userId == it.candidateId && view.canOpenCamera():${model.isLogin() && Env.sLogin!!.userId == it.candidateId && view.canOpenCamera()}"
      )
      downAllow(it)
    }
    model.downStartCamera {
      doLog(javaClass.name, "downStartCamera")
      downStartCamera(it)
    }
    model.setDownSpeakOverCallBack {
      // Reacts only when this user's own speak ends during a video session.
      if (isVideo && it.candidateId == Env.sLogin?.userId) {
        cameraCanStart = false
        sendStopCamera(true)
      }
    }
    model.setDownSpeakCreateCallBack {
      doLog(javaClass.name, "DownSpeakCreate")
      isVideo = it.video
      // Clears the splitter so state from an earlier session does not carry over.
      yuvSpliter.clear()
    }

    model.setDownSpeakCloseCallBack {
      doLog(javaClass.name, "DownSpeakClose")
      // Posted to the UI thread because reset touches the view.
      runOnUiThread {
        reset()
      }
    }

    model.setDownVideoChangeCallback { videoChange ->
      doLog(javaClass.name, "videoChange:$videoChange")
      // Diffs the layouts by candidateId: if the old one is {A,B} and the new one is {B,C}, C is
      // created, A is destroyed and B is left as is.
      if (currVideoChange != null && currVideoChange!!.userLocationList.isNotEmpty()) {
        videoChange.userLocationList?.filterNot { newUser ->
          currVideoChange?.userLocationList?.any { oldUser ->
            oldUser.candidateId == newUser.candidateId
          } ?: false
        }?.forEach {
          view.onMultiVideoItemViewCreate(it)
        }
        currVideoChange?.userLocationList?.filterNot { oldUser ->
          videoChange.userLocationList.any { newUser ->
            newUser.candidateId == oldUser.candidateId
          }
        }?.forEach {
          view.onMultiVideoItemViewDistroy(it)
        }

        currVideoChange = videoChange
        view.updateAllUsers()
      } else {
        videoChange.userLocationList?.forEach {
          view.onMultiVideoItemViewCreate(it)
        }
        currVideoChange = videoChange
        view.updateAllUsers()
      }

    }
    view.h264Callback { time, data ->
      Log.i(TAG, "send h264 1")
      // Frames are dropped unless logged in and live; the login response is assumed to be non-null
      // once isLogin is true.
      if (model.isLogin() && playerPresenter.isLive()) {
        Log.i(TAG, "send h264 2")
        videoSender.sendVideoData(IPlayerModel.STREAM_ID_MULTI_VIDEO, model.getLoginResponse()!!.sessionId, data, time.toLong())
      }
    }
    yuvSpliter.clear()
  }

  /**
   * 退出直播间时需要做的事，比如关闭摄像头，关闭设备，释放状态
   */
  fun reset() {
    view.hideAll()
    currVideoChange = null
    // Must run before isVideo is cleared, because sendStopCamera does nothing when isVideo is
    // false.
    sendStopCamera(true)
    isVideo = false
    cameraCanStart = false
    yuvSpliter.clear()

  }

  /**
   * 是否下发 同意上视频
   */
  private fun downAllow(allow: DownSpeakAllow) {
    if (isVideo && model.isLogin() && Env.sLogin!!.userId == allow.candidateId) {
      view.showPreCamera()
      cameraCanStart = true
      // When the local hand is up, the camera starts at once and no permission request is made.
      if(playerPresenter.isLocalHandUp()){
        shouldOpenCamera(false)
      }
    }
  }

  /**
   * 是否下发 开始上视频
   */
  private fun downStartCamera(start: DownUserVideoStart) {
    if (isVideo && model.isLogin()&& Env.sLogin!!.userId == start.candidateId) {
      runOnUiThread {
        doLog(javaClass.name, "prepare open camera")
        if (view.canOpenCamera()) {
          doLog(javaClass.name, "openCamera")
          val cameraParamsResolution = start.resolution
          // A missing resolution, or one with a width of zero or less, passes null params to
          // openCamera.
          val cameraParams = if (cameraParamsResolution == null || cameraParamsResolution.w <= 0)
            null
          else {
            CameraParams(
                start.frameRate, cameraParamsResolution.w.toInt(),
                cameraParamsResolution.h.toInt()
            )
          }
          view.openCamera(cameraParams)
        }
      }
    }
  }

  /**
   * 应该打开摄像头
   */
  private fun shouldOpenCamera(needRequestPermission: Boolean) {
    if (view.canOpenCamera()) {
      sendStartCamera()
    } else if (needRequestPermission) {
      multiVideoController.needRequestPermission()
    }
  }

  /**
   * 关闭摄像头
   */
  private fun sendStopCamera(hideView: Boolean) {
    doLog(javaClass.name, "sendStopCamera")
    // Outside a video session nothing is closed.
    if (isVideo)
      runOnUiThread {
        view.closeCamera(hideView)
        model.stopCamera()
      }
  }

  /**
   * 开始摄像头
   */
  private fun sendStartCamera() {
    doLog(javaClass.name, "sendStartCamera")
    model.startCamera()
  }

  /**
   * 接受到视频数据，进行分剪成为具体的视屏
   */
  fun onReceiveYuv(width: Int, height: Int, yuvData: ByteBuffer) {
    currVideoChange?.let { currUserInfo ->
      val yuvFrameList: List<SizeAbleFrame> = currUserInfo.userLocationList.map {
        SizeAbleFrame(
            it
        )
      }
      yuvSpliter.spliteList(yuvData, width, height, yuvFrameList) { it ->
        view.onMultiVideoDataCallback(it)
      }
    }


  }

  /**
   * 权限更新
   */
  fun updatePermission() {
    // Takes effect only after the server has allowed this user.
    if (cameraCanStart) {
      if (view.canOpenCamera()) {
        sendStartCamera()
      } else {
        view.updateCameraState()
      }
    }

  }

  /**
   * 切换摄像头
   */
  fun clickCameraSwitcher() {
    // Acts as a toggle: it opens the camera when allowed and closed, and otherwise closes it but
    // keeps the preview shown.
    if (cameraCanStart && !view.isCameraOpend()) {
      shouldOpenCamera(true)
    } else {
      sendStopCamera(false)
      view.showPreCamera()
    }
  }

  /**
   * 释放资源
   */
  fun release() {
    // Frees the splitter for good, unlike clear, which only resets it between sessions.
    yuvSpliter.release()
  }

}
