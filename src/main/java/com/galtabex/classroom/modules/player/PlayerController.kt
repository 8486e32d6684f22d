/*
 * Binds the class player's control bar to playback: play and pause icons, fullscreen icons chosen
 * by orientation, speed selection and seek bar dragging. Each UI access passes through safeParams,
 * which hands a block the ClassPlayerParams of classPlayerView. During a drag,
 * onStartTrackingTouch clears the gesture detector's canSetSeek and sets isSeeking,
 * onProgressChanged feeds setPlaybackTime, and onStopTrackingTouch seeks through the presenter and
 * sets canSetSeek again. Otherwise setSeekBarPosition writes the playing position into
 * viewModel.playProgress. Times format only after updateDuration has set durationTimeFormat, and
 * before that they come out as empty strings.
 */
package com.galtabex.classroom.modules.player

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import com.galtabex.classroom.R
import com.galtabex.classroom.common.DisplayUtil
import com.galtabex.classroom.common.log
import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent
import com.galtabex.classroom.view.PlaySpeedCallback
import com.galtabex.classroom.view.PlaySpeedDialog
import com.galtabex.live.main.ui.KPlayer
import com.galtabex.live.ui.TimeFormate
import com.galtabex.live.ui.TimeFormateUtil

class PlayerController(val classPlayerView: ClassPlayerView) : IPlayerController {
    /**
     * Set by updateDuration to the capped duration divided by the player layout width, and 0 until
     * then.
     */
    override var progressStep = 0f
    private var durationTimeFormat: TimeFormate? = null
    /**
     * Progress value that fast-forward detection in setPlaybackTime measures from; 0 means no
     * value is held, and seekToNewPosition resets it.
     */
    private var flagProgress = 0
    val presenter: ClassPlayerPresenter?
        get() = classPlayerView.presenter
    val TAG = "PlayerController"

    /**
     * playProgress captured when a seek bar drag begins, or 0 if it had no value.
     */
    override var seekStartProgress = 0

    /**
     * Shared by the portrait dialog and the landscape inline selector, so both apply a speed the
     * same way.
     */
    private val playSpeedCallback = object : PlaySpeedCallback {
        override fun onSpeedChanged(speed: Float) {
            safeParams { params ->
                log(TAG, "onSpeedChanged, speed = $speed")
                // For example, a speed of 1.5 shows as "1.5x".
                params.dataBinding.playerControllerLayout.textViewSpeed.text = speed.toString() + "x"
                presenter?.setSpeed(speed)
                ClassroomTracker.tracker(TrackerEvent.playbackSpeed, mutableMapOf("speed" to speed.toString()))
            }
        }
    }

    /**
     * Built on first use, which needs classPlayerParams to be non-null and parentView to be a
     * Context, or it throws; its canSetSeek flag is the one seek state shared with the seek bar.
     */
    private val gestureDetector by lazy {
        val context: Context = classPlayerView.classPlayerParams!!.parentView as Context
        PlayerGestureDetector(context, classPlayerView)
    }

    override fun onPlayerPause() {
        safeParams { params ->
            params.dataBinding.playerControllerLayout.playButton
                    .setImageResource(R.drawable.classroom_ic_play)
        }
    }

    override fun onPlayerPlay() {
        safeParams { params ->
            params.dataBinding.playerControllerLayout.playButton.setImageResource(R.drawable.classroom_ic_pause)
            classPlayerView.setHideControllerTask()
        }
    }

    override fun enableSeek(enable: Boolean) {
        safeParams { params ->
            params.dataBinding.playerControllerLayout.seekBar.isEnabled = enable
        }
    }

    override fun onPlayerStop() {
        safeParams { params ->
            params.dataBinding.playerControllerLayout.playButton
                    .setImageResource(R.drawable.classroom_ic_play)
        }
    }

    /**
     * Throws a NullPointerException when classPlayerParams or its liveManager is null.
     */
    override val kPlayer: KPlayer get() {
        val liveManager = classPlayerView.classPlayerParams?.liveManager
        return liveManager!!.kPlayer
    }

    override fun onSizeNeedChange(block: (videoWidth: Int, videoHeight: Int) -> Unit) {
        safeParams { params ->
            params.liveManager.kPlayer.setOnSizeNeedChange(block)
        }
    }

    override fun onConfigurationChanged() {
        safeParams { params ->
            log(TAG, "DisplayUtil.isScreenPortrait():${DisplayUtil.isScreenPortrait(params.parentView as Context)}")

            // Portrait shows the enter-fullscreen icons and landscape shows the exit icons, for
            // both the normal and the live button.
            params.dataBinding.playerControllerLayout.buttonFullScreen
                    .setImageDrawable((params.parentView as Context).resources
                            .getDrawable(
                                    if (DisplayUtil.isScreenPortrait(params.parentView as Context))
                                        R.drawable.classroom_ic_fullscreen
                                    else
                                        R.drawable.classroom_ic_exit_fullscreen))
            params.dataBinding.playerControllerLayout.buttonFullScreenLive
                    .setImageDrawable((params.parentView as Context).resources
                            .getDrawable(
                                    if (DisplayUtil.isScreenPortrait(params.parentView as Context))
                                        R.drawable.classroom_ic_fullscreen_live
                                    else
                                        R.drawable.classroom_ic_exit_fullscreen_live))
        }
    }

    /**
     * Wires touch gestures, the fullscreen buttons, speed selection, the seek bar and the play
     * button; the listeners read params from this call.
     */
    override fun init() {
        safeParams { params ->
            params.dataBinding.interactLayout.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    return gestureDetector.onTouchEvent(event)
                }
            })
            params.dataBinding.playerControllerLayout.buttonFullScreen.setOnClickListener { params.parentView.rotate(true) }
            params.dataBinding.playerControllerLayout.buttonFullScreenLive.setOnClickListener { params.parentView.rotate(true) }
            params.dataBinding.playerControllerLayout.playSpeedLandscape.callback = playSpeedCallback
            params.dataBinding.playerControllerLayout.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Progress from the previous change, compared in setPlaybackTime to tell forward
                // from backward.
                private var preProgress = 0

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Changes apply only while canSetSeek is false, as during a drag begun in
                    // onStartTrackingTouch.
                    if (!canSetSeek) {
                        setPlaybackTime(progress, preProgress)
                        preProgress = progress
                        classPlayerView.setHideControllerTask()
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    log(TAG, "onStartTrackingTouch", false)
                    seekStartProgress = params.viewModel.playProgress.value ?: 0
                    gestureDetector.canSetSeek = false
                    params.viewModel.isSeeking.value = true
                    // Starts from the drag-start position, so the first change is compared with
                    // where playback was.
                    preProgress = params.viewModel.playProgress.value ?: 0
                    classPlayerView.setHideControllerTask()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    log(TAG, "seekbar enable = ${params.dataBinding.playerControllerLayout.seekBar.isEnabled}", false)
                    params.viewModel.isSeeking.value = false
                    // isSeeking is cleared first and canSetSeek restored only after the seek is
                    // issued, so setSeekBarPosition cannot write playProgress before seekTo runs.
                    seekToNewPosition()
                    gestureDetector.canSetSeek = true
                    classPlayerView.setHideControllerTask()
                }
            })

            params.dataBinding.playerControllerLayout.textViewSpeed.setOnClickListener { showSpeedSelect() }
            params.dataBinding.playerControllerLayout.playButton.setOnClickListener { presenter?.playOrPause() }
        }
    }

    override val canSetSeek: Boolean
        get() = gestureDetector.canSetSeek

    /**
     * Portrait opens a dialog, which needs parentView to be an AppCompatActivity; landscape shows
     * the inline selector and hides the title bar.
     */
    private fun showSpeedSelect() {
        safeParams { params ->
            if (DisplayUtil.isScreenPortrait(params.parentView as Context)) {
                PlaySpeedDialog.show((params.parentView as AppCompatActivity).supportFragmentManager, playSpeedCallback)
            } else {
                params.dataBinding.playerControllerLayout.playSpeedLandscape.show()
                params.parentView.hideTitleBar()
            }
        }
    }

    override fun setSeekBarPosition(progress: Float) {
        safeParams { params ->
            log(TAG, "setSeekBarPosition start, progress = $progress")
            // Values above 1 clamp to 1, so 1.3 maps to playProgress equal to ClassPlayerView.MAX.
            var targetProgress = Math.min(progress, 1.0f)
            log(TAG, "targetProgress = $targetProgress")
            // Skipped during a user drag or a gesture seek, so playback updates do not fight the
            // user's position.
            if (canSetSeek && params.viewModel.isSeeking.value != true) {
                // A progress of 0 or less leaves the seek bar, time and outline unchanged.
                if (targetProgress > 0) {
                    params.viewModel.playProgress.value = (targetProgress * ClassPlayerView.MAX).toInt()
                    log(TAG, "viewModel.playProgress.value = ${(targetProgress * ClassPlayerView.MAX).toInt()}")
                    val timeByProgress = createTimeByProgress(targetProgress)
                    log(TAG, "timeByProgress = $timeByProgress")
                    params.dataBinding.playerControllerLayout.playBackTime.text = timeByProgress
                    params.dataBinding.playerControllerLayout.outlineWidget.setProgress(targetProgress)
                }
            }

            log(TAG, "setSeekBarPosition end")
        }

    }

    /**
     * Returns 0 when params, the view model or the value is missing.
     */
    override fun currPlayProgress(): Int {
        return classPlayerView.classPlayerParams?.viewModel?.playProgress?.value ?: 0
    }

    override fun updateDuration(videoDuration: Int) {
        // Int division happens before toFloat, so 100000 / 1080 gives 92, and a zero playerLayout
        // width throws ArithmeticException.
        safeParams { params ->

            params.dataBinding.playerControllerLayout.outlineWidget.realDuration = videoDuration.toFloat()

            // Step is capped at 240000 ms spread over the player width
            progressStep = (Math.min(videoDuration,
                    ClassPlayerView.MAX_DURATION) / params.dataBinding.playerLayout.width).toFloat()
            durationTimeFormat = TimeFormateUtil.getTimeFormate(videoDuration.toLong(), 0)
            params.viewModel.maxProgress.value = ClassPlayerView.MAX
            params.viewModel.maxTime.value = durationTimeFormat!!.str
            // Zero is formatted with the duration's layers so both labels share one layout.
            params.dataBinding.playerControllerLayout.playBackTime.text = TimeFormateUtil.getTimeFormate(0, durationTimeFormat!!.layers).str
        }
    }

    override fun setPlaybackTime(newProgress: Int, oldProgress: Int) {
        safeParams { params ->
            if (flagProgress == 0) {
                flagProgress = newProgress
                params.viewModel.isFastForward.value = newProgress > oldProgress
            }
            if (flagProgress > 0) {
                log(TAG, "newProgress = $newProgress, flagProgress = $flagProgress")
                // With 100 held, 102 changes nothing, while 103 is held instead and the direction
                // is taken again from oldProgress.
                if (Math.abs(newProgress - flagProgress) > 2) {
                    flagProgress = newProgress
                    params.viewModel.isFastForward.value = newProgress > oldProgress
                }
            }

            params.viewModel.playProgress.value = newProgress
            log(TAG, "setPlaybackTime, viewModel.playProgress.value = ${params.viewModel.playProgress.value}")
            // Converts the seek bar value to a fraction of MAX before turning it into a time.
            val timeByProgress = createTimeByProgress(newProgress / ClassPlayerView.MAX.toFloat())
            params.viewModel.playBackTime.value = timeByProgress
        }
    }

    override fun seekToNewPosition() {
        safeParams { params ->
            val progress = params.dataBinding.playerControllerLayout.seekBar.progress / ClassPlayerView.MAX.toFloat()
            presenter?.seekTo(progress)
            // Reset so the next setPlaybackTime begins direction tracking afresh.
            flagProgress = 0
        }
    }

    /**
     * The time is the fraction times presenter.videoDuration, or 0 with no presenter, formatted
     * with the duration's layers.
     */
    private fun createTimeByProgress(progress: Float): String {
        return if (durationTimeFormat != null) {
            TimeFormateUtil.getTimeFormate((progress * (presenter?.videoDuration ?: 0)).toLong(),
                    durationTimeFormat?.layers ?: throw NullPointerException()).str
        } else {
            ""
        }
    }

    /**
     * Each UI change in this class goes through here to classPlayerView.safeParams.
     */
    fun safeParams(block: (ClassPlayerParams) -> Unit) {
        classPlayerView.safeParams(block)
    }
}
