/*
 * Fans each playback event out to every registered listener in the order they were added, so a
 * single listener slot can serve many. Registration, clearing and each dispatch all synchronize on
 * the wrapper. No other thread can add or remove a listener during a dispatch, and a slow callback
 * holds up the listeners after it.
 */
package com.galtabex.live.main.model.livedomain.player

import java.util.ArrayList

class PlayerBackStateListenerWrapper : IPlayer.PlayBackStateListener {

    private var mListeners: ArrayList<IPlayer.PlayBackStateListener> = ArrayList()

    /**
     * Appends rather than replaces, so a listener added twice receives every event twice; clear
     * removes all of them.
     */
    fun setPlayerListener(playBackStateListener: IPlayer.PlayBackStateListener) {
        synchronized(this) {
            mListeners.add(playBackStateListener)
        }
    }

    override fun onPlay() {
        synchronized(this) {
            mListeners.forEach {
                it.onPlay()
            }
        }
    }

    override fun onStop() {
        synchronized(this) {
            mListeners.forEach {
                it.onStop()
            }
        }
    }

    override fun onPause() {
        synchronized(this) {
            mListeners.forEach {
                it.onPause()
            }
        }
    }

    override fun onEnd() {
        synchronized(this) {
            mListeners.forEach {
                it.onEnd()
            }
        }
    }

    override fun onBuffering(needUI: Boolean) {
        synchronized(this) {
            mListeners.forEach {
                it.onBuffering(needUI)
            }
        }
    }

    override fun onBufferComplete() {
        synchronized(this) {
            mListeners.forEach {
                it.onBufferComplete()
            }
        }
    }

    fun clear() {
        synchronized(this) {
            mListeners.clear()
        }
    }

}
