/*
 * Runs a polling loop that releases queued live actions and video actions to the MessageCenter
 * when the player's timeline reaches them. About every 100 ms, while the player's playState is 2,
 * the loop reports the timeline through updateTime. If canPlay is set, it then sends due actions,
 * then due videos, then calls looped on the main dispatcher. putAction, forcePlay, cleanActions
 * and the null-out in release are launched on the loop's own context rather than run inline.
 * release cancels the loop job.
 */
package com.galtabex.live.main.model.livedomain.playback

import com.galtabex.live.BuildConfig
import com.galtabex.live.invocationPath
import com.galtabex.live.main.model.livedomain.MessageCenter
import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.ProtocolIds
import com.galtabex.live.utils.doLog
import com.galtabex.live.utils.newKcThreadContext
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Description: pb 播报 循环器
 */
class ActionLooper(var mMessageCenter: MessageCenter?, updateTime: (Long) -> Unit, looped: (Long) -> Unit) : IActionLooper {
    /**
     * Handle of the polling coroutine; release cancels it and drops the reference.
     */
    private var actionJob: Job?
    private var canPlay: Boolean = false
    /**
     * Queue of non-video actions, re-sorted by basePb timeline on every insert.
     */
    private var mLiveActionCache: LinkedBlockingDeque<LiveAction<Any>> = LinkedBlockingDeque()
    /**
     * Queue of video-block actions, kept in arrival order with no sorting.
     */
    private var mVideoActionCache: LinkedBlockingDeque<LiveAction<Any>> = LinkedBlockingDeque()
    private val actionLooperThread = newKcThreadContext("ActionLooper")

    private val TAG = "ActionLooper"

    init {
        doLog(this.javaClass.name, "create actionlooper:")
        invocationPath(this,10)
        actionJob = GlobalScope.launch(actionLooperThread) {
            delay(100)
            while (true) {
                if (mMessageCenter != null) {
                    // play state 2: playing
                    if (mMessageCenter?.player != null && mMessageCenter?.player?.playState == 2) {
                        // updateTime is invoked on the loop context, unlike looped, which is moved
                        // to Dispatchers.Main.
                        updateTime(mMessageCenter?.player?.timeLine ?: 0)
                        if (BuildConfig.DEBUG) {
                            doLog(this.javaClass.name, "player timeline:${mMessageCenter?.player?.timeLine} ${this@ActionLooper} ${mLiveActionCache.size} canPlay:$canPlay ${if(!mLiveActionCache.isEmpty()) mLiveActionCache.first().protocolId else ""}")
                        }
                        if (canPlay) {
                            // canPlayAction re-reads the timeline on each pass. Because the queue
                            // is sorted, the first action that is not yet due ends the drain, and
                            // later ones wait for the next tick.
                            while (!mLiveActionCache.isEmpty() && canPlayAction()) {
                                val every = mLiveActionCache.take()
                                doLog(this.javaClass.name, "notify normal action:${every.protocolId} ${every.basePb?.timeLine}")
                                mMessageCenter?.notifyPblistener(every)
                            }

                            val currTimeline = getPlayerTimeline()
                            // The timeline is read once for the whole video drain. Each video at
                            // or before that time plus 350 ms is taken, unless the timeline is 0.
                            while (currTimeline != 0L && !mVideoActionCache.isEmpty() && canPlayVideo(currTimeline)) {
                                val video = mVideoActionCache.take()
                                delayPlayVideo(video, currTimeline)
                            }
                            // Only reached while playing with canPlay set; withContext suspends
                            // the loop until the main-thread callback returns.
                            withContext(Dispatchers.Main) { looped(mMessageCenter?.player?.timeLine ?: 0) }
                        }
                    }
                }
                yield()
                // The wait between ticks, so actions are sent at most about 100 ms after becoming
                // due.
                delay(100)
            }
        }
        doLog(this.javaClass.name, "actionjob:$actionJob")
    }

    override fun isCanPlay(): Boolean {
        return canPlay
    }

    override fun putAction(action: LiveAction<Any>) {
        GlobalScope.launch(actionLooperThread) {
            // Both video-block protocol ids go to the video queue; every other id goes to the
            // sorted action queue.
            if (action.protocolId == ProtocolIds.MSG_DOWN_VIDIO_BLOCK || action.protocolId == ProtocolIds.MSG_DOWN_USER_VIDEO_BLOCK) {
                mVideoActionCache.put(action)
            } else {
                mLiveActionCache.put(action)
                if (mLiveActionCache.isEmpty()) {
                } else {
                    // keep the queue ordered by timeline
                    val sorted = mLiveActionCache.sortedBy { it.basePb?.timeLine }
                    mLiveActionCache.clear()
                    mLiveActionCache.addAll(sorted)
                }
            }
        }
    }

    override fun setCanPlay(canPlay: Boolean) {
        invocationPath(this,10)
        // Written directly on the caller's thread, not launched on the loop context like the queue
        // changes.
        this.canPlay = canPlay
    }

    override fun release() {
        doLog(this.javaClass.name, "ActionLooper release")
        actionJob?.cancel()
        actionJob = null
        GlobalScope.launch(actionLooperThread) {
            // Cleared on the loop context; afterwards forcePlay's while conditions fail, so it
            // sends nothing.
            mMessageCenter = null
        }
    }

    private fun delayPlayVideo(video: LiveAction<Any>, playTime: Long) {
        // Videos are not taken from the queue at timeline 0, so this guard only skips
        // notification for such a call.
        if (playTime != 0L) {
            if (BuildConfig.DEBUG) {
                doLog(this.javaClass.name, "video.basePb?.timeLine:${video.basePb?.timeLine}")
            }
            mMessageCenter?.notifyVideo(video)
        }
    }

    private fun canPlayVideo(currTimeline: Long): Boolean {
        val currTime = currTimeline + 350
        // A missing timeline counts as 0, so such a video is always due. Example: timeline 5300
        // with the player at 5000 gives 5300 <= 5350, so the video is sent.
        val result = (mVideoActionCache.first.basePb?.timeLine ?: 0) <= currTime
        if (BuildConfig.DEBUG) {
            doLog(this.javaClass.name, "send video:${mVideoActionCache.first.basePb?.timeLine} player.playState == IPlayer.PLAY_STATE_PLAYING:${mMessageCenter?.player?.playState == 2} currTime.toInt():${currTime.toInt()} result:\$$result")
        }
        return result
      }

    private fun canPlayAction(): Boolean {
        val currTime = getPlayerTimeline()
        if (BuildConfig.DEBUG) {
            doLog(this.javaClass.name, "first.basePb?.timeLine:${mLiveActionCache.first.basePb?.timeLine} pbid:${mLiveActionCache.first.basePb?.protocolId} currTime:$currTime ")
        }
        // Allows 100 ms of lead time. Example: an action at 1000 with the player at 920 gives 1000
        // <= 1020, so it is sent now.
        val result = mLiveActionCache.first.basePb!!.timeLine <= currTime + 100
        if (BuildConfig.DEBUG) {
            doLog(this.javaClass.name, "result = $result delay = -1")
        }
        return result
    }


    private fun getPlayerTimeline(): Long {
        // Returns 0 when there is no center or player, and a timeline of 0 stops the video drain.
        return mMessageCenter?.player?.timeLine ?: 0
    }

    override fun forcePlay() {
        GlobalScope.launch(actionLooperThread) {
            if (BuildConfig.DEBUG) {
                doLog(this.javaClass.name, "everyAction----------------------------------------")
            }
            // Ignores timelines and canPlay and empties both queues. Videos are also sent through
            // notifyPblistener, not notifyVideo.
            while (!mLiveActionCache.isEmpty() && mMessageCenter!=null) {
                val everyAction = mLiveActionCache.take()
                mMessageCenter?.notifyPblistener(everyAction)
            }

            //播放玩所有视频
            while (!mVideoActionCache.isEmpty() && mMessageCenter!=null) {
                val everyAction = mVideoActionCache.take()
                mMessageCenter?.notifyPblistener(everyAction)
            }
        }

    }

    override fun cleanActions() {
        GlobalScope.launch(actionLooperThread) {
            doLog(this.javaClass.name, "clean actions")
            // Runs on the loop context, so it is ordered with the loop's own take calls.
            mLiveActionCache.clear()
            mVideoActionCache.clear()
        }
    }
}
