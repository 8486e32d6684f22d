/*
 * Declares what a player screen fragment, typed to PlayerPresenter through
 * IDatabindingFragmentView, must offer: laser and PPT drawing, showing or hiding video per stream,
 * progress, buffering, ping and server state, and error display. Login is wired through a callback
 * that receives a RoomInfo. Three onError overloads differ in whether they take a code, a message
 * or both, and each passes an Int to its callback.
 */
package com.galtabex.live.main.ui

import com.jaldavio.supermvp.android.databinding.IDatabindingFragmentView
import com.galtabex.live.RoomInfo
import com.galtabex.live.draw.IDrawView
import com.galtabex.live.event.ILiveEventView
import com.galtabex.live.main.model.http.bean.Port
import com.galtabex.live.main.model.livedomain.datasource.online.socket.bean.DelayedPort
import com.galtabex.live.main.presenter.PlayerPresenter
import com.galtabex.live.model.proto.message.DownLaserPointer
import com.galtabex.live.model.proto.message.DownPPTPage
import com.galtabex.live.model.proto.message.Size

interface IPlayerView : IDatabindingFragmentView<PlayerPresenter> {

    /**
     * Paired with setLoginCallback; the function type takes a RoomInfo and returns nothing.
     */
    fun getLoginCallback(): (RoomInfo) -> Unit

    fun setLoginCallback(loginCallback: (RoomInfo) -> Unit)

    val liveEventView: ILiveEventView?

    fun getDrawView(): IDrawView?

    fun onInitedPresenter()

    fun setClassName(lessonName: String)


    fun drawLaser(laser: DownLaserPointer)

    /**
     * 设置播放进度
     */
    fun setProgress(progress: Float)

    fun isLocalHandUp(): Boolean

    /**
     * 显示视频
     * */
    fun showVideoView(streamID: Int, videoSize: Size)

    /**
     * 隐藏视频
     * */
    fun hideVideoView(streamId: Int)

    /**
     * enableCommit and unEnableCommit form an on/off pair for the commit control.
     */
    fun enableCommit()

    fun unEnableCommit()

    /**
     * 显示PPT
     */
    fun showPPT(pptPath: String, pageIndex: Int, size: Size)

    /**
     * 切换PPT页
     */
    fun showPPT(pageIndex: Int, size: Size)

    /**
     * 隐藏PPT
     */
    fun hidePPT()

    /**
     * 清空白板和PPT等
     */
    fun clearLiveViews(currPage: DownPPTPage)

    /**
     * Takes the paused state as a flag, whereas onPlayerPause below is a notification with no
     * argument.
     */
    fun setPaused(pause: Boolean)

    /**
     * 设置禁言
     */
    fun setMute(mute: Boolean)

    /**
     * 设置禁麦
     */
    fun setGag(gag: Boolean)

    /**
     * 展现当前使用的服务器地址
     */
    fun setCurrServer(delayedPort: Port)

    /**
     * 显示直播结束
     */
    fun showLiveOver()

    fun showBuffering()

    fun setPingTime(pingTime: Int)

    fun setSocketMode(socketMode: Boolean)

    fun showPlayEnd()

    fun hidePlayEnd()

    fun showSpaceNotEnough(sdLimit: Long)

    fun showDownloading()

    fun showBufferComplete()

    fun setPingData(delayedPort: DelayedPort)

    fun setTeacherOnline(teacherOnline: Boolean)

    /**
     * 提示需要切换端口
     */
    fun needChangePort()

    fun resetStatistcalView()

    fun resetViews()

    fun showAnswerPanel()

    fun hideAnswerPanel()

    /**
     * 当前错误
     */
    fun getErrorStr(code: Int): String

    fun onPlay()

    fun onPlayerPause()

    /**
     * 被踢等错误，直接退出
     */
    fun logout()

    /**
     * The defaulted callback lets callers pass only the code; the other overloads require one.
     */
    fun onError(errorCode: Int, dataCallBack: (Int) -> Unit = {})

    /**
     * Message-only variant; unlike the code-based one, its callback has no default.
     */
    fun onError(errorMsg: String, callBack: (Int) -> Unit)

    /**
     * 可重试的错误
     */
    fun onError(code: Int, errorMsg: String, callBack: (Int) -> Unit)

    /**
     * 二级进度
     */
    fun sencendProgressCallback(it: Float)

    /**
     * Carries a version and a duration as Ints; KControllerCallback declares the same signature.
     */
    fun onPrepared(version: Int, duration: Int)

    fun onPlaybackPrepared()

    fun onSeekStart()

    fun onSeekComplete()

    /**
     * 错误提示
     */
    fun getNormalErrorStr(errorCode: Int): String

    fun hideError()

    fun showToast(text: String)
}
