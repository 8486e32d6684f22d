/*
 * A FrameLayout that wraps a KCVideoView with a seek bar, play/pause, full-screen, back and retry
 * controls, and shows one of four panels: loading, network error, file error or the controller.
 * After playback starts, a runnable polls the playback position every 500 ms. A position that
 * stops moving counts as loading time, and 15 seconds of that or a lost network ends playback
 * behind the error panel. init must run first, since the buttons and orientation helpers read the
 * lateinit uri and activity. start registers a connectivity receiver that stopPlayback
 * unregisters, and refreshMediaPlayer saves the position and re-runs init so the next start seeks
 * back to it.
 */
package com.zenletia.galtabex.videoview

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.zenletia.common.gone
import com.zenletia.common.visible
import com.zenletia.galtabex.R

class KCVideoViewWidget @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Receives the inner view's events, each forwarded only after the widget has done its own
     * handling.
     */
    var callback: KCVideoView.Callback? = null
    /**
     * Set by start and cleared by stopPlayback, so unregisterReceiver is only called while
     * registered; unregistering an unregistered receiver throws IllegalArgumentException.
     */
    private var hasRegister: Boolean = false
    /**
     * While true, the runnable leaves the seek bar's progress alone so it does not fight the
     * user's drag.
     */
    private var isUserTouchingSeekbar: Boolean = false
    /**
     * The runnable sets this true on entry and reposts itself only if it is still true, so an
     * onError during that pass stops the polling.
     */
    private var postMessage: Boolean = true
    //判断seekbar当前的位置是否改变,如果没改变也不做处理,可以处理小概率情况:用户拖动seekbar释放后,视频也恰好处于播放状态
    private var lastPosition: Int = 0
    /**
     * Grows by 500 per stalled poll, so 30 polls in a row without a position change reach 15000
     * and trigger onError.
     */
    private var loadingTime = 0L
    /**
     * True while the loading panel is shown or a seek is pending; the runnable swaps panels only
     * when this flag disagrees with what the position shows.
     */
    private var isLoading = true;
    //拖放之类的恢复播放的时候设置
    private var seekToPosition: Int = 0
    /**
     * Both lateinit fields are read by retry, the orientation helpers and refreshMediaPlayer, so
     * using those before init throws UninitializedPropertyAccessException.
     */
    private lateinit var uri: Uri
    private lateinit var activity: Activity


    //加载最长15秒,超过15秒,直接显示错误
    companion object {
        const val TAG = "KCVideoViewWidget"

        //这里实在很难判断这么久的加载时间到底是网络问题,还是视频本身的问题,通过判断网络连接可以判断下
        const val LOADING_MAX_TIME = 1000 * 15L
        const val DELAY_MILLIS = 500L
    }


    init {
        // Attaching into this layout is what lets every later findViewById call find the child
        // views.
        LayoutInflater.from(context).inflate(R.layout.kc_video_view_widget, this, true)

        setBackgroundColor(Color.BLACK)
        // Being clickable makes the widget consume touches that would otherwise reach views behind
        // it.
        isClickable = true
        findViewById<KCVideoView>(R.id.video_view).callback = (object : KCVideoView.Callback {
            override fun onPlay() {
                callback?.onPlay()
            }

            override fun onPause() {
                callback?.onPause()
            }

            override fun onPrepared(mediaPlayer: MediaPlayer) {
                // The seek bar max is set to the duration, so its progress is in the same units as
                // getCurrentPosition and seekTo.
                findViewById<SeekBar>(R.id.seek_bar).max = getDuration()
                changeConfiguration(context.resources.configuration)
                start()
                callback?.onPrepared(mediaPlayer)
            }

            // Completion rewinds the bar, stops polling through pause and leaves landscape if the
            // screen is in it.
            override fun onCompleted() {
                findViewById<SeekBar>(R.id.seek_bar).progress = 0
                pause()
                if (isOrientationLandscape()) {
                    switchScreenOrientation()
                }
                callback?.onCompleted()
            }

            override fun onSeekCompleted() {
            }

            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                // With the network up and nothing played yet, the failure is treated as a bad
                // file; any other error is left to the polling runnable, which times out to the
                // generic error panel.
                if (isNetworkEnable() && lastPosition == 0) {
                    // Polling is stopped so the next tick cannot replace the file error panel with
                    // the loading panel.
                    handler?.removeCallbacks(runnable)
                    isLoading = false
                    updateCurrentStateView(findViewById<LinearLayout>(R.id.file_error_view))
                }
                callback?.onError(mp, what, extra)
                return true
            }

        })

        val seekBar = findViewById<SeekBar>(R.id.seek_bar)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Holds the last user-chosen progress, because onProgressChanged fires before
            // onStopTrackingTouch.
            var newProgress: Int = 0
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                //设置newProgress，这里必须判断下fromUser,而不是根据isUserTouchingSeekbar判断,
                // 因此onProgressChanged先于onStopTrackingTouch
                if (fromUser) {
                    newProgress = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Seeded with the current progress so a touch without a drag seeks to where the
                // bar already is.
                newProgress = seekBar?.progress ?: 0
                isUserTouchingSeekbar = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isUserTouchingSeekbar = false
                // Marking loading makes the runnable show the controller panel again as soon as
                // the position moves after the seek.
                isLoading = true
                findViewById<KCVideoView>(R.id.video_view).seekTo(newProgress)
            }

        })

        findViewById<ImageView>(R.id.bt_play_pause).setOnClickListener {
            switchPlayStatus()
        }

        findViewById<ImageView>(R.id.bt_full_screen).setOnClickListener {
            switchScreenOrientation()
        }

        findViewById<TextView>(R.id.bt_retry).setOnClickListener {
            init(uri, activity)
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            switchScreenOrientation()
        }
    }

    private fun onError() {
        //退出loading状态,显示错误
        findViewById<KCVideoView>(R.id.video_view).errorPosition = lastPosition
        isLoading = false;
        updateCurrentStateView(findViewById<LinearLayout>(R.id.error_view))
        postMessage = false
        loadingTime = 0
        stopPlayback()
    }


    /**
     * Each tick compares the current position with the last one: a stall adds loading time or
     * raises an error, and movement clears the loading state. It then moves the seek bar and
     * schedules the next tick.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            val currentPosition = getCurrentPosition()

            postMessage = true
            /*
             * 如果不是正在播放,或者出错,或不在loadning状态,则所有判断行为取消,等待剩下的操作:开始播放或错误或文件错误
             * 1.判断播放时间是否改变 故障排查
             * 2.调整loading view 的显示
             * 3.调整 "loading time" , 15秒超过之后 显示错误界面 故障排查
             * */
            if (lastPosition == currentPosition) {
                // Without a network, a stall is an error at once, with no timeout.
                if (!isNetworkEnable()) {
                    onError()
                } else {
                    // The loading panel is shown only on the first stalled tick, not again on
                    // every tick.
                    if (!isLoading) {
                        isLoading = true
                        updateCurrentStateView(findViewById<LinearLayout>(R.id.loading_view))
                    }
                    loadingTime += DELAY_MILLIS
                    if (loadingTime >= LOADING_MAX_TIME) {
                        onError()
                    }
                }
            }
            else {
                // Movement means playback resumed, so the loading panel gives way to the
                // controller and the stall count restarts.
                if (isLoading) {
                    updateCurrentStateView(findViewById<LinearLayout>(R.id.ll_controller_view))
                    isLoading = false
                }
                loadingTime = 0L
            }
            // Also read by onError and the error callback, where 0 means nothing has played yet.
            lastPosition = currentPosition
            //更新seekbar
            if (!isUserTouchingSeekbar) {
                val seekBar = findViewById<SeekBar>(R.id.seek_bar)
                seekBar.progress = currentPosition
            }

            if (postMessage) {
                handler?.postDelayed(this, DELAY_MILLIS)
            }
        }
    }

    private fun isNetworkEnable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // A non-null activeNetworkInfo means some network is present.
        return connectivityManager.activeNetworkInfo != null
    }

    private fun switchPlayStatus() {
        if (isPlaying()) {
            pause()
        } else {
            start()
        }
    }

    private fun isOrientationPortrait() =
            activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    private fun isOrientationLandscape() =
            activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE


    /**
     * An orientation that is neither portrait nor landscape changes nothing here, but the system
     * bars are still toggled.
     */
    fun switchScreenOrientation() {
        if (isOrientationPortrait()) {
            changeOrientationToLandscape()
        } else if (isOrientationLandscape()) {
            changeOrientationToPortarit()
        }
        toggleHideyBar()
    }


    private fun changeOrientationToPortarit() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        findViewById<ImageView>(R.id.iv_back).gone()
        findViewById<ImageView>(R.id.bt_full_screen).setImageResource(R.drawable.btn_video_full_screen)
    }

    private fun changeOrientationToLandscape() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        findViewById<ImageView>(R.id.iv_back).visible()
        findViewById<ImageView>(R.id.bt_full_screen).setImageResource(R.drawable.btn_video_resizing_screen)
    }

    /**
     * Hides all four panels, then shows only the ones passed in; null entries are skipped, and
     * passing none leaves every panel hidden.
     */
    private fun updateCurrentStateView(vararg view: View?) {
        findViewById<LinearLayout>(R.id.loading_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.error_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.file_error_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_controller_view).visibility = View.GONE

        view.forEach {
            it?.visible()
        }
    }

    /**
     * Each flag is flipped with xor, so a second call restores the first call's state;
     * switchScreenOrientation relies on this to pair entering and leaving full screen.
     */
    private fun toggleHideyBar() {
        //切换状态栏和导航栏的隐藏
        val decorView = activity.window.decorView
        val uiOptions = decorView.systemUiVisibility
        var newUiOptions = uiOptions
        val isImmersiveModeEnabled: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // OR-ing the sticky flag leaves uiOptions unchanged only if that flag is already set.
            // Below KitKat the result affects only the log line.
            isImmersiveModeEnabled = uiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY == uiOptions
        } else {
            isImmersiveModeEnabled = true
        }
        if (isImmersiveModeEnabled) {
            Log.i(TAG, "Turning immersive mode mode off. ")
        } else {
            Log.i(TAG, "Turning immersive mode mode on.")
        }
        // Navigation bar hiding:  Backwards compatible to ICS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            newUiOptions = newUiOptions xor View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

        // Status bar hiding: Backwards compatible to Jellybean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            newUiOptions = newUiOptions xor View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            newUiOptions = newUiOptions xor View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        activity.window.decorView.systemUiVisibility = newUiOptions
    }


    /**
     * On a connectivity change during loading with no network, it shows the error panel but leaves
     * playback and polling running.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null) return
            if (isLoading && !isNetworkEnable()) {
                updateCurrentStateView(findViewById<LinearLayout>(R.id.error_view))
            }
        }
    }

    /**
     * With no network, the error panel appears after 200 ms, and neither polling nor the video URI
     * is started. Otherwise polling starts and the URI goes to the video view, whose onPrepared
     * calls start.
     */
    fun init(uri: Uri, activity: Activity) {
        this.uri = uri
        this.activity= activity
        if (seekToPosition == 0)
            updateCurrentStateView(findViewById<LinearLayout>(R.id.loading_view))
        //没有网络也不会开始超时,直接报错
        if (!isNetworkEnable()) {
            postDelayed({
                updateCurrentStateView(findViewById<LinearLayout>(R.id.error_view))
            }, 200L)
        } else {
            handler?.postDelayed(runnable, DELAY_MILLIS)
            findViewById<KCVideoView>(R.id.video_view).setVideoURI(uri)
        }
    }

    fun start() {
        findViewById<KCVideoView>(R.id.video_view).start()
        findViewById<ImageView>(R.id.bt_play_pause).setImageResource(R.drawable.btn_video_stop)
        // Removing callbacks before posting keeps at most one poll pending when start is called
        // repeatedly.
        handler?.removeCallbacks(runnable)
        handler?.postDelayed(runnable, DELAY_MILLIS)
        val intentFilter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        context.registerReceiver(receiver, intentFilter)
        // Restores the position saved by refreshMediaPlayer, only once.
        if (seekToPosition != 0) {
            findViewById<KCVideoView>(R.id.video_view).seekTo(seekToPosition)
            seekToPosition = 0
        }
        hasRegister = true
    }

    fun pause() {
        findViewById<KCVideoView>(R.id.video_view).pause()
        viewToPauseState();
    }

    /**
     * Only the icon and polling change; the panels keep whatever they last showed.
     */
    private fun viewToPauseState() {
        findViewById<ImageView>(R.id.bt_play_pause).setImageResource(R.drawable.btn_video_play)
        handler?.removeCallbacks(runnable)
    }

    fun changeConfiguration(newConfig: Configuration?) {
        newConfig?.let {
            val kcVideoView = findViewById<KCVideoView>(R.id.video_view)
            val layoutParams = kcVideoView.layoutParams
            // In portrait the width fills the screen and the height is width / ratio; for example,
            // 1080 px with a ratio of 1.5 gives 720. In landscape the height fills the screen and
            // the width is height * ratio, so 1080 * 1.5 gives 1620.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = (resources.displayMetrics.widthPixels * 1f / getVideoRatio()).toInt()
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.width = (resources.displayMetrics.heightPixels * 1f * getVideoRatio()).toInt()
            }
        }
    }

    fun getVideoWidth() = findViewById<KCVideoView>(R.id.video_view).videoWidth

    fun getVideoHeight() = findViewById<KCVideoView>(R.id.video_view).videoHeight

    fun getVideoRatio() = findViewById<KCVideoView>(R.id.video_view).videoRatio

    /**
     * pause stops polling first, and then the receiver is unregistered only if start registered
     * it.
     */
    fun stopPlayback() {
        pause()
        findViewById<KCVideoView>(R.id.video_view).stopPlayback()
        if (hasRegister) {
            context.unregisterReceiver(receiver)
            hasRegister = false
        }
    }

    /**
     * Replaces the activity that orientation and system bar changes act on.
     */
    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun isPlaying() = findViewById<KCVideoView>(R.id.video_view).isPlaying()

    fun getCurrentPosition() = findViewById<KCVideoView>(R.id.video_view).getCurrentPosition()

    fun getDuration() = findViewById<KCVideoView>(R.id.video_view).getDuration()

    fun refreshMediaPlayer() {
        // The position must be read before stopPlayback. If uri was never set, init is skipped and
        // the saved position waits for the next start.
        seekToPosition = getCurrentPosition()
        stopPlayback()
        if (uriIsInitialzed()) init(uri, activity)
    }

    private fun uriIsInitialzed() = ::uri.isInitialized

    private fun activityIsInitialzed() = ::activity.isInitialized

}
