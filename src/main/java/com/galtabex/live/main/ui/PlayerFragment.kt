/*
 * Runs the player screen: it implements the view interfaces the PlayerPresenter and the outer
 * player API call into, and turns those calls into flags on the shared PlayViewModel, calls on
 * bound child views, and events on kControllerCallback. Setup runs in a fixed order:
 * createPresenter, then finishCreateDataBinding, whose initViews fills mDataBinding and
 * playViewModel, then onInitedPresenter, which builds the mic panel and registers the YUV frame
 * callbacks for streams 1, 2 and 3. PPT pages go to the new PDF view unless the API level is below
 * 21 or a failed load has forced a one-time fallback to the old view. Views set from outside
 * (teacher camera, multi-video, speak views) may arrive before or after the presenter and mic
 * model, and each setter attaches whatever already exists. onDestroy releases the audio
 * controller, mic model and players, nulls the callbacks, and cancels the MainScope coroutines.
 */
package com.galtabex.live.main.ui

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.galtabex.live.KliveImp
import com.galtabex.live.RoomInfo
import com.galtabex.live.main.model.AndroidStreamReporter
import com.galtabex.live.main.model.proto.message.ErrorType
import com.galtabex.live.model.proto.message.Size
import java.io.File
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.TextureView
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldavio.supermvp.android.databinding.fragment.DataBindingFragment
import com.galtabex.h264.DecodedFrame
import com.galtabex.live.Env
import com.galtabex.live.HlsData
import com.galtabex.live.LiveManager
import com.galtabex.live.LiveManagerImp
import com.galtabex.live.R
import com.galtabex.live.camera.MultiVideoPresenter
import com.galtabex.live.camera.MultiVideoView
import com.galtabex.live.databinding.LayoutDialogPermissionPreBinding
import com.galtabex.live.databinding.LayoutPlayerBinding
import com.galtabex.live.draw.DrawViewDelegate
import com.galtabex.live.draw.IDrawView
import com.galtabex.live.event.ILiveEventView
import com.galtabex.live.event.LiveEvent
import com.galtabex.live.event.LiveEventPresenter
import com.galtabex.live.event.LiveEventState
import com.galtabex.live.event.LiveEventView
import com.galtabex.live.event.PresenterParams
import com.galtabex.live.event.ViewParams
import com.galtabex.live.invocationPath
import com.galtabex.live.runOnUiThread as runOnUiThreadScoped
import com.galtabex.live.main.model.DataCallBack
import com.galtabex.live.main.model.IPlayerModel
import com.galtabex.live.main.model.http.bean.Port
import com.galtabex.live.main.model.livedomain.datasource.online.socket.bean.DelayedPort
import com.galtabex.live.main.model.livedomain.player.audio.AudioUtil
import com.galtabex.live.main.model.livedomain.player.audio.IAudioController
import com.galtabex.live.main.model.livedomain.player.audio.IAudioManager
import com.galtabex.live.main.presenter.ChildModelPresenter
import com.galtabex.live.main.presenter.PlayViewModel
import com.galtabex.live.main.presenter.PlayerPresenter
import com.galtabex.live.main.ui.widget.StatisticalParent
import com.galtabex.live.main.ui.widget.YUVView
import com.galtabex.live.model.proto.message.DownLaserPointer
import com.galtabex.live.model.proto.message.DownPPTPage
import com.galtabex.live.speak.MicViewModel
import com.galtabex.live.speak.SpeakUsersParams
import com.galtabex.live.speak.SpeakUsersPresenter
import com.galtabex.live.speak.SpeakUsersView
import com.galtabex.live.speak.SpeakView
import com.galtabex.live.utils.doLog
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 播放器界面
 */
class PlayerFragment : DataBindingFragment<PlayerPresenter>(), IPlayerView, KPlayer, CoroutineScope by MainScope() {

    /**
     * Log tag passed to KliveImp.log throughout the class.
     */
    internal val TAG: String = "PlayerFragment"

    /**
     * Assigned only in initViews; any method that touches the binding before
     * finishCreateDataBinding throws UninitializedPropertyAccessException.
     */
    private lateinit var mDataBinding: LayoutPlayerBinding
    /**
     * Obtained in initViews; most view callbacks dereference it with !!, so they must not run
     * before initViews.
     */
    private var playViewModel: PlayViewModel? = null
    /**
     * Set true as the last step of finishCreateDataBinding; onDestroy checks it before touching
     * mDataBinding, so a fragment destroyed before binding skips the player and event-view
     * release.
     */
    var isInitView = false
    /**
     * Written from the old view's onLoad count and from NewPptLoadSuccessCallback's pdfRenderer
     * page count.
     */
    private var mMaxPage: Int = 0       // PDF的总页数
    private var requestPermissionDialog: AlertDialog? = null //  权限请求提示对话框
    private var mMicModel: MicViewModel? = null //  学生连麦控制类，包括申请发言的思路，取消连麦等等
    private var mSpeakView: SpeakView? = null   //  麦克风的view
    private var mSpeakUsersView: SpeakUsersView? = null //  说话者的列表的view
    override var liveEventView: ILiveEventView? = null //  信令view，操作通知的显示控制类

    /**
     * Created in finishCreateDataBinding before initPermission, because the audio controller
     * installed there calls into it.
     */
    lateinit var permissionOperator: PermissionOperator

    /**
     * Set true only by resetToOldPdf and never cleared here, so once a new-view load fails, every
     * later PPT load uses the old view.
     */
    internal var forceUseOldPdf: Boolean = false    // 新版本的pdfview加载pdf出现问题时，强制使用老版本的pdfview播放pdf

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doLog(javaClass.name, "onCreate")
    }

    /**
     * Installs a controller on the shared IAudioManager.sAudioManager (onDestroy sets it back to
     * null); requestMic turns a grant into callback(true) and a denial into callback(false), and
     * canUseMic reports the current permission state.
     */
    private fun initPermission() {
        IAudioManager.sAudioManager.setController(object : IAudioController {
            override fun needUseOpensl(): Boolean {
                return AudioUtil.useOpenslRecord() || AudioUtil.useOpenslSpeaker()
            }

            override fun requestMic(callback: (Boolean) -> Unit) {
                permissionOperator.requestPermission({ callback(true) },
                        { callback(false) })
            }

            override fun canUseMic(): Boolean {
                return permissionOperator.hasPermission()
            }
        })
    }

    /**
     * Built on first access, which happens in finishCreateDataBinding when it is handed to
     * KliveImp.onAvalable.
     */
    private val liveManager: LiveManager by lazy {
        LiveManagerImp(this)
    }

    @JvmField
    var loginCallback: (info: RoomInfo) -> Unit = { }

    override fun getLoginCallback(): (RoomInfo) -> Unit {
        return loginCallback
    }

    override fun setLoginCallback(loginCallback: (RoomInfo) -> Unit) {
        this.loginCallback = loginCallback
    }

    override fun setClassName(lessonName: String) {
        playViewModel?.className?.set(lessonName)
    }

    /**
     * Chooses the capture source: if either the stream video or the HLS/MP4 video is showing, it
     * grabs the video surface; otherwise it draws the PPT play area.
     */
    override suspend fun snapshot(): Bitmap {
        return when {
            playViewModel!!.showVideo.get() ||
                    playViewModel!!.isOriginVideo.get() -> captureSurfaceView()
            else -> capturePPTView()
        }
    }

    private fun getWindow(): Window {
        return activity!!.window
    }

    /**
     * Runs on the Main dispatcher because View.draw must run on the UI thread; the bitmap matches
     * playParent's size, e.g. a 1280×720 area gives a 1280×720 ARGB_8888 bitmap, and the view must
     * already be laid out since createBitmap rejects a zero width or height.
     */
    suspend internal fun capturePPTView(): Bitmap = async(Dispatchers.Main) {
        // 将播放区域绘制到位图上
        val v = mDataBinding.playParent
        val bitmap = Bitmap.createBitmap(v.width,v.height,Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        bitmap
    } .await()

    /**
     * For HLS/MP4 playback the exo player's videoSurfaceView is cast to TextureView, so the cast
     * throws if that surface is another type; otherwise it reads the frame from the bound
     * surfaceView.
     */
    private fun captureSurfaceView(): Bitmap {
        return if (playViewModel!!.isOriginVideo.get()) {
            val tv = (mDataBinding.hlsMp4View.simpleExoView.simpleExo?.videoSurfaceView as TextureView)
            tv.bitmap
        } else {
            mDataBinding.surfaceView.bitmap
        }
    }

    /**
     * The dismiss listener runs requestPermission, so closing the tip in any way (either button,
     * back, or the dismiss in onPause) starts the real permission request; the dialog is stored so
     * onPause can dismiss it.
     */
    private fun alertPermissionPreTip(requestPermission: () -> Unit) {
        val dialogDatabinding = DataBindingUtil.inflate<LayoutDialogPermissionPreBinding>(layoutInflater,
                R.layout.layout_dialog_permission_pre, null, false)
        val dialog = AlertDialog.Builder(activity!!, R.style.Dialog)
                .setOnDismissListener { requestPermission() }
                .setView(dialogDatabinding.root).show()
        requestPermissionDialog = dialog
        dialogDatabinding.close.setOnClickListener { dialog.dismiss() }
        dialogDatabinding.sure.setOnClickListener { dialog.dismiss() }
    }

    private var mSpeakUsersPresenter: SpeakUsersPresenter? = null

    /**
     * Updated by clearLiveViews on each page change; used to restore the size in hideVideoView and
     * to pass the page size in updateSize.
     */
    private var mCurrPdfSize: Size? = null // 当前pdf尺寸信息

    /**
     * Last size reported for stream 1 by showVideoView; read by updateSize and initSurfaceSize.
     */
    private var mCurrCaptureSize: Size? = null

    /**
     * Wraps the presenter in a ChildModelPresenter that only delegates, then builds and starts the
     * MicViewModel. The model is attached to mSpeakView only if that view is already set;
     * setSpeakView covers the later case. mSpeakUsersView!! requires setSpeakUsersView to have
     * been called before onInitedPresenter.
     */
    private fun initMicPanel() {
        val childPresenter = object : ChildModelPresenter {
            override fun getLiveModel(): IPlayerModel {
                return presenter.getLiveModel()
            }

            override fun seekPlayProgressTo(progress: Float) {
                presenter.seekPlayProgressTo(progress)
            }

            override fun getHandler(): Handler {
                return presenter.handler
            }

        }
        val model = MicViewModel(childPresenter)
        mMicModel = model
        model.initMicModel()
        mSpeakView?.setModel(model!!)
        mSpeakUsersPresenter = SpeakUsersPresenter(SpeakUsersParams(mSpeakUsersView!!, presenter.getLiveModel()))
        mSpeakUsersView?.setPresenter(mSpeakUsersPresenter!!)
    }

    private fun setRequestedOrientation(orientation: Int) {
        activity!!.requestedOrientation = orientation
    }

    private fun getWindowManager(): WindowManager {
        return activity!!.windowManager
    }

    /**
     * True below API 21 or after a forced fallback; initViews and resetToOldPdf copy the result
     * into playViewModel.useOldPdf.
     */
    internal fun useOldPdf(): Boolean = Build.VERSION.SDK_INT < 21 || forceUseOldPdf

    /**
     * getRealSize includes system decoration areas, unlike the defaultDisplay.width used next to
     * it in initSurfaceSize.
     */
    private fun getScreenHeight(): Int {
        val outSize = Point()
        getWindowManager().defaultDisplay.getRealSize(outSize)
        return outSize.y
    }

    /**
     * Only the multi-video view is told about the new orientation here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        mMultiVideoView?.setLandScape(isLand)
    }

    /**
     * pageIndex is 1-based and is converted to the views' 0-based index, e.g. page 3 loads index
     * 2. The loading spinner is shown only when the video surface is not already showing. The old
     * view signals completion through finishLoadPdf; the new view reports success or failure, and
     * a failure re-enters this method through resetToOldPdf.
     */
    override fun showPPT(pptPath: String, pageIndex: Int, size: Size) {
        KliveImp.log(TAG, "showPPT2 pageIndex = $pageIndex")
        playViewModel!!.hasPPT.set(true)
        liveEventView?.addEvent(LiveEvent("开始渲染ppt", false, 98))
        if (!playViewModel!!.showVideo.get()) {
            playViewModel!!.showPPTLoading.set(true)
        }

        if (useOldPdf()) {
            launch(Dispatchers.Main) {
                mDataBinding.pdfView.loadPdf(File(pptPath), pageIndex - 1) {
                    finishLoadPdf()
                }
            }
        } else {
            KliveImp.log(TAG,"use new pdf")
            // Without an explicit dispatcher, launch uses MainScope's Main dispatcher, the same as
            // the old-view branch.
            launch {
                mDataBinding.pdfViewNew.loadPdf(File(pptPath), pageIndex - 1, size) { success ->
                    if (!success) {
                        resetToOldPdf(pptPath, pageIndex, size)
                    } else {
                        // Builds a NewPptFinishLoadCallback and invokes it at once, which logs and
                        // then calls finishLoadPdf.
                        NewPptFinishLoadCallback()()
                    }
                }
            }
        }
    }

    private var drawView: IDrawView? = null

    override fun getDrawView(): IDrawView? = drawView

    override fun drawLaser(laser: DownLaserPointer) {
        drawView?.drawLaser(laser)
    }

    /**
     * 重置为老版本的pdf
     */
    internal fun resetToOldPdf(pptPath: String, pageIndex: Int, size: Size) {
        if (!forceUseOldPdf) {
            forceUseOldPdf = true
            playViewModel!!.useOldPdf.set(useOldPdf())
            showPPT(pptPath, pageIndex, size)
        }
    }

    /**
     * 完成了老版的pdf的加载
     */
    internal fun finishLoadPdf() {
        launch(Dispatchers.Main){
            mDataBinding.pdfView.jumpTo(presenter.pageIndex - 1)
            playViewModel!!.showPPTLoading.set(false)
            liveEventView?.flagFinish()
        }
    }

    /**
     * The third LiveEvent argument is 0 when already logged in and 70 otherwise; the PPT spinner
     * is turned on at the same time.
     */
    override fun showDownloading() {
        liveEventView?.addEvent(LiveEvent("开始下载ppt", false,
                if (playViewModel?.isLogin?.get() == true) 0 else 70,
                LiveEventState.CONNECTED))
        playViewModel!!.showPPTLoading.set(true)
    }

    /**
     * Posted to the UI thread; hides the multi-video stream (id 3), shows the replay button, and
     * tells the controller playback stopped.
     */
    override fun showPlayEnd() {
        runOnUiThread(Runnable {
            doLog(javaClass.name, "showPlayEnd")
            hideVideoView(3)
            playViewModel!!.showReplay.set(true)
            kControllerCallback?.onStop()
        })
    }

    /**
     * Depends on activity!!, so it throws if the fragment is detached when called.
     */
    private fun runOnUiThread(block: Runnable) {
        activity!!.runOnUiThread(block)
    }

    override fun hidePlayEnd() {
        doLog(javaClass.name, "hidePlayEnd")
        playViewModel!!.showReplay.set(false)
    }

    /**
     * The flag is set on the calling thread, while the teacher camera is hidden on the UI thread;
     * INVISIBLE keeps its layout space.
     */
    override fun showLiveOver() {
        KliveImp.log(TAG, "showLiveOver")
        invocationPath(this, 10)
        playViewModel!!.showLiveOver.set(true)
        runOnUiThread(Runnable {
            teacherCamera?.visibility = View.INVISIBLE
        })
    }

    override fun onSeekStart() {
        kControllerCallback?.onSeekStart()
    }

    override fun onSeekComplete() {
        kControllerCallback?.onSeekComplete()
    }

    override fun onPlaybackPrepared() {
        // 跟正片的prepare进行区分
        kControllerCallback?.onPlaybackPrepared()
    }

    override fun onPrepared(version: Int, duration: Int) {
        doLog(javaClass.name, "onPrepared")
        kControllerCallback?.onPrepared(version, duration)
    }

    override fun hideError() {
        playViewModel!!.showError.set(false)
    }

    override fun showToast(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun setMute(mute: Boolean) {
        playViewModel!!.mute.set(mute)
    }

    override fun setCurrServer(port: Port) {
        mDataBinding.allServer.setCurrServer(port)
    }

    override fun setSocketMode(socketMode: Boolean) {
        playViewModel!!.socketMode.set(socketMode)
    }

    override fun setPingData(delayedPort: DelayedPort) {
        mDataBinding.allServer.addDelayPort(delayedPort)
    }

    override fun setPingTime(pingTime: Int) {
        mDataBinding.allServer.dataBinding.time = pingTime
    }

    override fun resetStatistcalView() {
        mDataBinding.allServer.resetState()
    }

    override fun logout() {
        mMicModel?.showMicPanel?.set(false)
        playViewModel!!.isLogin.set(false)
        mSpeakUsersView?.reset()
        mMultiVideoView?.reset()
        liveEventView?.reset()
    }

    override fun setGag(gag: Boolean) {
        playViewModel!!.gag.set(gag)
    }

    override fun setPaused(pause: Boolean) {
        playViewModel!!.pause.set(pause)
    }

    override fun hidePPT() {
        playViewModel!!.hasPPT.set(false)
    }

    override fun needChangePort() {
        runOnUiThread(Runnable {
            Toast.makeText(activity, "观看课程不太流畅？请点击右上角切换线路", Toast.LENGTH_LONG).show()
        })
    }

    /**
     * Target view for stream 2 frames and sizes; set from outside through setCameraView and nulled
     * in onDestroy.
     */
    private var teacherCamera: YUVView? = null

    fun setCameraView(view: YUVView) { //  设置老师的视频流view
        this.teacherCamera = view
    }

    /**
     * Stream 2 only resizes the teacher camera. Stream 1 stores the size, reports it through
     * onSizeNeedChange with fractions dropped by toInt, resizes the surface, and switches to video
     * mode (hiding the PPT spinner) if the surface is not yet visible. Other ids only trigger the
     * layout request.
     */
    override fun showVideoView(streamId: Int, videoSize: Size) {
        doLog(javaClass.name, "videoSize:$videoSize")
        when (streamId) {
            2 -> {
                teacherCamera?.updateSize(videoSize)
            }
            1 -> {
                mCurrCaptureSize = videoSize
                onSizeNeedChange?.invoke(mCurrCaptureSize!!.w.toInt(), mCurrCaptureSize!!.h.toInt())
                mDataBinding.surfaceView.updateSize(videoSize)
                if (mDataBinding.surfaceView.visibility != View.VISIBLE) {
                    playViewModel!!.showVideo.set(true)
                    playViewModel!!.showPPTLoading.set(false)
                }

            }
        }
        mDataBinding.root.requestLayout()
    }

    /**
     * 初始化视频容器尺寸
     * 横屏时根据视频宽高比和屏幕宽高比决定铺满高度还是宽度；竖屏时宽度占满屏幕，高度按视频比例计算。
     */
    private fun initSurfaceSize(isLand: Boolean) {
        if (mCurrCaptureSize == null) return
        mDataBinding.surfaceView.run {
            val lp = layoutParams
            if (isLand) {
                if (mCurrCaptureSize!!.h / mCurrCaptureSize!!.w > getScreenHeight().toFloat() / getWindow().windowManager.defaultDisplay.width) {
                    //视频比屏幕更高，高度占满屏幕
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                    lp.width = (getScreenHeight() *
                            (mCurrCaptureSize!!.w / mCurrCaptureSize!!.h)).toInt()
                } else {
                    lp.height = (getWindow().windowManager.defaultDisplay.width * (mCurrCaptureSize!!.h / mCurrCaptureSize!!.w)).toInt()
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            } else {
                lp.height = (getWindow().windowManager.defaultDisplay.width * (mCurrCaptureSize!!.h / mCurrCaptureSize!!.w)).toInt()
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            layoutParams = lp
        }
    }

    /**
     * Stream 1 leaves video mode and, if a PDF page size is known, reports it through
     * onSizeNeedChange so the container returns to page proportions; stream 3 resets the
     * multi-video view; stream 2 only logs.
     */
    override fun hideVideoView(streamId: Int) {
        KliveImp.log(TAG, "hideVideoView")
        invocationPath(this, 10)
        when (streamId) {
            1 -> {
                playViewModel!!.showVideo.set(false)
                if(mCurrPdfSize != null) {
                    onSizeNeedChange?.invoke(mCurrPdfSize!!.w.toInt(), mCurrPdfSize!!.h.toInt())
                }
            }
            3 -> {
                mMultiVideoView?.reset()
            }
        }

    }

    /**
     * Page turn without reloading: the 1-based pageIndex becomes the views' 0-based index, and the
     * spinner is cleared even if no load was pending.
     */
    override fun showPPT(pageIndex: Int,size: Size) {
        KliveImp.log(TAG, "showPPT1 pageIndex = $pageIndex")
        playViewModel!!.hasPPT.set(true)
        playViewModel!!.showPPTLoading.set(false)
        if (useOldPdf()) {
            mDataBinding.pdfView.jumpTo(pageIndex - 1)
            KliveImp.log(TAG, "jumpto page:$pageIndex ${mDataBinding.pdfView.width} ${mDataBinding.pdfView.height}")
        } else {
            mDataBinding.pdfViewNew.showPage(pageIndex - 1) { }
        }
    }

    /**
     * 清除当前页面上过期的绘制数据
     */
    override fun clearLiveViews(currPage: DownPPTPage) {
        mCurrPdfSize = currPage.size
        onSizeNeedChange?.invoke(currPage.size!!.w.toInt(), currPage.size.h.toInt())
        drawView?.clearByPage(currPage)
    }

    /**
     * Showing the panel also clears hideAnswerPanel, so a panel collapsed by the close button
     * reopens expanded.
     */
    override fun showAnswerPanel() {
        KliveImp.log(TAG, "showAnswerPanel = ${playViewModel!!.showAnswer.get()} loging = ${playViewModel!!.isLogin.get()}")
        playViewModel!!.showAnswer.set(true)
        playViewModel!!.hideAnswerPanel.set(false)
    }

    override fun hideAnswerPanel() {
        KliveImp.log(TAG, "hideAnswerPanel")
        playViewModel!!.showAnswer.set(false)
    }

    /**
     * Locks the commit button after submission; enableCommit restores the label and the click.
     */
    override fun unEnableCommit() {
        mDataBinding.answerCommit.text = "已提交"
        mDataBinding.answerCommit.isEnabled = false
    }

    override fun enableCommit() {
        mDataBinding.answerCommit.text = "提交"
        mDataBinding.answerCommit.isEnabled = true
    }

    /**
     * Filled from displayMetrics in initViews.
     */
    private var mScreenDensity = 0f
    /**
     * Empty block that onResume reposts with a 500 ms delay when background play is enabled.
     */
    private val updatePdfView = {
    }

    /**
     * Receives the size of the current content: the stream 1 video size or the current PDF page
     * size. Null after onDestroy, so every call uses ?.invoke.
     */
    @JvmField
    var onSizeNeedChange : ((w:Int,h:Int) -> Unit)? = { _, _ ->
    }

    override fun getOnSizeNeedChange(): ((Int, Int) -> Unit)? {
        return onSizeNeedChange
    }

    override fun setOnSizeNeedChange(onSizeNeedChange: ((Int, Int) -> Unit)?) {
        this.onSizeNeedChange = onSizeNeedChange
    }

    /**
     * playParent is set to fill its parent; the measured sizes logged next are from the previous
     * pass, because requestLayout only schedules a new one. pdfParent gets the PDF page size only
     * when both dimensions are positive and otherwise uses the three-argument overload; then the
     * surface is resized to the last stream 1 size and the old view's zoom is reset.
     */
    override fun updateSize(width: Int, height: Int, anim: Boolean) {
        mDataBinding.playParent.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        mDataBinding.playParent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        mDataBinding.playParent.requestLayout()
        doLog(javaClass.name, "mDataBinding.playParent:${mDataBinding.playParent.measuredWidth} ${mDataBinding.playParent.measuredHeight}")
        if (mCurrPdfSize != null && mCurrPdfSize!!.w > 0 && mCurrPdfSize!!.h > 0) {
            val pdfSize = mCurrPdfSize!!
            mDataBinding.pdfParent.updateSize(width, height, anim,
                    com.galtabex.live.utils.Size(pdfSize.w.toInt(), pdfSize.h.toInt()))
        } else {
            mDataBinding.pdfParent.updateSize(width, height, anim)
        }
        if (mCurrCaptureSize != null) {
            mDataBinding.surfaceView.updateSize(mCurrCaptureSize!!)
        }
        mDataBinding.pdfView.resetZoomWithAnimation()
    }

    override fun setProgress(progress: Float) {
        kControllerCallback?.onProgress(progress)
    }

    override fun resetViews() {
        hideAnswerPanel()
    }

    /**
     * Shows the error and then hides all three streams, unlike the two overloads below, which
     * leave the video views as they are.
     */
    override fun onError(code: Int, errorMsg: String, callBack: (Int) -> Unit) {
        showError(code, errorMsg, callBack)
        hideVideoView(2)
        hideVideoView(1)
        hideVideoView(3)
    }

    override fun onError(errorMsg: String, callBack: (Int) -> Unit) {
        showError(Env.ERRORS.ERROR_NATIVE, errorMsg, callBack)
    }

    /**
     * The shown text comes from getErrorStr, so an unknown code still gets a message.
     */
    override fun onError(error: Int, dataCallBack: (Int) -> Unit) {
        invocationPath(this, 10)
        KliveImp.log(TAG, "onError:$error")
        showError(error, getErrorStr(error), dataCallBack)
    }

    /**
     * Does nothing unless the presenter still has its view attached; the mic panel flag is cleared
     * on the calling thread, and the widgets are updated on the UI thread.
     */
    internal fun showError(errorCode: Int, errorText: String, callBack: (Int) -> Unit) {
        KliveImp.log(TAG, "showError:$errorCode errorText:$errorText")
        if (presenter.isViewAttached) {
            mMicModel?.showMicPanel?.set(false)
            runOnUiThreadScoped {
                applyErrorState(errorText, errorCode, callBack)
            }
        }
    }

    /**
     * Repeat-login and logged-out errors get a "log in again" label; every other code gets
     * "reload".
     */
    internal fun getErrorBtnStr(errorCode: Int) = when (errorCode) {
        Env.ERRORS.ERROR_REPEATLOGIN, Env.ERRORS.ERROR_OUT -> "重新登录"
        else -> "重新加载"
    }

    /**
     * TextUtils.isEmpty also accepts null, so a null or empty lookup falls back to the generic
     * "service error" text.
     */
    override fun getErrorStr(errorCode: Int): String {
        val str = getNormalErrorStr(errorCode)
        return if (TextUtils.isEmpty(str)) "服务异常!" else str
    }

    override fun getNormalErrorStr(errorCode: Int): String {
        return ErrorStr.getErrorStr(errorCode)
    }

    /**
     * Entering buffering also hides the replay button; showBufferComplete clears both.
     */
    override fun showBuffering() {
        KliveImp.log(TAG, "showBuffering")
        playViewModel!!.showBuffering.set(true)
        playViewModel!!.showReplay.set(false)
    }

    override fun showBufferComplete() {
        KliveImp.log(TAG, "showBufferComplete")
        playViewModel!!.showBuffering.set(false)
        playViewModel!!.showReplay.set(false)
    }

    override fun showSpaceNotEnough(sdLimit: Long) {
        runOnUiThreadScoped {
            Toast.makeText(activity, "存储空间不足，部分功能将无法正常使用，建议您清理存储空间，保证在${sdLimit}G以上", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Without background play the mic model resumes; with it, the mic is left alone and only the
     * delayed updatePdfView post is reset.
     */
    override fun onResume() {
        super.onResume()
        if (!playViewModel!!.canBackGroundPlay.get()) {
            mMicModel?.onResume()
        } else {
            presenter.handler.removeCallbacks(updatePdfView)
            presenter.handler.postDelayed(updatePdfView, 500)
        }
    }

    /**
     * All pausing is skipped when background play is enabled. Dismissing the permission tip here
     * fires its dismiss listener, which starts the permission request.
     */
    override fun onPause() {
        super.onPause()
        KliveImp.log(TAG, "onPause")
        if (!playViewModel!!.canBackGroundPlay.get()) {
            mMicModel?.onPause()
            if (playViewModel!!.isOriginVideo.get()) {
                mDataBinding.hlsMp4View.pause()
            }
            requestPermissionDialog?.apply {
                if (isShowing) dismiss()
            }
        }
    }

    private var mMultiVideoView: MultiVideoView? = null

    /**
     * A view set after the presenter exists gets its MultiVideoPresenter at once;
     * finishCreateDataBinding also attaches one to the view stored by then.
     */
    fun setMultiVideoView(multiVideoView: MultiVideoView) {
        mMultiVideoView = multiVideoView
        if (presenter != null) {
            mMultiVideoView?.setPresenter(MultiVideoPresenter(presenter, multiVideoView))
        }
    }

    /**
     * Attaches the mic model only if initMicPanel has already run; otherwise initMicPanel attaches
     * it later.
     */
    fun setSpeakView(speakView: SpeakView) {
        mSpeakView = speakView
        mMicModel?.let {
            speakView.setModel(it)
        }
    }

    /**
     * Same late-binding rule as setSpeakView, using the presenter built in initMicPanel.
     */
    fun setSpeakUsersView(speakUsersView: SpeakUsersView) {
        mSpeakUsersView = speakUsersView
        mSpeakUsersPresenter?.let {
            speakUsersView.setPresenter(it)
        }

    }

    /**
     *  老师在线/离线
     */
    override fun setTeacherOnline(teacherOnline: Boolean) {
        playViewModel?.teacherOnline?.set(teacherOnline)
        playViewModel?.showTeacherOffline?.set(!teacherOnline)
    }

    /**
     * Feeds each decoded stream 1 frame to the surface and returns whether that surface is
     * currently shown; the presenter gets this Boolean back for every frame.
     */
    private var captureYuvCallBack: ((DecodedFrame) -> Boolean)? = { param: DecodedFrame ->
        mDataBinding.surfaceView.update(param.datas, param.width, param.height)
        mDataBinding.surfaceView.isShown()
    }

    /**
     * Returns false when no teacher camera view has been set.
     */
    private var teacherCameraYuvCallBack: ((DecodedFrame) -> Boolean)? = { param: DecodedFrame ->
        teacherCamera?.update(param.datas, param.width, param.height)
        teacherCamera?.isShown() ?: false
    }

    /**
     * Returns false when no multi-video view has been set.
     */
    private var multiVideoYuvCallBack: ((DecodedFrame) -> Boolean)? = { param: DecodedFrame ->
        mMultiVideoView?.onReceiveYuv(param.width, param.height, param.datas)
        mMultiVideoView?.isMultiVideoDisplay() ?: false
    }

    /**
     * The mic panel is built first because it needs presenter.getLiveModel(). The callbacks are
     * registered under ids 1, 2 and 3, the same ids showVideoView and hideVideoView switch on.
     * Since onDestroy nulls the fields, ?.apply skips registration after destroy.
     */
    override fun onInitedPresenter() {
        initMicPanel()
        mMultiVideoView?.initPresenter()

        captureYuvCallBack?.apply {
            presenter.yuvCallback(1, this)
        }

        teacherCameraYuvCallBack?.apply {
            presenter.yuvCallback(2, this)
        }

        multiVideoYuvCallBack?.apply {
            presenter.yuvCallback(3, this)
        }
    }

    /**
     * Stores the flag and passes it to the presenter; onResume and onPause read it to decide
     * whether to pause or resume anything.
     */
    override fun setBackground(background: Boolean) {
        playViewModel!!.canBackGroundPlay.set(background)
        presenter.setCanRunBackground(playViewModel!!.canBackGroundPlay.get())
    }

    /**
     * mDataBinding is lateinit, so the player and event view are released only if isInitView shows
     * the binding was made. cancel() ends the MainScope, so pending coroutines from showPPT,
     * finishLoadPdf and capturePPTView stop.
     */
    override fun onDestroy() {
        super.onDestroy()
        doLog(javaClass.name, "onDestroy $this")
        IAudioManager.sAudioManager.setController(null)
        mMicModel?.release()
        mMicModel = null

        captureYuvCallBack = null
        teacherCameraYuvCallBack = null
        multiVideoYuvCallBack = null
        if (isInitView) {
            mDataBinding.hlsMp4View.releasePlayer()
            liveEventView?.release()
            liveEventView = null
        }
        kControllerCallback = null
        teacherCamera = null
        onSizeNeedChange = null
        this.cancel()
    }

    override fun getContentLayout(): Int {
        return R.layout.layout_player
    }

    private var flagProgress = 0

    /**
     * Opening the port list also asks the presenter to load the server info; closing only hides
     * it.
     */
    override fun showPortSelect(show: Boolean) {
        playViewModel?.showServers?.set(show)
        if (show) {
            presenter.loadServersInfo()
        }
    }

    override fun onPlay() {
        kControllerCallback?.onPlay()
    }

    override fun onPlayerPause() {
        kControllerCallback?.onPause()
    }

    /**
     * Playback of HLS/MP4 goes straight to hlsMp4View; stream playback goes through the presenter.
     * setSpeed and seekTo split the same way.
     */
    override fun playOrPause() {
        if (playViewModel?.isOriginVideo?.get() == true) {
            mDataBinding.hlsMp4View.playOrPause()
        } else {
            presenter.clickPlay()
        }
    }

    override fun setSpeed(speed: Float) {
        if (playViewModel?.isOriginVideo?.get() == true) {
            mDataBinding.hlsMp4View.setSpeed(speed)
        } else {
            presenter.setSpeed(speed)
        }
    }

    /**
     * In stream mode the progress is passed unchanged to the presenter and flagProgress is reset
     * to 0.
     */
    override fun seekTo(progress: Float) {
        if (playViewModel?.isOriginVideo?.get() == true) {
            mDataBinding.hlsMp4View.seekTo(progress)
        } else {
            presenter.seekPlayProgressTo(progress)
            KliveImp.log(TAG, "seekToCurrPosition = ${System.currentTimeMillis()} getPresenter().isCaching() = ${presenter.isCaching()}")
            flagProgress = 0
        }
    }

    override fun getPlayPorgress(): Float {
        return presenter.currProgress()
    }

    override fun getOriginTimeline(): Long {
        return presenter.getLiveModel().getOriginTimeline()
    }

    private var kControllerCallback: KControllerCallback? = null

    override fun getKControllerCallback(): KControllerCallback? {
        return kControllerCallback
    }

    override fun setKControllerCallback(kControllerCallback: KControllerCallback?) {
        this.kControllerCallback = kControllerCallback
    }

    override fun isPlaybackPlaying(): Boolean {
        return presenter.isPlaying()
    }

    /**
     * Switches to HLS/MP4 mode and gives hlsMp4View the controller callback current at this
     * moment, so a later setKControllerCallback does not reach the player until the next login
     * call.
     */
    fun loginM3u8(hlsDatas: List<HlsData>) {
        playViewModel?.isOriginVideo?.set(true)
        mDataBinding.hlsMp4View.kControllerCallback = getKControllerCallback()
        mDataBinding.hlsMp4View.prepareHls(hlsDatas)
    }

    fun loginMp4(filePath: String, md5: String) {
        playViewModel?.isOriginVideo?.set(true)
        mDataBinding.hlsMp4View.kControllerCallback = getKControllerCallback()
        mDataBinding.hlsMp4View.prepareMp4(File(filePath), md5)
    }

    override fun onFragmentRestore() {
    }

    override fun sencendProgressCallback(it: Float) {
        kControllerCallback?.onSecendProgress(it)
    }

    override fun createPresenter(): PlayerPresenter {
        doLog(javaClass.name, "createPresenter")
        return PlayerPresenter(this)
    }

    /**
     * Order matters: initViews must fill the binding and view model first; mMultiVideoView!! needs
     * setMultiVideoView to have been called before this; the permission operator must exist before
     * initPermission installs the audio controller; and isInitView is set last.
     */
    override fun finishCreateDataBinding(viewDataBinding: ViewDataBinding, savedInstanceState: Bundle?) {
        initViews(viewDataBinding as LayoutPlayerBinding)

        mMultiVideoView?.setPresenter(MultiVideoPresenter(presenter, mMultiVideoView!!))
        // 首次申请权限前先弹出说明提示，只提示一次
        permissionOperator = PermissionOperator(RxPermissions(activity!!), object : (() -> Unit) -> Unit {
            var hasShowTip: Boolean = false

            override fun invoke(requestPermission: () -> Unit) {
                if (!hasShowTip) {
                    alertPermissionPreTip(requestPermission)
                    hasShowTip = true
                }
            }
        })
        initPermission()
        KliveImp.onAvalable?.invoke(liveManager)
        isInitView = true
    }

    /**
     * Binds the model and wires the click handlers; presenter must already exist because several
     * handlers and the answer adapter come from it.
     */
    private fun initViews(viewDataBinding: LayoutPlayerBinding) {
        mDataBinding = viewDataBinding
        drawView = DrawViewDelegate(mDataBinding)
        playViewModel = ViewModelProviders.of(this).get(PlayViewModel::class.java)
        mDataBinding.model = playViewModel
        mDataBinding.hlsMp4View.mainView = this
        playViewModel!!.useOldPdf.set(useOldPdf())
        presenter.handler.post { }
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mDataBinding.answerList.layoutManager = layoutManager
        mDataBinding.answerList.adapter = presenter.getAnswerAdapter()
        mDataBinding.answerCommit.setOnClickListener {
            presenter.commitAnswer()
        }
        mScreenDensity = resources.displayMetrics.density
        mDataBinding.errorText.setOnClickListener {
            presenter.reConnect()
        }
        // Replay hides all three streams, notifies the controller, then toggles playback through
        // the same path as playOrPause.
        mDataBinding.finishPlay.setOnClickListener {
            hideVideoView(2)
            hideVideoView(1)
            hideVideoView(3)
            kControllerCallback?.onReplay()
            playOrPause()
        }
        initPPTLoadingAnim()

        // Closing the server panel also stops pinging.
        mDataBinding.serverPanel.setOnClickListener {
            playViewModel!!.showServers.set(false)
            presenter.closePing()
        }

        // Toggles between collapsed and expanded without hiding the panel.
        mDataBinding.closeAnwserPanel.setOnClickListener {
            playViewModel!!.hideAnswerPanel.set(!playViewModel!!.hideAnswerPanel.get())
        }
        // Converts the selected address into a Port with the same ip and port before asking the
        // presenter to switch.
        mDataBinding.allServer.setOnChangePort(object : DataCallBack<StatisticalParent.Address> {
            override fun onReceiveData(t: StatisticalParent.Address) {
                val port = Port()
                port.ip = t.ip
                port.bussinessPort = t.port
                presenter.changeAddress(port)
            }
        })
        mDataBinding.pdfParent.setChangeSizeCallback {
            mDataBinding.pdfView.resetZoomWithAnimation()
        }
        // The event view and its presenter reference each other: the view is built first, then
        // given a presenter built from it.
        liveEventView = LiveEventView(ViewParams(this, mDataBinding, playViewModel!!)).apply {
            setPresenter(LiveEventPresenter(PresenterParams(presenter, this)))
        }
    }

    /**
     * One full turn every 800 ms, looping forever at constant speed; it starts right away whether
     * or not the loading view is visible.
     */
    private fun initPPTLoadingAnim() {
        val rotate = ObjectAnimator.ofFloat(mDataBinding.bufferAnim, "rotation", 0f, 360f)
        rotate.duration = 800
        rotate.repeatCount = ValueAnimator.INFINITE
        rotate.repeatMode = ValueAnimator.RESTART
        rotate.interpolator = LinearInterpolator()
        rotate.start()
    }

    /**
     * False when the mic model does not exist yet or has been released.
     */
    override fun isLocalHandUp(): Boolean {
        return mMicModel?.localHandUp ?: false
    }



    /**
     * Dismisses the dialog it was built with when clicked.
     */
    private class AlertPermissionPreTipDismissListener1(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Same behaviour as AlertPermissionPreTipDismissListener1.
     */
    private class AlertPermissionPreTipDismissListener2(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Runs the given callback on dismissal, like the inline dismiss listener in
     * alertPermissionPreTip.
     */
    private class AlertPermissionOnDismissListener(private val callback: () -> Unit) :
        DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            callback()
        }
    }

    /**
     * The text reads message(code), e.g. "ppt显示失败(-1)". The button replays the same code into the
     * callback. showBufferComplete hides the buffering and replay overlays behind the error, and
     * the event view is reset.
     */
    private fun applyErrorState(message: String, code: Int, callBack: (Int) -> Unit) {
        mDataBinding.errorText.text = "$message($code)"
        mDataBinding.errorBtn.text = getErrorBtnStr(code)
        mDataBinding.errorBtn.setOnClickListener {
            callBack(code)
        }
        playViewModel?.showError?.set(true)
        showBufferComplete()
        liveEventView?.reset()
    }

    /**
     * Loads with the old view's builder at the 0-based page; onLoad records the page count and
     * finishes loading. onError reports a PDF parse failure and shows a retry that hides the error
     * and calls showPPT again, which then takes whichever branch useOldPdf() selects.
     */
    private fun showOldPpt(pptPath: String, pageIndex: Int, size: Size) {
        KliveImp.log(TAG, "use old pdf")
        mDataBinding.pdfView.fromFile(File(pptPath))
            .defaultPage(pageIndex - 1) // 初始页是需要减一的
            .enableAnnotationRendering(true)
            .onLoad { nbPages ->
                KliveImp.log(TAG, "loadComplete nbPages = $nbPages")
                mMaxPage = nbPages
                KliveImp.log(TAG, "onLoad:$pageIndex ${mDataBinding.pdfView.width} ${mDataBinding.pdfView.height}")
                finishLoadPdf()
            }.onError {
                KliveImp.log(TAG, "old show ppt error:${it.message}")
                AndroidStreamReporter.reportPlaybackFail(ErrorType.PdfParseError)
                showError(-1, "ppt显示失败") {
                    hideError()
                    showPPT(pptPath, pageIndex, size)
                }
            }.load()
    }

    /**
     * Adapts a Kotlin block to Runnable.
     */
    private class FunctionRunnable(val function: () -> Unit) : Runnable {
        override fun run() {
            function.invoke()
        }

    }

    /**
     * Forwards the grant result unchanged.
     */
    private class RequestMicSuccessCallback(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            callback.invoke(success)
        }
    }

    /**
     * Maps any throwable to false.
     */
    private class RequestMicErrorCallback(private val callback: (Boolean) -> Unit) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            callback.invoke(false)
        }
    }

    /**
     * Runnable that does nothing.
     */
    private object InitViewsNoOpRunnable : Runnable {
        override fun run() {
        }
    }

    /**
     * Requests a layout and, while the view is attached, redraws the current PDF page 500 ms
     * later: the old view jumps to its current page, and the new view refreshes.
     */
    private inner class InitViewsAction : () -> Unit {
        override fun invoke() {
            mDataBinding.playParent.requestLayout()
            presenter.run {
                if (isViewAttached) {
                    handler.postDelayed({
                        KliveImp.log(TAG, "refresh pdf")
                        if (useOldPdf())
                            mDataBinding.pdfView.jumpTo(mDataBinding.pdfView.currentPage)
                        else
                            mDataBinding.pdfViewNew.refresh()
                    }, 500)
                }
            }
        }
    }

    /**
     * pdfRenderer!! throws unless the new view has already opened a document.
     */
    private inner class NewPptLoadSuccessCallback : () -> Unit {
        override fun invoke() {
            mMaxPage = mDataBinding.pdfViewNew.pdfRenderer!!.pageCount
            KliveImp.log(TAG, "new ppt load success mMaxPage:$mMaxPage")
        }
    }

    private inner class NewPptFinishLoadCallback : () -> Unit {
        override fun invoke() {
            KliveImp.log(TAG, "finish load pdf")
            finishLoadPdf()
        }
    }

    /**
     * internalPageIndex is the view's 0-based page, so a positive value is made 1-based, e.g. 4
     * becomes 5; 0 or a negative value falls back to the page originally requested. The retry goes
     * through resetToOldPdf, so it happens at most once.
     */
    private inner class NewPptErrorCallback(val pptPath: String,
                       val pageIndex: Int,
                       val size: Size) : (Exception, Int) -> Unit {
        override fun invoke(e: Exception, internalPageIndex: Int) {
            KliveImp.log(TAG, "new show ppt error:${e.message}")
            //加载失败切换到旧版pdf方式播放
            val newPageIndex = if (internalPageIndex > 0) internalPageIndex + 1 else pageIndex
            resetToOldPdf(pptPath, newPageIndex, size)
        }
    }

    /**
     * Login callback that ignores the room info.
     */
    private object LoginCallbackNoOp : (RoomInfo) -> Unit {
        override fun invoke(roomInfo: RoomInfo) {
        }
    }

    /**
     * Size callback that ignores both dimensions.
     */
    private object SizeChangeNoOp : (Int, Int) -> Unit {
        override fun invoke(width: Int, height: Int) {
        }
    }
}
