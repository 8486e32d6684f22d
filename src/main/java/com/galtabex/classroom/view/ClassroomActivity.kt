/*
 * Hosts a live or recorded classroom session and implements the ClassRoomView contract that
 * ClassRoomPresenter drives. onCreate parses a ClassroomBean from the launch intent into the
 * global ClassroomApi.classroomBean, binds the layout, and adds a player fragment whose
 * LiveManager is later used by initPresenterAndChildView to build the child views and start the
 * presenter. After that, lifecycle callbacks, back presses, volume keys and configuration changes
 * are forwarded to the presenter and child views. The views become null in onDestroy, so every
 * later call reaches them only through safe calls or safeDatabinding.
 */
package com.galtabex.classroom.view

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.R
import com.galtabex.classroom.common.DisplayUtil
import com.galtabex.classroom.common.dp2Pixels
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.classroom.common.log
import com.galtabex.classroom.common.NetworkUtil
import com.galtabex.classroom.common.NotchScreenUtils
import com.galtabex.classroom.databinding.ClassroomActivityBinding
import com.galtabex.classroom.model.bean.ClassroomBean
import com.galtabex.classroom.model.bean.NpsResponse
import com.galtabex.classroom.model.bean.VideoType
import com.galtabex.classroom.modules.announcement.AnnouncementView
import com.galtabex.classroom.modules.announcement.IAnnouncementView
import com.galtabex.classroom.modules.comment.CommentDialogBtnView
import com.galtabex.classroom.modules.discuss.DiscussParams
import com.galtabex.classroom.modules.discuss.DiscussView
import com.galtabex.classroom.modules.discuss.IDiscussView
import com.galtabex.classroom.modules.main.ClassRoomPresenter
import com.galtabex.classroom.modules.main.ClassRoomView
import com.galtabex.classroom.modules.player.ClassPlayerParams
import com.galtabex.classroom.modules.player.ClassPlayerView
import com.galtabex.classroom.modules.player.IClassPlayerView
import com.galtabex.classroom.modules.speak.AudioAndVideoSpeakView
import com.galtabex.classroom.modules.speak.IAudioAndVideoSpeakView
import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent
import com.galtabex.classroom.viewmodel.ClassroomViewModel
import com.galtabex.custom.classroom.plugin.view.CustomWebView
import com.galtabex.custom.classroom.plugin.view.ICustomWebView
import com.galtabex.discuss.common.bean.LiveType
import com.galtabex.library.base.kc.PermissionDelegate
import com.galtabex.library.base.kc.PermissionRequestInterface
import com.galtabex.live.Klive
import com.galtabex.live.LiveManager
import com.galtabex.live.RoomInfo
import com.galtabex.live.main.model.livedomain.datasource.SourceType
import com.galtabex.live.main.model.livedomain.player.audio.AudioUtil
import com.galtabex.live.utils.log
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClassroomActivity : AppCompatActivity(), RequestPermissionDialog.RequestPermissionCallback, PermissionRequestInterface, ClassRoomView {

    /**
     * TYPE_VOLUME and TYPE_LIGHT are the type codes passed to showVolumeLightChangeUI.
     */
    companion object {
        /**
         * 音量
         */
        const val TYPE_VOLUME = 1
        /**
         * 亮度
         */
        const val TYPE_LIGHT = 2

        /**
         * Step for one volume key press. In the recorded path only its sign matters, and the
         * device volume moves by one unit. In the live path it is the amount added to or taken
         * from the PCM volume.
         */
        const val VOL_STEP = 0.34f

        private const val TAG = "ClassroomActivity"

        private const val TAG_DEBUG = "TAG_DEBUG"

        // playerFragment tag
        private const val FRAGMENT_TAG = "PlayerFragment"
    }

    val delayModelList = arrayListOf("MIX 2")

    /**
     * Created lazily from the activity's ViewModelProviders scope, so the first access must come
     * after the activity is attached. It is shared with the data binding and with the child view
     * params.
     */
    private val viewModel: ClassroomViewModel by lazy {
        ViewModelProviders.of(this).get(ClassroomViewModel::class.java)
    }

    //<editor-fold desc="View">
    override var presenter: ClassRoomPresenter? = ClassRoomPresenter(this)
    /**
     * The child view fields can be set only inside this class, in initPresenterAndChildView, and
     * are nulled again in releasePresenterAndChildViews.
     */
    override var announcementView: IAnnouncementView? = null
        private set
    override var audioAndVideoSpeakView: IAudioAndVideoSpeakView? = null
        private set
    override var classPlayerView: IClassPlayerView? = null
        private set
    override var discussView: IDiscussView? = null
    override var customWebView: ICustomWebView? = null
        private set
    private var commentBtn: CommentDialogBtnView? = null
    internal var dataBinding: ClassroomActivityBinding? = null
    //</editor-fold>

    private var networkReceiver: BroadcastReceiver? = null

    /**
     * Re-read from AudioManager before each recorded-video step, so changes made outside this
     * activity are not overwritten with a stale value.
     */
    private var currentVolume = 0 //当前音量
    /**
     * Read once on first use and kept for the activity's lifetime.
     */
    private val maxVolume by lazy {
        audioManager.getStreamMaxVolume(
            AudioManager.STREAM_MUSIC
        )
    }// 最大音量

    /**
     * Assigned outside this class. It is cancelled in onDestroy.
     */
    internal var checkTaskJob: Job? = null
    /**
     * Holds the last configuration-change update, so a newer change can cancel it.
     */
    private var configChangedjob: Job? = null
    // 是否支持显示刘海屏的全屏
    override var hasDisplayCutout = false
        set(value) {
            // Once true on API 28+, the window's cutout mode becomes NEVER, and
            // updateDisplayCutout stops recomputing the value. A true value therefore stays true
            // for this window.
            field = value
            if (value && Build.VERSION.SDK_INT >= 28) {
                window.attributes = window.attributes.apply {
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
                }
            }
            log("hasDisplayCutout:$value")
        }
    private var playerFragment: Fragment? = null

    /**
     * Kept as one instance so that removeCallbacks in showVolumeLightChangeUI can cancel the
     * pending hide by identity.
     */
    private val hideVolumeBrightRunnable = Runnable {
        safeDatabinding(HideVolumeBrightAction)
    }

    private val audioManager by lazy { getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    override fun createPermissionDelegate(): PermissionDelegate {
        return PermissionDelegate()
    }


    override fun isKeyboardShowing(): Boolean {
        // Only an explicit true counts. A missing discussView reads as false.
        return discussView?.isKeyboardShowing == true
    }

    fun isLoginSuccess(): Boolean {
        // True for an online source, or when the player presenter reports a successful playback. A
        // null room info or presenter counts as not logged in.
        return viewModel.roomInfo.value?.sourceType == SourceType.ONLINE ||
            presenter?.classPlayerPresenter?.isPlaybackSuccess == true
    }

    override fun updateRoomInfo(roomInfo: RoomInfo?) {
        // postValue can be called from any thread, while the title is set synchronously with
        // value, which requires the main thread.
        viewModel.roomInfo.postValue(roomInfo)
        // The prefix is chosen by liveType: LIVE gets the first label, and any other type gets the
        // second. It is followed by the bean's title and teacher name.
        viewModel.title.value =
            "${if (ClassroomApi.classroomBean.liveType == LiveType.LIVE) "直播 " else "回放 "}${ClassroomApi.classroomBean.title} ${ClassroomApi.classroomBean.teacherName}"
    }

    override fun updateOnlineCount(count: Int) {
        // LiveData value must be set on the main thread, so the count and the presenter update are
        // posted there.
        runOnUiThread {
            viewModel.onlineAudience.value = count
            presenter?.updateClassroomStatus(onlineAudience = count)
        }
    }

    /**
     * Shows the overlay through the binding, then restarts a 1500 ms hide timer. Repeated calls
     * remove the pending hide first, so the overlay stays up while keys keep arriving and hides
     * 1.5 s after the last one.
     */
    override fun showVolumeLightChangeUI(type: Int, percent: Float) {
        safeDatabinding(VolumeLightChangeUi(type, percent))
        viewModel.handler.apply {
            removeCallbacks(hideVolumeBrightRunnable)
            postDelayed(hideVolumeBrightRunnable, 1500)
        }
    }

    /**
     * Returns true when the key was handled. The only false case is a live stream with no
     * AudioUtil.audioTrack, which lets onKeyDown fall back to the system handling.
     */
    override fun updateVolume(volume: Float): Boolean {
        // 点播情况
        if (ClassroomApi.classroomBean.videoType == VideoType.VIDEO_RECORD) {
            // Recorded-video path: the music stream moves by exactly one unit per call, clamped to
            // 0..maxVolume. For example, with max 15 and current 7, a press up sets 8 and shows
            // 8/15 ≈ 0.53.
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)


            if (volume > 0) {
                if (currentVolume < maxVolume) {
                    // 增加音量
                    currentVolume++
                }
            } else if (currentVolume > 0) {
                currentVolume--
            }

            audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                currentVolume,
                0
            )

            log(TAG, "volume: $currentVolume, maxVolume: $maxVolume", false)

            showVolumeLightChangeUI(TYPE_VOLUME, (currentVolume / maxVolume.toFloat()))

            return true
        }

        // 直播的情况
        AudioUtil.audioTrack?.apply {
            // The audio mode is saved so it can be restored after each temporary switch to
            // MODE_NORMAL below.
            val originMode = audioManager.mode
            log(
                TAG,
                "voice_call:" + audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
                    + " music:" + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    + " originMode:" + originMode,
                false
            )
            // Going up from the lowest voice-call step raises the PCM volume first. For example,
            // from PCM 0 it goes 0.34, 0.68, then min(1.02, 1) = 1. Only once it is at 1 does the
            // next press raise the stream itself.
            if (volume > 0) {
                //音量增加
                if ((streamType == AudioManager.STREAM_VOICE_CALL)
                    && (audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) == 1)
                    && (AudioUtil.getPcmVol() < 1)
                ) {
                    //音量调节到通话音量最小且音量小于1时调节pcm音量
                    AudioUtil.setPcmVol(
                        min(
                            AudioUtil.getPcmVol() + VOL_STEP,
                            1f
                        )
                    )
                } else {
                    //通话音量大于1时，调节通话音量大小，同时pcm音量重置为1
                    AudioUtil.setPcmVol(1f)
                    // The stream is adjusted under MODE_NORMAL and the saved mode is put back
                    // right after. The PCM volume is reset to 1 first, so the whole range again
                    // comes from the device stream.
                    audioManager.mode = AudioManager.MODE_NORMAL
                    audioManager.adjustStreamVolume(
                        streamType, 1,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
                    )
                    audioManager.mode = originMode
                }
            } else if (volume < 0) {
                //音量减小
                if ((streamType == AudioManager.STREAM_VOICE_CALL)
                    && (audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) == 1)
                ) {
                    //音量调节到通话音量最小时调节pcm音量
                    if (AudioUtil.getPcmVol() > 0) {
                        AudioUtil.setPcmVol(
                            max(
                                AudioUtil.getPcmVol() - VOL_STEP,
                                0f
                            )
                        )
                    }
                } else {
                    //通话音量大于1时，调节通话音量大小，同时pcm音量重置为1
                    AudioUtil.setPcmVol(1f)
                    audioManager.mode = AudioManager.MODE_NORMAL
                    audioManager.adjustStreamVolume(
                        streamType, -1,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
                    )
                    audioManager.mode = originMode
                }
            }
            // The displayed fraction is the stream step over its maximum. While the PCM volume is
            // scaled, it is instead one step's share times the PCM value. For example, with a
            // maximum of 5 and PCM 0.66, it is 0.2 × 0.66 ≈ 0.13.
            var currVol = audioManager.getStreamVolume(streamType)
                .toFloat() / audioManager.getStreamMaxVolume(streamType)
            if (AudioUtil.getPcmVol() != 1f) {
                currVol = (1f / audioManager.getStreamMaxVolume(streamType)
                    * AudioUtil.getPcmVol())
            }
            showVolumeLightChangeUI(TYPE_VOLUME, currVol)

            return true
        }
        log(TAG, "audiotrack error")
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        log(TAG, "onCreate")
        super.onCreate(savedInstanceState)

        // The grant result is ignored, and the activity proceeds either way.
        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // granted
        }

        // A missing or empty extra gives null and closes the activity before any layout or global
        // state is set.
        val classroomBean = intent.getStringExtra("extras_classroom").let {
            if (it.isNotNullAndNotEmpty()) {
                Gson().newBuilder().create().fromJson(it, ClassroomBean::class.java)
            } else {
                null
            }
        }
        if (classroomBean == null) {
            finish()
            return
        }
        // Must be set before anything reads ClassroomApi.classroomBean: updateRoomInfo,
        // updateVolume, initPresenterAndChildView and onNewIntent all use it.
        ClassroomApi.classroomBean = classroomBean

        dataBinding = DataBindingUtil.setContentView(this, R.layout.classroom_activity)
        dataBinding?.apply {
            viewModel = this@ClassroomActivity.viewModel
            lifecycleOwner = this@ClassroomActivity
        }

        // Runs after setContentView. rootWindowInsets is null until the decor view is attached, in
        // which case the API 28+ check yields false here.
        checkHasDisplayCutout()
        initView()

        // A player fragment restored under the same tag is removed in the same transaction that
        // adds a new one, so only one exists in the container.
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        supportFragmentManager.beginTransaction().also { fm ->
            fragment?.let { fm.remove(it) }
            // playerFragment is stored here, before the LiveManager callback can fire, because
            // initPresenterAndChildView passes it to ClassPlayerParams.
            playerFragment =
                Klive.klive.createPlayerFragment { liveManager ->
                    LiveManagerInitializer(this)(liveManager)
                }

            fm.add(R.id.playerFragmentContainer, playerFragment!!, FRAGMENT_TAG)
        }.commit()
    }

    /**
     * Requires dataBinding from onCreate, since several params force-unwrap it. All child views
     * are created before presenter.init(), so the presenter finds them set when it starts.
     */
    internal fun initPresenterAndChildView(liveManager: LiveManager) {
        log(TAG, "initPresenterAndChildView")
        audioAndVideoSpeakView = AudioAndVideoSpeakView(dataBinding, this)
        classPlayerView = ClassPlayerView(
            ClassPlayerParams(
                dataBinding!!,
                viewModel,
                this,
                liveManager,
                playerFragment
            )
        )
        discussView = DiscussView(
            DiscussParams(
                dataBinding!!,
                viewModel,
                this
            )
        )
        announcementView = AnnouncementView(dataBinding, this)
        customWebView = CustomWebView(
            dataBinding?.customH5Container,
            ExternalMessageSender(liveManager)
        , this,
            LogAction,
            { dataBinding?.playerContainer?.measuredHeight ?: 0 })
        commentBtn = CommentDialogBtnView(dataBinding, this)
        ClassroomApi.classroomService.onCreate(this, ClassroomApi.classroomBean)
        presenter?.init()
        log(TAG, "initPresenterAndChildView1")
    }

    private fun checkHasDisplayCutout() {
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28, cutout presence is read from the window insets. Below that, it comes
            // from NotchScreenUtils.
            updateDisplayCutout()
        } else {
            hasDisplayCutout = NotchScreenUtils.isSupportNotch(this)
        }
        log("hasDisplayCutout:$hasDisplayCutout")
    }

    private fun updateDisplayCutout() {
        if (Build.VERSION.SDK_INT >= 28) {
            // Recomputes only while the window may still draw into the cutout. A positive safe top
            // inset means a cutout.
            if (window.attributes.layoutInDisplayCutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                hasDisplayCutout =
                    (window.decorView.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0) > 0
            }
        }
    }

    override fun onStart() {
        super.onStart()
        log(TAG, "onStart")
        // Presenter and child view callbacks use safe calls because they are null before
        // initPresenterAndChildView and after onDestroy.
        presenter?.onStart()
    }

    override fun onResume() {
        super.onResume()
        log(TAG, "onResume")
        presenter?.onResume()
        classPlayerView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        log(TAG, "onPause")
        presenter?.onPause()
    }

    override fun onStop() {
        super.onStop()
        log(TAG, "onStop")
        presenter?.onStop()
        discussView?.onStop()
    }

    fun isPad(): Boolean {
        // Compares the screen size bits, so both large and xlarge layouts count as a pad.
        return ((resources.configuration.screenLayout) and Configuration.SCREENLAYOUT_SIZE_MASK) >= (Configuration.SCREENLAYOUT_SIZE_LARGE)
    }

    /**
     * Gives the presenter a way to run the default back behaviour, which finishes the activity.
     */
    override fun superOnBackPressed() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        log(TAG, "onBackPressed")
        // In landscape, each press undoes one thing in order: the settings menu, then the speed
        // menu. When the player is locked, it shows the lock hint and stays put. Otherwise it
        // rotates back to portrait.
        if (DisplayUtil.isScreenLandscape(this)) {
            safeDatabinding { binding ->
                if (binding.playerControllerLayout.settingsMenuLandscape.isShown) {
                    binding.playerControllerLayout.settingsMenuLandscape.dismiss()
                } else if (binding.playerControllerLayout.playSpeedLandscape.isShown) {
                    binding.playerControllerLayout.playSpeedLandscape.dismiss()
                } else if (classPlayerView?.isLocked?.get() == true) {
                    viewModel.showLock.value = true
                } else {
                    rotate(false)
                }
            }
        } else {
            // In portrait, an open announcement is closed first. Otherwise the presenter gets the
            // press, and backPressed runs only when onBackPressed did not return true.
            if (announcementView?.isShown() == true) {
                announcementView?.close()
                return
            }

            // presenter未处理的情况
            if (presenter?.onBackPressed() != true) {
                presenter?.backPressed()
            }
        }
    }

    override fun finishClassroom() {
        finish()
    }

    override fun showNpsDialog(npsResponse: NpsResponse, isFirstTimeShowNps: Boolean) {
        // Showing a DialogFragment after the state is saved would throw, so the survey dialog is
        // skipped in that case.
        if (supportFragmentManager.isStateSaved) return
        NPSDialog.newInstance(
            entranceValue = npsResponse.entranceCopy,
            openValue = npsResponse.btnCopy,
            url = npsResponse.url!!,
            index = npsResponse.index,
            isFirstTimeShow = isFirstTimeShowNps
        ) {
            // The dialog's click result is forwarded to the presenter.
            presenter?.sendNpsDialogClick(it)
        }
            .show(supportFragmentManager, NPSDialog::class.java.simpleName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        log(TAG, "onSaveInstanceState")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        log(TAG, "onRestoreInstanceState")
    }

    override fun onDestroy() {
        super.onDestroy()
        log(TAG, "onDestroy")
        // Views are released before the receiver is removed and the player fragment dropped.
        // commitAllowingStateLoss is used because the state is already saved at this point.
        releasePresenterAndChildViews()
        unregisterNetworkReceiver()
        // Replaces any timeline provider assigned during the session, so later reads after
        // destruction return 0.
        getTimeline = {
            0L
        }

        supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)?.apply {
            supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
        checkTaskJob?.cancel()
    }

    // 释放view
    private fun releasePresenterAndChildViews() {
        // The presenter is destroyed before the views it drives are released. Every reference is
        // then nulled, so late callbacks through safe calls do nothing.
        presenter?.onDestroy()
        presenter = null
        announcementView?.release()
        audioAndVideoSpeakView?.release()
        classPlayerView?.release()
        discussView?.release()
        announcementView = null
        audioAndVideoSpeakView = null
        classPlayerView = null
        discussView = null

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        log("newConfig.orientation:${newConfig.orientation} ${resources.configuration.orientation}")
        updateUIWhenConfigChanged()
    }

    private fun updateUIWhenConfigChanged() {
        // Cancelling the previous job means only the latest configuration change's UI update runs
        // to completion on the main thread.
        configChangedjob?.cancel()
        configChangedjob = GlobalScope.launch(Dispatchers.Main) {
            updateUiWhenConfigChanged(this@ClassroomActivity)
        }
    }

    override fun onRequestPermissionClick() {
        RequestPermissionDialog.dismiss()
    }


    override fun sendBroadcast(intent: Intent) {
        super.sendBroadcast(intent)
    }

    override fun showToast(text: String) {
        // Both overloads delegate to the host service. The one-argument form passes null as the
        // resource.
        ClassroomApi.classroomService.showAppToast(text, null)
    }

    override fun showToast(text: String, res: Int) {
        ClassroomApi.classroomService.showAppToast(text, res)
    }

    override fun updateNetworkRegister(regist: Boolean) {
        // true registers the connectivity receiver and false removes it. Both directions are safe
        // to repeat.
        if (regist) {
            registerNetworkReceiver()
        } else {
            unregisterNetworkReceiver()
        }
    }

    private fun initView() {
        safeDatabinding(ClassroomBindingInitializer(this))
    }

    internal fun showSettings() {
        // Values come from the presenter and may be null. The portrait dialog turns nulls into
        // false, while the landscape path passes them on unchanged.
        val isLive = presenter?.isLive()
        val isUserOpenAvatar = presenter?.classPlayerPresenter?.getIsUserOpenAvatar()
        val backgroundStatus = presenter?.classPlayerPresenter?.getBackgroundStatus()
        //展示竖屏下的筛选菜单
        if (DisplayUtil.isScreenPortrait(this)) {
            //展示竖屏下的筛选菜单
            SettingsMenuDialog.show(
                supportFragmentManager, isLive ?: false,
                isUserOpenAvatar ?: false,
                backgroundStatus ?: false,
                settingsCallback
            )
        } else {
            //横竖屏横屏下处理右上角设置
            safeDatabinding(ShowSettings(isLive, isUserOpenAvatar, backgroundStatus))
            // In landscape, opening the settings also hides the system bars.
            hideTitleBar()
        }
    }

    /**
     * One callback instance is created with the activity and handed to the settings dialog on each
     * show.
     */
    internal val settingsCallback = ClassroomSettingsCallback(this)

    private fun registerNetworkReceiver() {
        // Registers at most one receiver. A second call while one is active returns early.
        if (networkReceiver != null) {
            return
        }
        networkReceiver = NetworkReceiver(this)
        networkReceiver?.let { receiver ->
            val filter = IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
            registerReceiver(receiver, filter)
        }
    }

    private fun unregisterNetworkReceiver() {
        networkReceiver?.let {
            unregisterReceiver(it)
        }
        // Cleared so that a later registerNetworkReceiver creates and registers a fresh receiver.
        networkReceiver = null
    }

    /**
     * 旋转屏幕
     */
    override fun rotate(isUserClick: Boolean) {
        log("rotate orientation:${resources.configuration.orientation}")
        val type: String
        // Portrait switches to sensor landscape with tracker type "1". Any other orientation
        // switches to fixed portrait with type "0". Only user clicks are tracked.
        requestedOrientation =
            if (DisplayUtil.isScreenPortrait(this)) {
                type = "1"
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {

                type = "0"
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        if (isUserClick) {
            ClassroomTracker.tracker(
                TrackerEvent.rotateScreen, mutableMapOf("type" to type)
            )
        }
    }

    override fun showPermissionAlert(text: String) {
        RequestPermissionDialog.show(supportFragmentManager, text)
    }

    override fun hideTitleBar() {
        // Refreshes the cutout state first. On a cutout screen in portrait the bars are left as
        // they are, and otherwise content goes fullscreen. Landscape also hides the navigation
        // bar, and sticky immersive is added from KitKat on.
        updateDisplayCutout()
        if (!hasDisplayCutout || !DisplayUtil.isScreenPortrait(this)) {
            var uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions = uiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            if (DisplayUtil.isScreenLandscape(this)) {
                uiOptions = uiOptions or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
            window.decorView.systemUiVisibility = uiOptions
        }
    }

    override fun showTitleBar() {

        // Portrait on a cutout screen uses flag 0 with a black status bar, so content stays below
        // the bar. Otherwise the layout extends under a transparent bar. This choice uses
        // hasDisplayCutout as it was before the refresh just below.
        val uiOptions = if (hasDisplayCutout && DisplayUtil.isScreenPortrait(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = Color.BLACK
            }
            0
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = Color.TRANSPARENT
            }
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    it or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                } else {
                    it
                }
            }.let {
                if (DisplayUtil.isScreenLandscape(this)) {
                    it or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION.or(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                } else {
                    it
                }
            }
        }
        updateDisplayCutout()
        safeDatabinding {
            // With a cutout, the title bar is 44dp with no padding in portrait, or 64dp with 20dp
            // top padding in landscape. Without a cutout, its size is left unchanged.
            if (hasDisplayCutout) {
                if (DisplayUtil.isScreenPortrait(this)) {
                    it.log("hasDisplayCutout isScreenPortrait")
                    it.playerControllerLayout.titleLayout.apply {
                        layoutParams.height = 44.dp2Pixels().toInt()
                        setPadding(0, 0, 0, 0)
                    }
                } else {
                    it.log("hasDisplayCutout isNotScreenPortrait")
                    it.playerControllerLayout.titleLayout.apply {
                        layoutParams.height = 64.dp2Pixels().toInt()
                        setPadding(0, 20.dp2Pixels().toInt(), 0, 0)
                    }
                }
            }

            it.playerControllerLayout.titleLayout.apply {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }
        }

        // Applied after the title layout changes, so the new flags and the resized title take
        // effect together.
        window.decorView.systemUiVisibility = uiOptions

    }

    override fun isScreenPortrait(): Boolean {
        return DisplayUtil.isScreenPortrait(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var flag = false
        // Only the volume keys are intercepted. Returning true consumes the key so the system
        // volume panel does not also act. When updateVolume returns false, the event falls back to
        // the default handling.
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                flag = updateVolume(VOL_STEP)
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                flag = updateVolume(-VOL_STEP)
            }
        }
        return if (flag) {
            //拦截系统的音量调解控制
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun requestPermissions(permissions: Array<String>, block: (granted: Boolean) -> Unit) {
        // RxPermissions reports a single Boolean that is true only when every requested permission
        // is granted, and block receives it.
        RxPermissions(this)
            .request(*permissions)
            .subscribe(Consumer {
                block(it)
            })
    }

    //<editor-fold desc="View状态改变">
    override fun showLiveStatus() {
        // These three status updates run only while the binding exists.
        safeDatabinding(ShowLiveStatus)
    }

    override fun showPlaybackOnlineStatus() {
        safeDatabinding(ShowPlaybackOnlineStatus)
    }

    override fun showPlaybackStatus() {
        safeDatabinding(ShowPlaybackStatus)
    }
    //</editor-fold>

    override var getTimeline: () -> Long = {
        0L
    }

    // dataBinding 为空时不执行
    fun safeDatabinding(block: (ClassroomActivityBinding) -> Unit) {
        // Runs block synchronously with the current binding, or skips it entirely once dataBinding
        // is null.
        dataBinding?.let { block(it) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The incoming intent is parsed the same way as in onCreate. A missing extra gives a null
        // bean.
        val bean = intent?.getStringExtra("extras_classroom").let {
            if (it.isNotNullAndNotEmpty()) {
                Gson().newBuilder().create().fromJson(it, ClassroomBean::class.java)
            } else {
                null
            }
        }
        // 不同房间时结束当前页面，销毁后用新的 Intent 重新打开
        if (bean?.getRoomId() != ClassroomApi.classroomBean.getRoomId()) {
            log("intent.getStringExtra(ClassroomApi.KEY_EXTRAS_CLASSROOM):${intent?.getStringExtra("extras_classroom")}")
            log("getIntent():${getIntent()?.getStringExtra("extras_classroom")}")
            // The heartbeat is stopped before finishing, so the old room stops reporting.
            ClassroomTracker.heartBeatJob?.cancel()
            this@ClassroomActivity.finish()
            // The new intent is started only after this instance is destroyed, polled every 100
            // ms, so the old and new rooms never run at once.
            GlobalScope.launch {
                while (!this@ClassroomActivity.isDestroyed) {
                    delay(100L)
                }
                this@ClassroomActivity.startActivity(intent)
            }
        }
    }
}
