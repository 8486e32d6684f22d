/*
 * Plays a list of MP3 parts through MP3MediaViewModel and mirrors its state on screen: a spinning
 * disc, play/pause button, seek bar with time labels, 5-second skips, previous/next, loop mode and
 * speed. Button listeners call into the view model, and results come back through LiveData:
 * playerStateObserver turns each PlayState into UI changes, and playIndexObserver loads the
 * selected part and its title. onCreate registers the phone-state receiver and headset watcher,
 * delayInit wires listeners then observes data and loads the playlist, and onDestroy stops
 * playback and removes the forever observers. Outgoing calls or phone-state changes, headset
 * unplug and audio focus loss all pause playback.
 */
package com.zenletia.galtabex.dataPacket.media.mp3.ui

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.lifecycle.Observer

import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.base.utils.setImageRes
import com.zenletia.common.AudioFocusManager
import com.zenletia.common.AudioServiceActivityLeak
import com.zenletia.common.receiver.PhoneStateBroadCastReceiver
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.HeadSetManager
import com.zenletia.galtabex.common.formatTimePatten
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.dataPacket.media.mp3.model.MP3MediaViewModel
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.lesson.afterClass.ui.CalendarUndoDialog
import com.zenletia.galtabex.lesson.db.DataPartDb
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

import kotlinx.android.synthetic.main.acty_media_mp3_layout_kt.*

import java.io.File

class MP3PartMediaActivity : AbsGaltaBexActivity<MP3MediaViewModel>(), PageInfoInterface {

    /**
     * Every Tracker event in this activity is tagged with this page, and pageInfo() returns the
     * same instance.
     */
    val page = PageInfo("audioPlaybackPage", "音频播放器")

    private var mHeadSetManager: HeadSetManager? = null
    /**
     * The base context is swapped for whatever AudioServiceActivityLeak.preventLeakOf returns
     * before the framework attaches it, so every later system-service lookup goes through that
     * context.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(AudioServiceActivityLeak.preventLeakOf(newBase))
    }

    /**
     * The same instance must be used for registerReceiver in onCreate and unregisterReceiver in
     * onDestroy, which the lazy property guarantees.
     */
    private val mPhoneStateBroadCastReceiver: PhoneStateBroadCastReceiver by lazy {
        PhoneStateBroadCastReceiver()
    }

    /**
     * The callback refreshes the button from getSpeedText, which reads the dialog's own speed,
     * then applies the chosen value to the view model and reports the new speed text.
     */
    private val mSpeedDialog: MP3SpeedDialog by lazy {
        MP3SpeedDialog(this@MP3PartMediaActivity, {
            btn_play_speed.kcText(getSpeedText(), true)
            viewModel.setSpeed(it.value)
            Tracker.tracker(
                page, AppEvent.speedListClick, createTrackerHashMap(
                    null, null, null, null, null, null, getSpeedText()
                )
            )
        })
    }

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; while set, setPlayProgress
     * skips updates so timer ticks do not move the thumb under the user's finger.
     */
    private var isSeekBarSeeking: Boolean = false

    override fun pageInfo(): PageInfo {
        return page
    }

    override fun getContentId(): Int {
        return R.layout.acty_media_mp3_layout_kt
    }

    private fun registerPhoneStatusListener() {
        mPhoneStateBroadCastReceiver
            .setPhoneListener(object : PhoneStateBroadCastReceiver.PhoneListener {
                // Any call reported by the receiver pauses playback; hangPhone is empty, so
                // playback stays paused after the call.
                override fun callPhone(phoneNumber: String) {
                    viewModel.pauseMediaPlay()
                }

                override fun hangPhone() {
                }
            })
        //注册监听
        val intentFilter =
            IntentFilter().apply {
                addAction("android.intent.action.NEW_OUTGOING_CALL")
                addAction("android.intent.action.PHONE_STATE")
            }
        // Must stay paired with the unregisterReceiver in onDestroy; unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        registerReceiver(mPhoneStateBroadCastReceiver, intentFilter)
    }

    /**
     * Puts a share icon on the title-bar text; tapping it hands the current part's local file to
     * an external player.
     */
    override fun createTxtListener(txtText: TextView): View.OnClickListener? {
        txtText.setImageRes("", R.drawable.btn_navigation_bar_share, 0)
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                launch3rdMp3App()
                Tracker.tracker(
                    page, AppEvent.shareClick
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Tracker.onStart(this, AppEvent.audioPlaybackPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.audioPlaybackPageView)
    }

    /**
     * Returns silently when there is no current index, no playlist, or no downloaded file at the
     * saved path.
     */
    private fun launch3rdMp3App() {
        val currentPlayIndex = viewModel.currentPlayIndexLiveData.value
        val partDb = viewModel.playListLiveData.value?.get(currentPlayIndex ?: return)
            ?: return
        val file = File(DownLoadFileUtils.getSavedPath(partDb))
        XLoggerUtils.i(TAG, "launch 3rd mp3 file = ${file.absolutePath} ${file.exists()}")
        if (file.exists()) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(this@MP3PartMediaActivity, "com.ganweixueyuan.app.file", file)
            } else {
                Uri.fromFile(file)
            }
            intent.setDataAndType(uri, "audio/mp3")
            // If no installed app handles audio/mp3, startActivity throws
            // ActivityNotFoundException, which is caught and printed so the page stays open.
            try {
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The state and index observers were added with observeForever, so they are not tied to the
     * lifecycle; without the removals here they would keep this activity referenced and keep
     * receiving updates.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.stop()
        mAnimator.cancel()
        mHeadSetManager?.stopWatch()
        unregisterReceiver(mPhoneStateBroadCastReceiver)
        AudioFocusManager.abandonAudioFocus(this@MP3PartMediaActivity)
        viewModel.playerStateLiveData.removeObserver(playerStateObserver)
        viewModel.currentPlayIndexLiveData.removeObserver(playIndexObserver)
    }

    override fun getTitleStr(): String? {
        return "音频播放器"
    }

    override fun getViewModelClazz(): Class<MP3MediaViewModel> {
        return MP3MediaViewModel::class.java
    }

    /**
     * Views are wired and observers attached only after the base class's delayed init, not in
     * onCreate.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        initData()
    }

    private var isShowPlayingView = false
    /**
     * Spins mp3_cd one full turn every 12 seconds at constant speed, repeating forever; it is
     * created on first use, which can be the cancel in onDestroy.
     */
    private val mAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(mp3_cd, "rotation", 0f, 360f).apply {
            duration = (12 * 1000).toLong()
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    /**
     * The seek bar max uses the same units as currentProgress and seekTo, which the skip buttons
     * step by 5000 per five seconds; a duration of 0 (the ERROR case) makes the bar empty.
     */
    fun setDuration(duration: Long) {
        mp3_duration.text = formatTimePatten(duration, "mm:ss")
        mp3_seekbar.max = duration.toInt()
    }

    /**
     * Reads the view model's current position and writes both the label and the thumb.
     */
    fun setPlayProgress() {
        if (isSeekBarSeeking) {//决定了当我们手动拉进度条时就不会自动跟新进度条了
            return
        }
        val progress = viewModel.currentProgress
        mp3_current_position.text = formatTimePatten(progress, "mm:ss")
        mp3_seekbar.progress = progress.toInt()
    }

    private fun getPart(): DataPartDb {
        // The activity must be started with a DataPartDb under "iPart"; a missing or different
        // extra makes this non-null cast throw.
        return intent.getSerializableExtra("iPart") as DataPartDb
    }

    /**
     * MP3上  按钮播放中 有相关的操作
     */
    fun switchMP3PlayerBtnOn() {
        // PROGRESSING events arrive repeatedly, so the flag keeps this from restarting the
        // animator each time.
        if (isShowPlayingView) {
            return
        }
        isShowPlayingView = true
        setIsPlay(true)
        // A started animator was only paused by switchMP3PlayerBtnOff, so it resumes at its
        // current angle; otherwise it starts from 0 degrees.
        if ((mAnimator.isStarted) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
            mAnimator.resume()
        } else {
            mAnimator.start()
        }
    }

    private fun setIsPlay(play: Boolean) {
        media_play_btn.setImageResource(if (play) R.drawable.btn_opendata_pause else R.drawable.btn_opendata_play)
    }

    /**
     * Pausing keeps the disc at its current angle on KitKat and later; older versions cancel, so
     * the next start spins from 0.
     */
    private fun switchMP3PlayerBtnOff() {
        if (!isShowPlayingView) {
            return
        }
        isShowPlayingView = false
        setIsPlay(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAnimator.pause()
        } else {
            mAnimator.cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerPhoneStatusListener()
        initHeadSetManager()
    }

    /**
     * Built on first use by showErrorDialog and reused afterwards.
     */
    private var mErrorDialog: Dialog? = null

    private fun initData() {
        initContentView()
        observeData()
    }

    /**
     * Called on every PLAY state; transient and permanent focus loss both pause, and regaining
     * focus does not resume playback.
     */
    fun requestAudioFocus() {
        AudioFocusManager.requestAudioFocus(
            this,
            object : AudioFocusManager.AudioFocusListener {
                override fun audioFocusLossTransient() {
                    viewModel.pauseMediaPlay()
                }

                override fun audioFocusGain() {
                }

                override fun audioFocusLoss() {
                    viewModel.pauseMediaPlay()
                }
            })
    }

    private fun initHeadSetManager() {
        mHeadSetManager =
                HeadSetManager(this@MP3PartMediaActivity, object : HeadSetManager.Listener {
                    override fun onHeadSetIn() {
                        //do nothing
                    }

                    // Unplugging the headset pauses so audio does not switch to the speaker;
                    // plugging in changes nothing.
                    override fun onHeadSetOut() {
                        viewModel.pauseMediaPlay()
                    }
                })
    }

    /**
     * STOP only halts the progress timer and leaves the button as is; ERROR zeroes the duration,
     * refreshes progress and opens the error dialog; READY shows duration and position without
     * touching the button or disc.
     */
    private val playerStateObserver by lazy {
        Observer<MP3MediaViewModel.PlayState>() {
            viewModel.apply {
                when (it) {
                    MP3MediaViewModel.PlayState.STOP -> {
                        pauseProgressTimer()
                    }
                    MP3MediaViewModel.PlayState.PLAY -> {
                        startProgressTimer()
                        switchMP3PlayerBtnOn()
                        requestAudioFocus()
                        setDuration(duration)
                    }
                    MP3MediaViewModel.PlayState.PAUSE -> {
                        setPauseState()
                    }
                    MP3MediaViewModel.PlayState.ERROR -> {
                        setPauseState()
                        setDuration(0)
                        setPlayProgress()
                        showErrorDialog()
                    }
                    MP3MediaViewModel.PlayState.COMPLETE -> {//播放完了
                        onPlayComplete()
                    }
                    MP3MediaViewModel.PlayState.PROGRESSING -> {
                        setPlayProgress()
                        switchMP3PlayerBtnOn()
                    }
                    MP3MediaViewModel.PlayState.READY -> {
                        setDuration(duration)
                        setPlayProgress()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Forcing the flag to true makes switchMP3PlayerBtnOff always run, so the pause icon and
     * stopped disc are applied even when the flag was already false, for example from onResume
     * before anything played.
     */
    fun setPauseState() {
        viewModel.pauseProgressTimer()
        isShowPlayingView = true
        switchMP3PlayerBtnOff()
    }

    /**
     * initCounter receives the lifecycle before any observer is added, and loadPlayList runs last
     * so all observers are in place before data arrives.
     */
    private fun observeData() {
        viewModel.apply {
            initCounter(lifecycle)
            playerStateLiveData.observeForever(playerStateObserver)
            currentPlayIndexLiveData.observeForever(playIndexObserver)
            playListLiveData.observe(this@MP3PartMediaActivity, Observer {
                // Every flagged item writes the index in turn, so the last one wins: with items 1
                // and 3 flagged, the current index becomes 3.
                it.forEachIndexed { index, data ->
                    if (data.isClickItem) {
                        currentPlayIndexLiveData.value = index
                    }
                }
            })
            playModeLiveData.observe(this@MP3PartMediaActivity, Observer {
                // Each change, including one from the loop-mode button, updates the icon, shows a
                // toast and reports the mode name.
                when (it) {
                    MP3MediaViewModel.PlayMode.ALL_CYCLE.value -> {
                        btn_play_circle_mode.setImageResource(R.drawable.btn_opendata_circle_all)
                        ToastUtils.show(R.drawable.ic_kc_toast_success, R.string.circle_all)
                        Tracker.tracker(page,AppEvent.playbackOrderClick, createTrackerHashMap(
                            null, null, null, null, null, null, getString(R.string.circle_all)
                        ))
                    }
                    MP3MediaViewModel.PlayMode.SINGLE_CYCLE.value -> {
                        btn_play_circle_mode.setImageResource(R.drawable.btn_opendata_circle_single)
                        ToastUtils.show(R.drawable.ic_kc_toast_success, R.string.circle_single)
                        Tracker.tracker(page,AppEvent.playbackOrderClick, createTrackerHashMap(
                            null, null, null, null, null, null, getString(R.string.circle_single)
                        ))
                    }
                    else -> {
                    }
                }
            })
            loadPlayList(getPart())
        }
    }

    fun showErrorDialog() {
        // The elvis check builds the dialog only once, so its buttons reflect the playlist size at
        // the first error; later size changes do not rebuild it.
        mErrorDialog ?: let {
            mErrorDialog = CalendarUndoDialog.Builder(this@MP3PartMediaActivity)
                .setTitle("音频无法播放")
                .setSubTitle("由于文件损坏或解析失败，当前音频无法正常播放")
                .setSubTitleGravity(Gravity.CENTER)
                .apply {
                    // The elvis binds before the comparison, so a null list counts as 0 and only a
                    // single "知道了" button is shown; "播放下一个" appears only with two or more parts.
                    if (viewModel.playListLiveData.value?.size ?: 0 > 1) {
                        setLeftButtonText("知道了")
                            .setRightButtonText("播放下一个")
                            .setRightButtonListener( {
                                viewModel.playNext()
                            })
                    } else {
                        setRightButtonText("知道了")
                    }
                }
                .create()
        }
        mErrorDialog?.show()
    }

    private fun initContentView() {
        // Taps while buffering are ignored; in the error state the dialog is shown instead of
        // toggling playback.
        media_play_btn.setOnClickListener {
            if (viewModel.isBuffering) {
                return@setOnClickListener
            }
            if (!viewModel.isError) {
                viewModel.changePlayStatus()
            } else {
                showErrorDialog()
            }
        }
        mp3_seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // A progress of 0 never updates the label, so the reset paths in
                // onStopTrackingTouch write "00:00" themselves.
                if (progress > 0) {
                    mp3_current_position.text =
                        formatTimePatten(progress.toLong(), "mm:ss")
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isSeekBarSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The flag is cleared first so timer updates resume; while buffering or in error
                // the thumb snaps back to 0 instead of seeking.
                isSeekBarSeeking = false
                if (viewModel.isBuffering) {
                    seekBar.progress = 0
                    mp3_current_position.text =
                        formatTimePatten(0, "mm:ss")
                    return
                }
                if (!viewModel.isError) {
                    val seekToTime = seekBar.progress
                    mp3_current_position.text =
                        formatTimePatten(seekToTime.toLong(), "mm:ss")
                    viewModel.seekTo(seekToTime.toLong())
                } else {
                    seekBar.progress = 0
                    mp3_current_position.text =
                        formatTimePatten(0, "mm:ss")
                }
            }
        })
        btn_back_5s.setOnClickListener {
            if (viewModel.isError) {
                showErrorDialog()
                return@setOnClickListener
            }
            if (viewModel.isBuffering) {
                return@setOnClickListener
            }
            // Clamped at 0: at position 3000, 3000 - 5000 = -2000, so the seek goes to 0.
            val seekTime = viewModel.currentProgress - 5000
            viewModel.seekTo(if (seekTime > 0) seekTime else 0)
            Tracker.tracker(page,AppEvent.backOff5sClick)
        }
        btn_forward_5s.setOnClickListener {
            if (viewModel.isError) {
                showErrorDialog()
                return@setOnClickListener
            }
            if (viewModel.isBuffering) {
                return@setOnClickListener
            }
            // Clamped at the duration: at 58000 of 60000, 58000 + 5000 = 63000, so the seek goes
            // to 60000.
            val seekTime = viewModel.currentProgress + 5000
            val duration = viewModel.duration
            viewModel.seekTo(if (seekTime < duration) seekTime else duration)
            Tracker.tracker(page,AppEvent.forward5sClick)
        }
        btn_play_last.setOnClickListener {
            // Only an error with a single part blocks this; with several parts, moving on from a
            // broken file is allowed.
            if (viewModel.isError && viewModel.playListLiveData.value?.size == 1) {
                return@setOnClickListener
            }
            if (viewModel.isBuffering) {
                return@setOnClickListener
            }
            viewModel.playLast()
            Tracker.tracker(page,AppEvent.previousAudioClick)
        }
        btn_play_next.setOnClickListener {
            if (viewModel.isError && viewModel.playListLiveData.value?.size == 1) {
                return@setOnClickListener
            }
            if (viewModel.isBuffering) {
                return@setOnClickListener
            }
            viewModel.playNext()
            Tracker.tracker(page,AppEvent.nextAudioClick)
        }
        btn_play_circle_mode.setOnClickListener {
            // The icon and toast are not set here; they follow from the playModeLiveData observer.
            viewModel.changePlayMode()
        }
        btn_play_speed.setOnClickListener {
            mSpeedDialog.show()
            Tracker.tracker(page,AppEvent.changeSpeedClick, createTrackerHashMap(
                null, null, null, null, null, null, btn_play_speed.text.toString()
            ))
        }
        // Sets the initial label from the dialog's current speed.
        btn_play_speed.kcText(getSpeedText(), true)
    }

    override fun onResume() {
        super.onResume()
        // Brings the button and disc back to the paused look when returning to a page whose
        // playback is not running.
        if (!viewModel.isPlaying()) {
            setPauseState()
        }
    }

    fun getSpeedText(): String {
        // A speed value of 1.5 gives "1.5x".
        return mSpeedDialog.speed.value.toString() + "x"
    }

    private val playIndexObserver by lazy {
        Observer<Int> { index ->
            viewModel.apply {
                // An index outside the list, such as -1 or any index while the list is empty or
                // null, is ignored.
                if (index in 0 until (playListLiveData.value?.size ?: 0)) {
                    playListLiveData.value?.get(index)?.run {
                        setResource(this)
                        setMp3Title(this)
                    }
                }
            }
        }
    }

    fun setMp3Title(data: DataPartDb?) {
        // A null part or null name clears the title instead of showing "null".
        mp3_title.kcText(data?.name ?: "", true)
    }
}
