/*
 * Plays back a recorded session by requesting media metadata and timeline chunks through the
 * message center and passing the received actions to an action looper that reports progress.
 * seekTo resets the players and state, then either asks for metadata when the session changed or
 * sends the seek request at once; if metadata arrives while a session id is set, the seek request
 * is sent then. Each playback response returns the cache state to idle and records the cached end
 * timeline, and the looper's per-tick check requests the next chunk when the playhead nears that
 * end. After EOF no more chunks are requested, and playback ends from the EOF listener or from the
 * buffering callback once the cache has reached clipEnd.
 */
package com.galtabex.live.main.model.livedomain.playback

import android.text.TextUtils
import com.galtabex.live.KliveImp
import com.galtabex.live.main.model.livedomain.MessageCenter
import com.galtabex.live.main.model.livedomain.player.IPlayer
import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.ProtocolIds
import com.galtabex.live.model.proto.message.DownEOF
import com.galtabex.live.model.proto.message.DownMediaMetaResponse
import com.galtabex.live.model.proto.message.DownPlaybackResponse
import com.galtabex.live.model.proto.message.NativeError
import com.galtabex.live.model.proto.message.UpMediaMeta
import com.galtabex.live.model.proto.message.UpPlayback

/**
 * 处理播放
 */
class PlayBack(private var mMessageCenter: MessageCenter?) : IPlayBack {

    //region 变量
    private var mPlayBackStateListener: IPlayer.PlayBackStateListener? = null
    /**
     * Set only by seekTo; until then getCurrSessionId returns "" and arriving metadata does not
     * start caching.
     */
    private var mPlayBackSessionId: String? = null
    /**
     * Cleared by seekTo when the session id changes, which forces a new metadata request.
     */
    private var mPlayBackMeta: DownMediaMetaResponse? = null
    private var mSeekBarCallBack: PlayBackCallBack? = null
    private var mActionLooper: IActionLooper? = null
    private var isEof = false
    private var isBuffering = false
    /**
     * Idle, caching (auto request sent) or seeking (seek request sent); needGoCache only sends a
     * new request while idle.
     */
    private var mCacheState = CACHE_STATE_IDEL
    /**
     * Cleared on EOF so the looper stops asking for further chunks; seekTo sets it again.
     */
    private var mNeedCache = true
    /**
     * End timeline of the last playback response; the next auto request starts here.
     */
    private var mCachedTime: Int = 0
    /**
     * Start position as a fraction of the clip duration, for example 0.5 is the middle of the
     * clip.
     */
    private var mStartProgress: Float = 0.toFloat()
    private var metaReceiveCallback: (() -> Unit)? = null
    /**
     * Only positive looper times are kept, so getLatestTime can fall back to the seek start before
     * the first tick.
     */
    private var latestTime = 0L
    //endregion

    //region 播放状态监听
    private val mMediaMetaListener: (LiveAction<DownMediaMetaResponse>) -> Unit = {
        mPlayBackMeta = it.pB

        if (mPlayBackMeta?.clipEnd == 0) {
            // A clipEnd of 0 is treated as the whole media, for example duration 60000 gives
            // clipEnd 60000.
            mPlayBackMeta?.apply {
                mPlayBackMeta = this.toBuilder()?.setClipEnd(mPlayBackMeta?.duration?:0)?.build()
            }
        }

        KliveImp.log(TAG, "playback = " + mPlayBackMeta + " start = " + mPlayBackMeta?.clipStart + " end = " + mPlayBackMeta?.clipEnd)
        //首次播放
        if (!TextUtils.isEmpty(mPlayBackSessionId)) {
            // Metadata arriving after seekTo set a session completes that pending seek.
            startCacheActions()
        }
        metaReceiveCallback?.invoke()
    }

    /**
     * A seek response discards queued actions, resets the player and recomputes the start fraction
     * from fixedTl, because the returned start can differ from the requested one.
     */
    private val mPlayBackListener: (LiveAction<DownPlaybackResponse>) -> Unit = {
        val pb = it.pB!!
        if (pb.playbackType == PLAYBACK_TYPE_SEEK) {
            mActionLooper?.cleanActions()
            mMessageCenter?.getPlayer()?.resetPlay()
            mStartProgress = getStartProgressFromPlayback(pb)
            // Re-enables progress updates that seekTo turned off.
            mActionLooper?.setCanPlay(true)

            mSeekBarCallBack?.onSeekComplete(mStartProgress)
        }
        KliveImp.log(TAG, "startTL:" + pb.fixedTl + " endtl = " + pb.endTl)
        mCachedTime = pb.endTl
        mCacheState = CACHE_STATE_IDEL
        KliveImp.log(TAG, "playback mCacheState = $mCacheState")
    }
    //endregion



    //region 卡成这样,那就是播完了
    private val mEofListener: (LiveAction<DownEOF>) -> Unit = {
        mNeedCache = false
        isEof = true
        mMessageCenter?.let {
            // Ends only when the player timeline equals the cached end exactly and that end
            // reached clipEnd; otherwise the end is left to the onBuffering path.
            if (it.getPlayer()?.getTimeLine() == mCachedTime.toLong() && mCachedTime >= (mPlayBackMeta?.clipEnd ?: 0)) {
                mPlayBackStateListener?.run {
                    KliveImp.log(TAG, "onEnd mCacheState:$mCacheState isBuffering:$isBuffering")
                    onEnd()
                }
            }
        }

        KliveImp.log(TAG, "eof----------------isBuffering:" + isBuffering + " mPlayBackMeta.getClipEnd():" + mPlayBackMeta?.clipEnd)
    }
    //endregion

    //region 初始化
    init {
        KliveImp.log(TAG, "create PlayBack")
        // The first callback gets the current time on each tick for progress; the second decides
        // whether to request the next chunk.
        mActionLooper = ActionLooper(mMessageCenter, { currTime ->
            if (currTime > 0) {
                latestTime = currTime
            }
            updateTime(currTime)

        }, { looped(it) })

        mMessageCenter?.addPbListener(ProtocolIds.MSG_DOWN_MEDIA_META_RESPONSE, mMediaMetaListener)

        mMessageCenter?.addPbListener(ProtocolIds.MSG_DOWN_PLAYBACK_RESPONSE, mPlayBackListener)

        mMessageCenter?.addPbListener(ProtocolIds.MSG_DOWN_EOF, mEofListener)

        // A native error returns the state to idle so an auto request can be sent again.
        mMessageCenter?.addPbListener(ProtocolIds.MSG_NATIVE_ERROR) { _: LiveAction<NativeError> -> mCacheState = CACHE_STATE_IDEL }
    }
    //endregion

    //region 更新时间
    private fun updateTime(currTime: Long) {
        if (mSeekBarCallBack != null && mActionLooper?.isCanPlay() == true) {
            // For example clipStart 1000, currTime 16000 and duration 60000 give (16000 - 1000) /
            // 60000 = 0.25.
            val progress = (currTime - (mPlayBackMeta?.clipStart ?: 0)).toFloat() / getDuration()
            KliveImp.logDebug(TAG, "updateTime progress:" + progress)
            mSeekBarCallBack?.onProgress(progress)
        }
    }
    //endregion

    //region 缓存相关
    private fun looped(currTime: Long) {
        // The last audio message's timeline must equal mCachedTime before another chunk is
        // requested.
        val basePb = mMessageCenter?.getLastAudio()
        val lastTimeLine = basePb?.timeLine ?: 0L
        if (needGoCache(currTime, lastTimeLine)) {
            cache(mPlayBackSessionId)
        }
    }

    private fun needGoCache(currTime: Long, lastTimeLine: Long): Boolean {
        // For example mCachedTime 20000 and currTime 15000 leave 5000, below 6000, so a request
        // for 20000 to 28000 follows if the other checks pass.
        val needCache = mCachedTime - currTime < getMinCacheTime() &&
                mNeedCache && mCacheState == CACHE_STATE_IDEL &&
                lastTimeLine == mCachedTime.toLong() &&
                mCachedTime <= (mPlayBackMeta?.clipEnd ?: 0)
        if (needCache) {
            KliveImp.log(TAG, "needGoCache mCachedTime:" + mCachedTime + " currTime:" + currTime)
        }
        return needCache
    }

    private fun cache(sessionId: String?) {
        KliveImp.log(TAG, "mCachedTime = " + mCachedTime)
        doCache(sessionId, mCachedTime, mCachedTime + getCanCacheTime(), PLAYBACK_TYPE_AUTO)
    }

    private fun doCache(sessionId: String?, startTime: Int, endTime: Int, playbackType: Int) {
        // Set before writing so the next looper tick does not send a duplicate request.
        mCacheState = CACHE_STATE_CACHING
        KliveImp.log(TAG, "doCache  mCacheState = $mCacheState startTime:$startTime endTime:$endTime")
        mMessageCenter?.write(ProtocolIds.MSG_UP_PLAYBACK,
                UpPlayback.getDefaultInstance().toBuilder()
                        .setSessionId(sessionId)
                        .setStartTl(startTime)
                        .setEndTl(endTime)
                        .setPlaybackType(playbackType)
                        .build())
    }

    private fun startCacheActions() {
        checkProgress()

        KliveImp.log(TAG, "getRealStartTime = " + getSeekFrom() + " mStartProgress = " + mStartProgress)
        // For example clipStart 1000, duration 60000 and progress 0.5 request 31000 to 41000.
        doCache(mPlayBackSessionId, getSeekFrom(), getSeekFrom() + SEEK_CAN_CACHE_TIME, PLAYBACK_TYPE_SEEK)

        // Overrides the caching state set by doCache, so isSeeking stays true until the seek
        // response arrives.
        mCacheState = CACHE_STATE_SEEKING
    }

    /**
     * Used by seekTo so a new position starts with no EOF, caching enabled and empty buffers.
     */
    private fun initPlayBackState() {
        isEof = false
        mNeedCache = true
        mActionLooper?.cleanActions()
        mMessageCenter?.getPlayer()?.cleanBuffer()
    }
    //endregion

    //region 播放器相关
    private fun getMinCacheTime(): Long {
        return (if (isOffline()) OFFLINE_MIN_BUFFER_SIZE else MIN_BUFFER_SIZE).toLong()
    }

    private fun getCanCacheTime(): Int {
        return if (isOffline()) OFFLINE_CACHE_TIME else CACHE_TIME
    }

    override fun getDuration(): Int {
        return (mPlayBackMeta?.clipEnd?:0)  - (mPlayBackMeta?.clipStart?:0)
    }

    /**
     * Returns -1 while no metadata is known.
     */
    private fun getSeekFrom(): Int {
        return if (mPlayBackMeta == null)
            -1
        else
            mPlayBackMeta!!.clipStart + getStartTimeByProgress()
    }

    /**
     * 根据起播位置占比计算起播时间
     */
    private fun getStartTimeByProgress(): Int {
        return (mStartProgress * getDuration()).toInt()
    }

    //endregion

    //region IPlayBack接口实现
    override fun getCurrSessionId(): String {
        return mPlayBackSessionId ?: ""
    }

    /**
     * Receives progress while the looper can play, and the start fraction after each seek
     * response.
     */
    override fun setPlayBackCallBack(dataCallBack: PlayBackCallBack) {
        this.mSeekBarCallBack = dataCallBack
    }

    /**
     * Wraps the caller's listener so buffering can be turned into an end once EOF has arrived and
     * the cache covers the clip.
     */
    override fun startPlayBack(playBackStateListener: IPlayer.PlayBackStateListener) {
        mPlayBackStateListener = playBackStateListener

        mMessageCenter?.initPlayer(false, object : IPlayer.PlayBackStateListener {
            override fun onPlay() {
                mPlayBackStateListener?.onPlay()
            }

            override fun onStop() {
                mPlayBackStateListener?.onStop()
            }

            override fun onPause() {
                mPlayBackStateListener?.onPause()
            }

            override fun onEnd() {
                KliveImp.log(TAG, "onEnd1 mCacheState = $mCacheState")
                mPlayBackStateListener?.onEnd()
            }

            override fun onBuffering(needUI: Boolean) {
                isBuffering = true
                KliveImp.log(TAG, "isEof:" + isEof + " mCurrTime:" + mMessageCenter?.getPlayer()?.getTimeLine() + " mCachedTime:" + mCachedTime)
                KliveImp.log(TAG, "mPlayBackMeta.getClipEnd():" + mPlayBackMeta?.clipEnd)
                // EOF plus a cache at or beyond clipEnd means no more data will come, so the
                // player is ended instead of showing buffering.
                if (isEof && mCachedTime >= (mPlayBackMeta?.clipEnd ?: 0)) {
                    // 已收到eof且缓存到片尾,直接结束播放
                    KliveImp.log(TAG, "onEnd2 mCacheState = $mCacheState")
                    mMessageCenter?.getPlayer()?.doEnd()
                } else {
                    mPlayBackStateListener?.onBuffering(needUI)
                }
            }

            override fun onBufferComplete() {
                isBuffering = false
                mPlayBackStateListener?.onBufferComplete()
            }
        })
    }

    /**
     * Stops progress updates and drops queued actions; a later seekTo turns progress back on
     * through the seek response.
     */
    override fun stop() {
        mCacheState = CACHE_STATE_IDEL
        mActionLooper?.cleanActions()
        mActionLooper?.setCanPlay(false)
    }

    /**
     * Nulls the references, so later calls that go through them do nothing.
     */
    override fun release() {
        mActionLooper?.release()
        mActionLooper = null
        mMessageCenter = null
        mSeekBarCallBack = null
    }

    override fun isEof(): Boolean = isEof

    override fun isCaching(): Boolean {
        return mCacheState != CACHE_STATE_IDEL
    }

    override fun isSeeking(): Boolean {
        return mCacheState == CACHE_STATE_SEEKING
    }

    override fun getLatestTime(): Long {
        return if (latestTime <= 0) getSeekFrom().toLong() else latestTime
    }

    override fun getClipStart(): Int {
        return mPlayBackMeta?.clipStart?:0
    }

    override fun setMetaReceiveCallback(callback: () -> Unit) {
        metaReceiveCallback = callback
    }

    /**
     * Progress is switched off and the capture, camera and multi-video players are cleared before
     * the new request, so old frames do not show at the new position.
     */
    override fun seekTo(sessionId: String, playProgress: Float) {
        var playProgressForset = playProgress
        KliveImp.log(TAG, "seekTo progress = $playProgressForset")
        isEof = false
        mActionLooper?.setCanPlay(false)
        mActionLooper?.cleanActions()

        mMessageCenter?.getPlayer()?.getCapturePlayer()?.cleanBuffer()
        mMessageCenter?.getPlayer()?.getCapturePlayer()?.stopVideo()

        mMessageCenter?.getPlayer()?.getTeacherCameraPlayer()?.cleanBuffer()
        mMessageCenter?.getPlayer()?.getTeacherCameraPlayer()?.stopVideo()

        mMessageCenter?.getPlayer()?.getMultiVideoPlayer()?.cleanBuffer()
        mMessageCenter?.getPlayer()?.getMultiVideoPlayer()?.stopVideo()

        initPlayBackState()

        // Negative progress is clamped to 0.
        if (playProgressForset < 0) playProgressForset = 0f

        mStartProgress = playProgressForset
        // The same session keeps its metadata and seeks at once; a new session waits for metadata.
        if (sessionId != mPlayBackSessionId) mPlayBackMeta = null
        mPlayBackSessionId = sessionId

        if (mPlayBackMeta != null) {
            startCacheActions()
        } else {
            mMessageCenter?.write(ProtocolIds.MSG_UP_MEDIA_META,
                    UpMediaMeta.getDefaultInstance().newBuilderForType().setSessionId(mPlayBackSessionId).build())
        }
    }

    private fun getStartProgressFromPlayback(pb: DownPlaybackResponse): Float {
        // For example clipStart 1000, fixedTl 31000 and duration 60000 give 0.5.
        return (pb.fixedTl - (mPlayBackMeta?.clipStart ?: 0)).toFloat() / getDuration()
    }
    private fun isOffline(): Boolean = mMessageCenter?.getDataSource()?.isOfflineMode() ?: false

    private fun checkProgress() {
        // Keeps at least MIN_PLAYTIME before the clip end, for example duration 20000 and progress
        // 0.9 leave 2000, so progress becomes 1 - 5000 / 20000 = 0.75.
        if (getDuration() - mStartProgress * getDuration() < MIN_PLAYTIME) {
            mStartProgress = 1 - MIN_PLAYTIME / getDuration()
        }
    }

    override fun putAction(action: LiveAction<Any>) {
        mActionLooper?.putAction(action)
    }

    override fun cleanActions() {
        mActionLooper?.cleanActions()
    }
    //endregion

    companion object {

        /**
         * Used by checkProgress in the same units as the timelines.
         */
        const val MIN_PLAYTIME = 5000F//最小播放时间5s，小于这个不能播放了

        private const val TAG = "PlayBack"

        private const val MIN_BUFFER_SIZE = 6000//当前时间比较小于这个的时候,开始进行缓存

        private const val CACHE_TIME = 8000//缓存8s的时长

        private const val OFFLINE_MIN_BUFFER_SIZE = 6000//离线最小缓存

        private const val OFFLINE_CACHE_TIME = 8000//离线缓存时长

        const val SEEK_CAN_CACHE_TIME = 10000//seekto的时候缓存10s时长

        /**
         * Sent in UpPlayback and compared in responses; only seek responses reset the player.
         */
        const val PLAYBACK_TYPE_SEEK = 1

        const val PLAYBACK_TYPE_AUTO = 2

        private const val CACHE_STATE_IDEL = 0
        private const val CACHE_STATE_CACHING = 1
        private const val CACHE_STATE_SEEKING = 2
    }
}
