/*
 * Plays one video URI through a MediaPlayer it owns, drawing onto this view's surface. Opening
 * only happens once both a URI and a live surface exist, so either setVideoURI or surfaceCreated
 * may trigger it. Player events are forwarded to Callback, start is ignored until preparation
 * finishes, and release and stopPlayback both end in recovery, which drops the player, clears the
 * prepared flag and gives up audio focus. A playback error records the position, and the next
 * preparation seeks back to it.
 */
package com.zenletia.galtabex.videoview

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.io.IOException

class KCVideoView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : SurfaceView(context, attributeSet, defStyleAttr), SurfaceHolder.Callback {

    var mediaPlayer: MediaPlayer? = null
    private var surfaceHolder: SurfaceHolder? = null
    private var isPrepared: Boolean = false
    var callback: Callback? = null
    var videoWidth: Int = 0
        private set
    var videoHeight: Int = 0
        private set
    var videoRatio: Float = 16F / 9F
        private set
    /**
     * Set by the error listener and used as the seek target once the next player is prepared, then
     * reset to 0.
     */
    var errorPosition: Int = 0
    private val audioManager: AudioManager
    private var uri: Uri? = null
    /**
     * 0 means no session yet: the first player's id is stored and applied to every later player,
     * so all of them share one audio session.
     */
    private var audioSession: Int = 0
    private val audioFocusListener = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                pause()
            }
        }
    }

    init {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        this.holder.addCallback(this)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        this.surfaceHolder = holder
        mediaPlayer?.setDisplay(holder)
    }

    /**
     * Only the holder is cleared; the player stays alive, so a new surfaceCreated does not reopen
     * while mediaPlayer is non-null.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        this.surfaceHolder = null
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        this.surfaceHolder = holder
        if (mediaPlayer == null) openVideo()
    }

    fun setVideoURI(uri: Uri) {
        this.uri = uri
        openVideo()
    }

    private fun openVideo() {
        // Whichever of setVideoURI or surfaceCreated comes second performs the open.
        if (uri == null || surfaceHolder == null) return
        // Frees any previous player before a new one replaces the reference.
        release()
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        try {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.let {
                if (audioSession != 0) {
                    it.audioSessionId = audioSession
                } else {
                    audioSession = it.audioSessionId
                }
                it.setOnPreparedListener(MediaPlayer.OnPreparedListener { mediaPlayer ->
                    isPrepared = true
                    // resume from the position saved when an error occurred
                    it.seekTo(errorPosition)
                    errorPosition = 0
                    it.setDisplay(surfaceHolder)
                    callback?.onPrepared(mediaPlayer)
                })
                it.setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener { _, width, height ->
                    if (width > 0 && height > 0) videoRatio = width * 1F / height
                    videoWidth = width
                    videoHeight = height
                })
                it.setOnErrorListener(MediaPlayer.OnErrorListener { mediaPlayer, what, extra ->
                    errorPosition = getCurrentPosition()
                    // With no callback this returns true, marking the error handled, so
                    // MediaPlayer does not go on to call the completion listener.
                    callback?.onError(mediaPlayer, what, extra) ?: true
                })
                it.setOnCompletionListener(MediaPlayer.OnCompletionListener { _ ->
                    it.seekTo(0)
                    audioManager.abandonAudioFocus(audioFocusListener)
                    callback?.onCompleted()
                })
                it.setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener {
                    callback?.onSeekCompleted()
                })
                it.setDataSource(context, uri!!)
                it.setScreenOnWhilePlaying(true)
                it.prepareAsync()
            }
        } catch (ex: IOException) {
            // The failing player is reported before release sets the reference to null.
            callback?.onError(mediaPlayer, 0, 0)
            release()
        } catch (ex: IllegalArgumentException) {
            callback?.onError(mediaPlayer, 0, 0)
            release()
        }
    }

    fun start() {
        if (!isPrepared || mediaPlayer == null) return
        mediaPlayer?.start()
        callback?.onPlay()
    }

    fun pause() {
        if (isPlaying()) {
            mediaPlayer?.pause()
            callback?.onPause()
        }
    }

    fun getDuration(): Int {
        // Reports 1 rather than 0 until the prepared listener has run.
        return if (isPrepared) mediaPlayer?.duration ?: 0 else 1
    }

    fun getCurrentPosition(): Int {
        return if (isPrepared) mediaPlayer?.currentPosition ?: 0 else 0
    }

    fun seekTo(position: Int) {
        mediaPlayer?.let {
            it.seekTo(position)
        }
    }

    fun isPlaying(): Boolean {
        return mediaPlayer?.isPlaying ?: false
    }

    fun release() {
        mediaPlayer?.let {
            it.reset()
            it.release()
        }
        recovery()
    }

    fun stopPlayback() {
        mediaPlayer?.let {
            // stop is called only for a prepared, playing player; release runs in every case.
            if (isPrepared && it.isPlaying) {
                it.stop()
            }
            it.release()
        }
        recovery()
    }

    private fun recovery() {
        mediaPlayer = null
        isPrepared = false
        audioManager.abandonAudioFocus(audioFocusListener)
    }

    companion object {
        const val TAG = "VideoView"
    }

    interface Callback {
        fun onPrepared(mediaPlayer: MediaPlayer)
        fun onPlay()
        fun onPause()
        fun onCompleted()
        fun onSeekCompleted()
        /**
         * Default treats every error as handled.
         */
        fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean = true
    }
}
