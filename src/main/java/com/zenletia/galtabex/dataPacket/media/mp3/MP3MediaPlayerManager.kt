/*
 * Plays the locally saved file of an IDownloadPart through one SimpleExoPlayer and publishes what
 * happens as PlayState values in playerStateLiveData. The constructor builds the player and its
 * listener. setMediaPath then prepares a source, and the listener turns ExoPlayer state changes
 * into BUFFERING, READY, PLAY, SEEK_COMPLETE, COMPLETE or ERROR. start, pause, seekTo and stop
 * also write states directly. setMediaPath and the listener share the prepared, forcePlay and
 * lastPlaybackState flags. After stop the player stays gone, since it is only created during
 * construction.
 */
package com.zenletia.galtabex.dataPacket.media.mp3

import android.content.Context
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.dataPacket.media.mp3.model.MP3MediaViewModel
import com.zenletia.galtabex.dataPacket.packet.db.IDownloadPart
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.lesson.download.IDownloadItem

class MP3MediaPlayerManager(private val context: Context) {
    private val TAG = MP3MediaPlayerManager::class.java.name

    /**
     * Written with setValue, so every state-changing method must be called on the main thread.
     */
    val playerStateLiveData = MutableLiveData<MP3MediaViewModel.PlayState>()

    private var mPlayer: SimpleExoPlayer? = null

    /**
     * Tracks what start and pause last asked for, not what ExoPlayer reports; changePlayStatus
     * toggles on it.
     */
    private var isPlaying = false
    private var prepared = false
    /**
     * Set when a new path arrives after an ERROR, so the first READY of that source is reported as
     * PLAY; cleared once used or on a new error.
     */
    private var forcePlay = false
    /**
     * Previous ExoPlayer state, read by the READY branch before it is overwritten at the end of
     * onPlayerStateChanged.
     */
    private var lastPlaybackState = Player.STATE_IDLE

    private val dataSourceFactory: DataSource.Factory by lazy { buildDataSourceFactory() }

    init {
        initPlayer()
    }

    /**
     * A null item is ignored and the current source stays. The item must also implement
     * IDownloadItem, because the saved path is looked up through that cast.
     */
    public fun setMediaPath(item: IDownloadPart?) {
        if (item != null) {
            prepared = false
            if (playerStateLiveData.value == MP3MediaViewModel.PlayState.ERROR) {
                forcePlay = true
            }
            val uri =
                Uri.parse(DownLoadFileUtils.getSavedPath(item as IDownloadItem))
            val mediaSource = buildMediaSource(uri)
            mPlayer?.prepare(mediaSource)
        }
    }

    private fun buildRenderersFactory(): RenderersFactory {
        return DefaultRenderersFactory(context, 0)
    }

    private fun buildDataSourceFactory(): DataSource.Factory {
        val userAgent = Util.getUserAgent(context, "ExoMp3Player")
        return DefaultDataSourceFactory(context, userAgent)
    }

    @Suppress("DEPRECATION")
    private fun buildMediaSource(uri: Uri): MediaSource {
        return ExtractorMediaSource.Factory(dataSourceFactory)
            .createMediaSource(uri)
    }

    private fun initPlayer() {
        mPlayer = ExoPlayerFactory.newSimpleInstance(
            context,  buildRenderersFactory(),  DefaultTrackSelector(
                AdaptiveTrackSelection.Factory()
            ))
        // The player starts paused; playback begins only after start sets playWhenReady.
        mPlayer?.setPlayWhenReady(false)
        initListener()
    }

    private fun initListener() {
        mPlayer?.addListener(object : Player.EventListener{
            override fun onPlayerError(error: ExoPlaybackException?) {
                // pause publishes PAUSE first, then ERROR overwrites it, so observers end on
                // ERROR.
                pause()
                playerStateLiveData.value = MP3MediaViewModel.PlayState.ERROR
                forcePlay=false
                XLoggerUtils.i(TAG, error?.message.toString())
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        playerStateLiveData.value = MP3MediaViewModel.PlayState.BUFFERING
                    }
                    Player.STATE_READY -> {
                        // Only the first STATE_READY after setMediaPath reports READY or PLAY.
                        // Later ones that follow another state, for example after a seek rebuffers,
                        // report SEEK_COMPLETE.
                        if (!prepared) {
                            prepared = true
                            playerStateLiveData.value = if (forcePlay) {
                                MP3MediaViewModel.PlayState.PLAY
                            } else {
                                MP3MediaViewModel.PlayState.READY
                            }
                            forcePlay = false
                        } else if (lastPlaybackState != Player.STATE_READY) {
                            playerStateLiveData.value = MP3MediaViewModel.PlayState.SEEK_COMPLETE
                        }
                    }
                    Player.STATE_ENDED -> {
                        playerStateLiveData.value = MP3MediaViewModel.PlayState.COMPLETE
                    }
                }
                // Stored after the when, so the READY branch still sees the previous state.
                lastPlaybackState = playbackState
            }
        })
    }

    public fun setSpeed(speed: Float) {
        try {
            // Any exception from building or applying the parameters is only printed, and the old
            // speed stays.
            mPlayer?.playbackParameters = PlaybackParameters(speed)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @Synchronized
    fun start() {
        try {
            mPlayer?.setPlayWhenReady(true)
            isPlaying = true
            // PLAY is published at once rather than waiting for the listener's READY.
            playerStateLiveData.setValue(MP3MediaViewModel.PlayState.PLAY)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    @Synchronized
    public fun pause() {
        try {
            mPlayer?.setPlayWhenReady(false)
            playerStateLiveData.setValue(MP3MediaViewModel.PlayState.PAUSE)
            isPlaying = false
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * mPlayer becomes null here, after which every call through mPlayer?. does nothing.
     */
    private fun release() {
        pause()
        mPlayer?.release()
        mPlayer = null
        isPlaying = false
        prepared = false
    }

    @Synchronized
    public fun stop() {
        try {
            release()
            // Set after release, so STOP replaces the PAUSE that release publishes through pause.
            playerStateLiveData.setValue(MP3MediaViewModel.PlayState.STOP)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    public fun seekTo(targetTime: Long) {
        try {
            mPlayer?.seekTo(targetTime)
            // PLAY is published even when paused; if the seek passes through BUFFERING, the
            // listener follows with BUFFERING and then SEEK_COMPLETE.
            playerStateLiveData.setValue(MP3MediaViewModel.PlayState.PLAY)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }


    public fun changePlayStatus() {
        if (isMediaPlaying()) {
            pause()
        } else {
            start()
        }
    }

    public fun isMediaPlaying(): Boolean {
        return isPlaying
    }

    public fun getCurPosition(): Long {
        return mPlayer?.currentPosition ?: 500
    }

    public fun getDuration(): Long {
        // Returns 0 without a player; with one, ExoPlayer can report C.TIME_UNSET before the
        // length is known.
        return mPlayer?.duration ?: 0L
    }

}
