/*
 * Holds an audio play list, the current index and the play mode for a screen, and forwards
 * playback commands to one lazily created MP3MediaPlayerManager. Its playerStateLiveData is the
 * manager's own object, so states from the player, from this class and from the progress counter
 * share one stream. Track changes only update currentPlayIndexLiveData, and loading that track
 * goes through setResource. initCounter must run before startProgressTimer for progress updates to
 * appear.
 */
package com.zenletia.galtabex.dataPacket.media.mp3.model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.common.LifecycleHandler
import com.zenletia.galtabex.dataPacket.media.mp3.MP3MediaPlayerManager
import com.zenletia.galtabex.dataPacket.media.mp3.repository.MP3PlayListRepository
import com.zenletia.galtabex.dataPacket.packet.db.IDownloadPart
import com.zenletia.galtabex.lesson.db.DataPartDb

class MP3MediaViewModel : BaseViewModel() {

    private val repository: MP3PlayListRepository = MP3PlayListRepository()

    /**
     * Only its size is used, as the modulus that cycles playModeLiveData between 0 and 1.
     */
    private val mPlayModeList = arrayListOf(MP3MediaViewModel.PlayMode.ALL_CYCLE,
            MP3MediaViewModel.PlayMode.SINGLE_CYCLE)
    //当前播放模式
    val playModeLiveData = SingleLiveEvent<Int>()

    private val dataParams = SingleLiveEvent<DataPartDb?>()

    //当前播放列表
    val playListLiveData: LiveData<List<DataPartDb>> =
            transformSingleParamAndSplitLiveData(this, dataParams, pageLiveData) {
                repository.loadPlayList(it!!)
            }

    val currentPlayIndexLiveData = SingleLiveEvent<Int>()

    private var mLifecycleHandler: LifecycleHandler? = null

    /**
     * The same MutableLiveData instance as the manager's, so first reading it creates the manager.
     */
    val playerStateLiveData: MutableLiveData<PlayState> by lazy {
        mp3MediaPlayerManager.playerStateLiveData
    }

    private val mp3MediaPlayerManager: MP3MediaPlayerManager by lazy {
        MP3MediaPlayerManager(KcApplicationDelegate.sApp)
    }

    public fun initCounter(lifecycle: Lifecycle) {
        mLifecycleHandler = LifecycleHandler(lifecycle)
    }


    enum class PlayState {
        STOP,
        PLAY,
        PAUSE,
        READY,
        COMPLETE,
        BUFFERING,
        SEEK_COMPLETE,
        ERROR,
        PROGRESSING
    }

    enum class PlayMode(val value: Int) {
        ALL_CYCLE(0),       //列表循环
        SINGLE_CYCLE(1)   //单曲循环
    }

    public fun pauseMediaPlay() {
        if (mp3MediaPlayerManager.isMediaPlaying())
            mp3MediaPlayerManager.pause()
    }

    public fun setSpeed(speed : Float) {
        mp3MediaPlayerManager.setSpeed(speed)
    }

    public fun setResource(item : IDownloadPart?) {
        mp3MediaPlayerManager.setMediaPath(item)
    }


    public fun startMediaPlay() {
        if (!mp3MediaPlayerManager.isMediaPlaying())
            mp3MediaPlayerManager.start()
    }

    fun onPlayComplete() {
        // A null mode counts as ALL_CYCLE.
        if (playModeLiveData.value == null || playModeLiveData.value != PlayMode.SINGLE_CYCLE.value) {
            playNext()
        } else {
            //单曲循环，重播当前
            switchPlay(0)
        }
    }

    public fun loadPlayList(data: DataPartDb?) {
        // Null is ignored, so dataParams only receives non-null values from here.
        data?.let { dataParams.value = data }
    }


    fun playNext() {
        switchPlay(1)
    }

    private fun switchPlay(step: Int) {
        // Example with 5 tracks: index 4 and step 1 give 5 % 5 = 0, wrapping to the first. Index 0
        // and step -1 give -1, because Kotlin's % keeps the sign, so the index becomes 4. Nothing
        // changes until both the index and the list are known.
        val currentIndex = currentPlayIndexLiveData.value
        val playLength = playListLiveData.value?.size
        if (currentIndex != null && playLength != null) {
            var index = (currentIndex + step) % playLength
            if (index < 0) {
                index = playLength - 1
            }
            currentPlayIndexLiveData.value = index
        }
    }

    fun playLast() {
        switchPlay(-1)
    }

    fun changePlayMode() {
        // Example: null counts as 0, so the first call sets 1 (SINGLE_CYCLE) and the next sets (1
        // + 1) % 2 = 0 (ALL_CYCLE).
        var index = ((playModeLiveData.value ?: 0) + 1) % mPlayModeList.size
        playModeLiveData.value = index
    }

    val duration: Long get() {
        return mp3MediaPlayerManager.getDuration()
    }

    fun seekTo(targetTime: Long) {
        mp3MediaPlayerManager.seekTo(targetTime)
    }

    fun startProgressTimer() {
        // Pauses any count already running before starting playback and a new count.
        pauseProgressTimer()
        startMediaPlay()
        // The block writes PROGRESSING into the stream shared with the player, replacing whatever
        // state was last set there.
        mLifecycleHandler?.count { playerStateLiveData?.value = MP3MediaViewModel.PlayState.PROGRESSING }
    }


    fun isPlaying(): Boolean {
        return mp3MediaPlayerManager.isMediaPlaying()
    }

    val currentProgress: Long get() {
        return mp3MediaPlayerManager.getCurPosition()
    }

    fun pauseProgressTimer() {
        mLifecycleHandler?.pause()
    }

    fun showErrorPage() {
        pageLiveData.value = PageLiveData.ERROR
    }

    fun changePlayStatus() {
        mp3MediaPlayerManager.changePlayStatus()
    }

    fun stop() {
        mp3MediaPlayerManager.stop()
    }
    /**
     * Both read only the latest value in the shared stream, so any later state such as PROGRESSING
     * makes them false.
     */
    public val isBuffering : Boolean get() {
        return playerStateLiveData.value == MP3MediaViewModel.PlayState.BUFFERING
    }
    public val isError : Boolean get() {
        return playerStateLiveData.value == MP3MediaViewModel.PlayState.ERROR
    }
}
