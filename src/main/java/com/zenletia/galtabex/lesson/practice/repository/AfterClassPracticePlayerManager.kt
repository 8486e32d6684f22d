/*
 * Keeps one audio player per url in a shared map, and every player is paused before another
 * starts. create reuses a url's player, rebuilds one whose setup threw, and swaps in a new
 * listener. Each Player wraps a MediaPlayer that starts preparing as soon as it is built. It
 * reports prepare, start, pause, progress, error and completion to its listener, and tracks
 * progress through a lifecycle-bound countdown. All times are shown as "mm : ss".
 */
package com.zenletia.galtabex.lesson.practice.repository

import android.media.AudioManager
import android.media.MediaPlayer
import androidx.lifecycle.Lifecycle
import com.zenletia.galtabex.common.LifecycleHandler

/**
 * <pre>
 *     desc   : 播放音频音频的管理器，将播放的url作为唯一的key标识
 * </pre>
 */
object AfterClassPracticePlayerManager {

    /**
     * A null url is stored under the "" key, and entries remain until one of the release calls
     * removes them.
     */
    private val playerList: HashMap<String, Player> = hashMapOf()

    /**
     * 获取播放器
     */
    fun create(
        lifecycle: Lifecycle,
        url: String?,
        listener: PlayerListener? = null
    ): Player {

        val soundUrl = url ?: "";

        // setDataSource or prepareAsync threw for this entry, so it is released and rebuilt,
        // giving a retry a fresh MediaPlayer.
        if (playerList[soundUrl]?.prepareFailed == true) {
            release(soundUrl)
        }
        if (playerList[soundUrl] == null) {
            playerList[soundUrl] = Player(lifecycle, soundUrl, listener)
        } else {
            // The replaced listener gets onComplete first so it can reset. A null listener keeps
            // the existing one.
            if (listener != null) {
                playerList[soundUrl]?.mListener?.onComplete()
                playerList[soundUrl]?.mListener = listener
            }
        }
        // The assertion holds because the entry was stored just above.
        return playerList[soundUrl]!!
    }

    /**
     * 清空数据
     */
    fun release() {
        // Each player is paused, reset and released before the map is emptied.
        playerList.keys.forEach {
            playerList[it]?.clear()
        }
        playerList.clear()
    }

    fun release(url: String?) {
        if (url != null) {
            // The player is removed before it is cleared, so the map never returns a released
            // player.
            playerList.remove(url)?.clear()
        }
    }

    class Player constructor(
        private var lifecycle: Lifecycle,
        private var url: String,
        listener: PlayerListener?
    ) {

        /**
         * 是否强制播放音频
         */
        private var forcePlay = false

        private val player: MediaPlayer = MediaPlayer()
        private val PROGRESS = 1
        /**
         * Created on first use and bound to the lifecycle passed to the first create for this url.
         */
        val handler: LifecycleHandler by lazy {
            LifecycleHandler(lifecycle)
        }

        var mListener: PlayerListener? = listener

        var prepareFailed = false
            private set

        init {
            player.isLooping = false

            player.setAudioStreamType(AudioManager.STREAM_MUSIC)

            player.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(mediaPlayer: MediaPlayer) {

                    // This lets play(true), called before preparation finished, start the audio
                    // once it is ready. The flag is cleared so a later prepare does not
                    // auto-start.
                    if (forcePlay) {
                        forcePlay = false
                        player.start()
                    }

                    mListener?.onPrepared(getAudioDuration(mediaPlayer.duration))
                }
            })

            player.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mediaPlayer: MediaPlayer) {
                    mListener?.onProgress(getAudioDuration(mediaPlayer.duration))
                    mListener?.onComplete()
                    handler.pause()
                }
            })

            player.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
                    mListener?.onError()
                    // Returning true marks the error as handled, so MediaPlayer does not also
                    // invoke the completion listener.
                    return true
                }
            })

            // Fires synchronously inside the constructor, before create returns.
            mListener?.beforePrepare()

            try {
                player.setDataSource(url)
                player.prepareAsync()

            } catch (ex: Exception) {
                ex.printStackTrace()
                prepareFailed = true
                mListener?.onError()
            }
        }

        /**
         * Example: 61500 ms gives "01 : 01". 500 ms gives "00 : 01" for a duration, since a
         * partial second rounds up, but "00 : 00" as progress. More than 99 minutes prints in
         * full.
         */
        private fun getAudioDuration(time: Int, isProgress: Boolean = false): String {
            val min = time / 1000 / 60
            var sec = time / 1000 % 60
            if (!isProgress && sec == 0 && time % 1000 > 0) {
                sec = 1
            }

            var minS = "00"
            var secS = "00"

            if (min == 0) {
                minS = "00"
            } else if (min < 10){
                minS = "0$min"
            } else {
                minS = min.toString()
            }

            if (sec == 0) {
                secS = "00"
            } else if (sec < 10) {
                secS = "0$sec"
            } else {
                secS = sec.toString()
            }

            return "$minS : $secS"
        }

        fun play(isForce: Boolean = false) {
            try {

                // This includes this player itself, so if it is already playing it is paused,
                // notified with onPause, and then restarted below.
                playerList.keys.forEach {

                    if (playerList[it]?.isPlaying() == true) {
                        playerList[it]?.player?.pause()
                        playerList[it]?.mListener?.onPause()
                    }
                }

                // If the player is not yet prepared, start throws, the catch skips onStart, and
                // onPrepared starts the audio when the flag is set.
                forcePlay = isForce

                if (!isPlaying()) {
                    // 为了避免第一次点击的时候，player初始化未成功的时候崩溃，在这里捕捉
                    player.start()
                }

                if (null != mListener) {
                    // The tick count is the duration in whole seconds plus one; for example, 3200
                    // ms gives 4. Remaining time is formatted as progress, so it truncates rather
                    // than rounds up.
                    handler.countDown(player.duration / 1000 + 1) {
                        if (player.duration - player.currentPosition >= 0) {
                            mListener?.onProgress(
                                getAudioDuration(
                                    player.duration - player.currentPosition,
                                    isProgress = true
                                )
                            )
                        }
                    }
                }
                mListener?.onStart()
            } catch (e: IllegalStateException) {
            }
        }

        fun pause() {
            try {
                // If pause throws, onPause and stopping the countdown are both skipped.
                player.pause()
                mListener?.onPause()
                handler.pause()

            } catch (e: IllegalStateException) {
            }
        }

        /**
         * Pauses while playing, otherwise plays.
         */
        fun startOrPause() {
            if (isPlaying()) pause() else play()
        }

        fun isPlaying(): Boolean {

            // MediaPlayer throws in invalid states, and that is treated as not playing.
            return try {
                player.isPlaying
            } catch (e: IllegalStateException) {
                false
            }
        }

        /**
         * Pausing first notifies the listener and stops the countdown. After release the instance
         * cannot be reused.
         */
        fun clear() {
            pause()
            player.reset()
            player.release()
        }
    }

    /**
     * 监听
     */
    interface PlayerListener {

        fun beforePrepare()

        fun onPrepared(time: String)

        fun onStart()

        fun onPause()

        fun onProgress(timeRemain: String)

        fun onError()

        fun onComplete()

    }
}
