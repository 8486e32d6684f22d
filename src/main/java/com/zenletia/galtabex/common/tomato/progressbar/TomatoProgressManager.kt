/*
 * Runs one shared work-and-rest countdown as a state machine over CountDownTimer, ticking every 50
 * ms. Each tick turns the remaining milliseconds into period and per-minute percentages plus a
 * time string for the attached bar, and forwards the raw value to listeners. onStart resets and
 * begins work; clicks toggle pause and continue; finished work counts a tomato, plays a sound and
 * starts a rest; finished rest starts work again. onFinish detaches the bar.
 */
package com.zenletia.galtabex.common.tomato.progressbar

import android.os.CountDownTimer
import android.text.TextUtils
import com.zenletia.galtabex.BuildConfig
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.audio.playAssetsAudio

object TomatoProgressManager : ITomatoTimer {
    const val LOCAL_TOMATO = "-1"
    /**
     * Work lasts 25 minutes, or one minute in debug builds; rest below is 5 minutes or 5 seconds.
     */
    private val tomatoTime by lazy {
        if (BuildConfig.DEBUG){60 * 1000L}else{25 * 60 * 1000L}
    }
    private val restTime by lazy {
        if (BuildConfig.DEBUG){5 * 1000L}else{5 * 60 * 1000L}

    }
    private const val MIN = 60 * 1000L
    /**
     * Empty while idle; isRunning and isSameActivity compare against it.
     */
    private var id = ""

    //番茄数量
    var tomatoCount = 0
        private set

    /**
     * Remaining milliseconds at the last tick, used as the timer length when a paused period
     * resumes.
     */
    private var millisUntilFinishedCache = 0L
    var isLightsOut = false
    var tomatoState = TomatoState.STATE_INIT
    /**
     * This initial instance is never started: onContinue and onRest replace it before calling
     * start.
     */
    private var tomatoTimer = getCountDownTimer(tomatoTime)
    private var tomatoProgressBar: TomatoProgressBar? = null
    private val listeners: ArrayList<TomatoListener> by lazy { arrayListOf<TomatoListener>() }

    private fun getCountDownTimer(time: Long): CountDownTimer {
        return object : CountDownTimer(time, 50L) {
            override fun onFinish() {
                onCompleted()
            }

            override fun onTick(millisUntilFinished: Long) {
                updateTime(millisUntilFinished)
                listeners.forEach {
                    it.onTick(millisUntilFinished)
                }
            }
        }
    }

    private fun updateTime(millisUntilFinished: Long) {
        val countDownTime = getCountDownTime(millisUntilFinished)
        val process = getProcess(millisUntilFinished)
        val sProcess = getSProcess(millisUntilFinished)
        tomatoProgressBar?.setProcess(process, sProcess, countDownTime)
        millisUntilFinishedCache = millisUntilFinished
    }


    /**
     * 番茄点击
     */
    fun onTomatoClick() {
        // Only START and CONTINUE count here; a click during rest also goes to onContinue, which
        // starts a fresh work period.
        if (isLeaning()) {
            onPause()
        } else {
            onContinue()
        }
    }

    private fun updateState(state: TomatoState) {
        tomatoState = state
        listeners.forEach {
            it.onStateChange(tomatoState, tomatoCount)
        }
    }

    override fun onStart(tomatoProgressBar: TomatoProgressBar, id: String) {
        this.id = id
        this.tomatoProgressBar = tomatoProgressBar
        tomatoCount = 0
        millisUntilFinishedCache = 0L
        // INIT makes onContinue take the fresh-period branch even if the last session was paused.
        tomatoState = TomatoState.STATE_INIT
        onContinue()
    }

    override fun onPause() {
        updateState(TomatoState.STATE_PAUSE)
        tomatoTimer.cancel()
    }

    override fun onContinue() {
        // Without this cancel the old timer would keep ticking alongside the new one.
        tomatoTimer.cancel()
        if (tomatoState == TomatoState.STATE_PAUSE) {
            updateState(TomatoState.STATE_CONTINUE)
            // Progress is still measured against the full work time: pausing with 10 of 25 minutes
            // left restarts a 600000 ms timer and the bar resumes at 60 percent.
            tomatoTimer = getCountDownTimer(millisUntilFinishedCache)
        } else {
            updateState(TomatoState.STATE_START)
            tomatoTimer = getCountDownTimer(tomatoTime)
        }
        tomatoTimer.start()
        tomatoProgressBar?.state = "进行中"
        tomatoProgressBar?.setThemeColor(R.color.red_FF4C4C)
    }

    override fun onRest() {
        updateState(TomatoState.STATE_REST)
        // Coming from onCompleted the work timer has already finished, so it is replaced without a
        // cancel.
        tomatoTimer = getCountDownTimer(restTime)
        tomatoTimer.start()
        tomatoProgressBar?.state = "休息中"
        tomatoProgressBar?.setThemeColor(R.color.yellow_ffdd00)
    }

    override fun onCompleted() {
        if (isLeaning()) {
            // Counted before onRest so listeners get the new count with the REST state.
            tomatoCount++;
            playAssetsAudio("tomato.m4a")
            onRest()
        } else {
            onContinue()
        }
    }

    override fun onSkipRest() {
        if (isRestState()) {
            onContinue()
        }
    }

    override fun onFinish() {
        // Listeners hear INIT before the fields clear; the listener list is kept.
        updateState(TomatoState.STATE_INIT)
        id = ""
        tomatoProgressBar = null
        tomatoCount = 0
        millisUntilFinishedCache = 0L
        tomatoTimer.cancel()
    }

    fun addListener(tomatoListener: TomatoListener, isGetStateNow: Boolean = true) {
        listeners.add(tomatoListener)
        if (isGetStateNow) {
            // A listener added twice receives every callback twice.
            tomatoListener.onStateChange(tomatoState, tomatoCount)
        }
    }

    fun removeListener(tomatoListener: TomatoListener) {
        listeners.remove(tomatoListener)
    }

    fun isRestState(): Boolean {
        return tomatoState == TomatoState.STATE_REST
    }

    private fun isLeaning(): Boolean {
        return tomatoState == TomatoState.STATE_START || tomatoState == TomatoState.STATE_CONTINUE
    }

    fun isRunning(): Boolean {
        return !TextUtils.isEmpty(id)
    }

    fun isSameActivity(tempId: String): Boolean {
        return id == tempId
    }

    /**
     * 获得倒计时
     */
    private fun getCountDownTime(countDownTime: Long): String {
        // Whole minutes, then seconds padded to two digits: 83500 ms gives 1:23.
        val hh = countDownTime / MIN
        val mm = (countDownTime / 1000) % 60
        return "$hh:${if (mm < 10) "0" else ""}$mm"
    }

    /**
     * 获得倒计时进度
     */
    private fun getProcess(millisUntilFinished: Long): Float {
        // In a debug rest of 5000 ms, 2000 ms remaining gives 60.
        val countDownTime = (if (isRestState()) restTime else tomatoTime) - millisUntilFinished
        return countDownTime.toFloat() / (if (isRestState()) restTime else tomatoTime) * 100
    }

    /**
     * 获得秒倒计时进度
     */
    private fun getSProcess(millisUntilFinished: Long): Float {
        val countDownTime = (if (isRestState()) restTime else tomatoTime) - millisUntilFinished
        // 1470000 ms left of 25 minutes is 30000 ms elapsed, so 50 percent and the dot sits at six
        // o'clock.
        return (countDownTime % MIN).toFloat() / MIN * 100
    }
}
