/*
 * Bound Android service that owns one ExoPlayer instance and plays a list of RTMP stream URLs in
 * turn. Clients bind, get the service through MyBinder, set playStateCallback and call playUrls,
 * and the player listener forwards each state change to that callback. When playback ends or
 * errors, autoRetry waits a second on the service's coroutine scope, reports STATE_ERROR and moves
 * to the next URL, wrapping back to the first after the last. The player is created in onCreate
 * and is released in onDestroy, where the scope is also cancelled.
 */
package com.galtabex.live.rtmp.room

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.galtabex.live.utils.doLog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayerService : Service(), CoroutineScope{

    lateinit var player: SimpleExoPlayer
    /**
     * Sits outside ExoPlayer's playback state values 1 to 4, so a callback receiving it can tell a
     * retry report from a normal state.
     */
    val STATE_ERROR = 10

    var playStateCallback : (state: Int)->Unit = {}//STATE_ERROR: error, otherwise the ExoPlayer playback state

    /**
     * The Main dispatcher keeps retries on the main thread, and the Job is what cancel() in
     * onDestroy stops, dropping any pending retry.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()

    override fun onCreate() {
        super.onCreate()

        doLog(javaClass.name, "onCreate")

        player = ExoPlayerFactory.newSimpleInstance(this, DefaultRenderersFactory(this, 0), DefaultTrackSelector(AdaptiveTrackSelection.Factory())).apply {
            addListener(object : Player.EventListener{

                override fun onLoadingChanged(isLoading: Boolean) {
                    super.onLoadingChanged(isLoading)
                    doLog(javaClass.name, "loading:$isLoading")

                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    doLog(javaClass.name, "playbackState:$playbackState")
                    playStateCallback(playbackState)
                    if (playbackState == Player.STATE_ENDED) autoRetry()
                }

                override fun onPlayerError(error: ExoPlaybackException?) {
                    super.onPlayerError(error)
                    doLog(javaClass.name, "error:${error?.message} ${error?.stackTrace?.contentDeepToString()}")
                    autoRetry()
                }

                override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
                    super.onShuffleModeEnabledChanged(shuffleModeEnabled)
                }

            })
        }
    }

    private var autoRetryJob : Job? = null
    // After a second, switch to the next url, or start over from the first one
    private fun autoRetry() {
        // Cancelling first means an error and an ended state arriving within the same second
        // advance the index only once.
        autoRetryJob?.cancel()
        autoRetryJob = launch {
            delay(1000)
            playStateCallback(STATE_ERROR)
            // With URLs [a, b]: a fails, the index becomes 1 and b plays; b fails, the index
            // becomes 2, equal to size, so playUrls restarts at a with index 0.
            currPlayIndex++
            if (currPlayIndex < allPlayUrls.size) {
                play(allPlayUrls[currPlayIndex])
            } else {
                playUrls(allPlayUrls)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return MyBinder(this)
    }

    class MyBinder(private val playerService: PlayerService) : Binder() {
        val service: PlayerService get() {
            return playerService
        }
    }

    var currPlayerViewId : Int = 0
    private fun play(url: String) {
        doLog(javaClass.name, "play url:$url")
        player.apply {
            prepare(ExtractorMediaSource.Factory(RtmpDataSourceFactory()).createMediaSource(Uri.parse(url)))
            playWhenReady = true
        }
    }

    var allPlayUrls = arrayListOf<String>()
    var currPlayIndex = 0
    /**
     * Keeps the given list itself, and callers must pass at least one URL because urls[0] is read
     * directly.
     */
    fun playUrls(urls: ArrayList<String>) {
        allPlayUrls = urls
        play(urls[0])
        currPlayIndex = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
        cancel()
        doLog(javaClass.name, "onDestroy")
    }
}
