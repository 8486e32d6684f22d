/*
 * Hosts an ExoPlayer inside a FrameLayout and plays either encrypted HLS playlists or MP4 files
 * whose first 512 bytes are encrypted, reporting state to a PlayerFragment and a
 * KControllerCallback. For HLS, prepareHls downloads each candidate playlist in turn, checks its
 * MD5, decrypts it in place and passes the local file to prepare. For MP4, prepareMp4 decrypts the
 * file header through DecryptCache and then calls prepare on the main dispatcher. prepare builds a
 * media source over a read-only cache data source, and the player listener drives the prepared,
 * seek-complete, end-of-playback and error callbacks. isPlaying is the shared play flag read by
 * play, pause, the listener and a one-second progress loop started in init.
 */
package com.galtabex.live.hlsmp4

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.galtabex.live.BuildConfig
import com.galtabex.live.Env
import com.galtabex.live.HlsData
import com.galtabex.live.R
import com.galtabex.live.runOnUiThread
import com.galtabex.live.databinding.LayoutExoBinding
import com.galtabex.live.main.model.AndroidStreamReporter
import com.galtabex.live.main.ui.KControllerCallback
import com.galtabex.live.main.ui.PlayerFragment
import com.galtabex.live.model.AESUtils
import com.galtabex.live.utils.Utils
import com.galtabex.live.utils.doLog
import com.galtabex.live.getFileMD5
import com.galtabex.live.getInvokePathString
import com.galtabex.live.getMd5
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.exception.PathConflictException

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.util.Arrays

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class HlsAndMp4VideoView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
        CoroutineScope by MainScope() {
    /**
     * Read once in init, when buildHttpDataSourceFactory is called, so assigning a new value later
     * does not change the factory already stored in dataSourceFactory.
     */
    var userAgent: String? = Util.getUserAgent(context, "ExoPlayer")
    private var dataSourceFactory: DataSource.Factory
    val simpleExoView: LayoutExoBinding
    var player: SimpleExoPlayer
    /**
     * Kept separately from the player's playWhenReady; play, pause, onStop and releasePlayer are
     * the only places in this class that change it.
     */
    var isPlaying = false
    var kControllerCallback: KControllerCallback? = null
        get() = field
        set(kControllerCallback) {
            field = kControllerCallback
        }
    var currProgress = 0f
        get() = field
    /**
     * C.TIME_UNSET is mapped to 0 so callers never see the sentinel; the millisecond value is
     * narrowed to Int.
     */
    val currentPosition: Int
        get() {
            val position = player.currentPosition
            return (if (position == C.TIME_UNSET) 0 else position.toInt())
        }
    val duration: Int
        get() {
            val duration = player.duration
            return if (duration == C.TIME_UNSET) 0 else duration.toInt()
        }
    val isPlaybackPlaying: Boolean
        get() = isPlaying
    var isM3u8 = false
        get() = field
    var hlsDatas: List<HlsData> = emptyList()
    var mp4File: File? = null
        get() = field
    var mp4Md5 = ""
        get() = field
    /**
     * Set on the first STATE_READY after construction; every later READY state is reported as a
     * seek completion instead of a prepare.
     */
    internal var prepared = false
    val playPorgress: Float
        get() = currProgress
    var mainView: PlayerFragment? = null
    /**
     * Picks the hint appended to download error messages: one text when there is no connection,
     * one suggesting 4G when on Wi-Fi, and a general network-switch hint otherwise.
     */
    internal val netWorkTips: String
        get() = (if (!Utils.hasInternet()) "，请链接网络后重试" else "，" + (if (Utils.isWifiConnected()) "建议您切换到4G网络重新加载" else "建议您切换网络链接重新加载"))

    fun buildDataSourceFactory(): DataSource.Factory {
        // DefaultDataSourceFactory routes file URIs to local reads and network URIs to the HTTP
        // factory, so the same factory serves both the decrypted local playlist and remote media.
        val upstreamFactory = DefaultDataSourceFactory(context,
                buildHttpDataSourceFactory())
        return buildReadOnlyCacheDataSource(upstreamFactory, Env.hlsDownloadCache)
    }

    /**
     * Returns a [HttpDataSource.Factory].
     */
    fun buildHttpDataSourceFactory(): HttpDataSource.Factory {
        return DefaultHttpDataSourceFactory(userAgent)
    }

    /**
     * Returns whether extension renderers should be used.
     */
    fun useExtensionRenderers(): Boolean {
        // Extension renderers are only considered when the build flavor is exactly
        // "withExtensions".
        return BuildConfig.FLAVOR == "withExtensions"
    }

    fun buildRenderersFactory(preferExtensionRenderer: Boolean): RenderersFactory {
        // Without extensions the mode is OFF; with extensions, preferExtensionRenderer picks
        // PREFER over ON. init passes false, so that build gets ON.
        val extensionRendererMode: Int = if (useExtensionRenderers()) {
            if (preferExtensionRenderer) DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
        } else {
            DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
        }
        return DefaultRenderersFactory(context, extensionRendererMode)
    }

    fun buildReadOnlyCacheDataSource(upstreamFactory: DataSource.Factory,
                                     cache: Cache): CacheDataSourceFactory {
        // The null write sink makes the cache read-only through this factory.
        // FLAG_IGNORE_CACHE_ON_ERROR makes reads fall back to upstream when the cache fails.
        return CacheDataSourceFactory(cache, upstreamFactory,
                FileDataSourceFactory(), null, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null)
    }

    /**
     * Replays whichever source was prepared last. On the MP4 path it requires prepareMp4 to have
     * run before, because mp4File is dereferenced with !!.
     */
    internal fun rePrepare() {
        if (isM3u8) {
            prepareHls(hlsDatas = hlsDatas)
        } else {
            prepareMp4(mp4File!!, mp4Md5)
        }
    }

    /**
     * Sets isPlaying directly instead of calling pause, so onPause is not sent to the callback;
     * the player is rewound to 0 and paused before the end screen is shown.
     */
    internal fun onStop() {
        isPlaying = false
        player.seekTo(0)
        player.setPlayWhenReady(false)
        if (mainView != null) {
            (mainView as PlayerFragment).showPlayEnd()
        }
    }

    internal fun updateProgress() {
        // The value is a 0..1 fraction, for example 30000 ms of 120000 ms gives 0.25. With
        // duration 0 the float division gives NaN or Infinity, not an exception.
        currProgress = currentPosition / duration.toFloat()
        val callback = "$kControllerCallback"
        val width = simpleExoView.root.width
        val height = simpleExoView.root.height
        val visible: Int = simpleExoView.root.visibility
        doLog(javaClass.name, "kControllerCallback:" + callback
                + " progress:" + currProgress + " width:" + width + " height:" + height + " visible:" + visible)
        if (kControllerCallback != null) {
            (kControllerCallback as KControllerCallback).onProgress(currProgress)
        }
    }

    fun seekTo(progress: Float) {
        if (kControllerCallback != null) {
            (kControllerCallback as KControllerCallback).onSeekStart()
        }
        // Maps the fraction back to milliseconds, for example 0.25 of 120000 seeks to 30000.
        // Playback then resumes even if it was paused.
        player.seekTo((duration * progress).toLong())
        play()
    }

    fun playOrPause() {
        if (isPlaying) {
            pause()
        } else {
            play()
        }
    }

    fun play() {
        // The guard makes repeated calls harmless, and onPlay and hidePlayEnd fire only on a real
        // transition.
        if (!isPlaying) {
            isPlaying = true
            player.setPlayWhenReady(true)
            if (mainView != null) {
                (mainView as PlayerFragment).hidePlayEnd()
            }
            if (kControllerCallback != null) {
                (kControllerCallback as KControllerCallback).onPlay()
            }
        }
    }

    fun pause() {
        // Mirrors play: the callback and the player update only when the state actually changes.
        if (isPlaying) {
            isPlaying = false
            player.setPlayWhenReady(false)
            if (kControllerCallback != null) {
                (kControllerCallback as KControllerCallback).onPause()
            }
        }
    }

    fun stop() {
        player.stop()
    }

    fun releasePlayer() {
        // A released player cannot be prepared again, so this is meant for teardown; isPlaying is
        // cleared so the progress loop stops updating.
        player.release()
        isPlaying = false
    }

    fun setSpeed(speed: Float) {
        player.setPlaybackParameters(PlaybackParameters(speed))
    }

    /**
     * Records the list for rePrepare and always starts from the first entry. The list must be
     * non-empty, since index 0 is read without a check.
     */
    fun prepareHls(hlsDatas: List<HlsData>) {
        doLog(javaClass.name, "url:" + hlsDatas)
        isM3u8 = true
        this.hlsDatas = hlsDatas
        prepareHls(hlsDatas, 0)
    }

    private fun prepareHls(hlsDatas: List<HlsData>, downloadIndex: Int) {
        // Each URL maps to a fixed temp path (its MD5 plus .m3u8), and forced re-download
        // overwrites any earlier copy. Entries are tried in order, and the next index is used on a
        // download error or a hash mismatch.
        FileDownloader.getImpl().create(hlsDatas[downloadIndex].url).setPath(Env.tempDir + hlsDatas[downloadIndex].url.getMd5() + ".m3u8").setForceReDownload(true).setListener(object : FileDownloadSampleListener() {
            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                // Another task already writing the same path is paused, so a later attempt on that
                // path is not blocked by it.
                if (e is PathConflictException) {
                    FileDownloader.getImpl().pause(e.anotherSamePathTaskId)
                }
                doLog(javaClass.name, "hls download error:" + e?.message)
                AndroidStreamReporter.reportDownloadFail(hlsDatas[downloadIndex].url, 2L, "${e?.message}${e?.stackTrace?.let { getInvokePathString(it, 30) }}")
                // Fallback chain: for three entries, a failure on index 0 tries 1, then 2. After
                // the last entry fails, the error dialog's retry restarts at index 0.
                if (downloadIndex < hlsDatas.lastIndex) {
                    prepareHls(hlsDatas, downloadIndex + 1)
                } else {
                    mainView?.onError("hls下载失败${netWorkTips}") {
                        mainView?.hideError()
                        prepareHls(hlsDatas, 0)
                    }
                }
            }

            override fun completed(task: BaseDownloadTask?) {
                doLog(javaClass.name, "hls task.path:" + task!!.path)
                val file = File(task.path)
                val fileMD5 = getFileMD5(file)
                doLog(javaClass.name, "hls fileMD5:" + fileMD5 + " md5:" + hlsDatas[downloadIndex].md5)
                // Only a playlist whose file hash matches the expected md5 is decrypted; a
                // mismatching file is deleted before moving on.
                if (fileMD5 == hlsDatas[downloadIndex].md5) {
                    doLog(javaClass.name, "hls task!!.path:" + task.path)
                    prepareHls(File(task.path), hlsDatas[downloadIndex].key)
                } else {
                    doLog(javaClass.name, "hls md5 校验失败")
                    file.delete()
                    if (downloadIndex < hlsDatas.lastIndex) {
                        prepareHls(hlsDatas, downloadIndex + 1)
                    } else {
                        mainView?.onError("hls下载失败${netWorkTips}") {
                            mainView?.hideError()
                            prepareHls(hlsDatas, 0)
                        }
                    }
                }
            }
        }).start()
    }

    private fun prepareHls(m3u8File: File, key: String) {
        // The key string must encode to at least 19 bytes, 3 skipped plus 16 read, or the buffer
        // read throws.
        val keyBytes = ByteArray(16)
        // the AES key is taken from the reversed key string, starting at offset 3
        val keyByteBuffer = ByteBuffer.wrap(key.toByteArray().reversedArray())
        keyByteBuffer.position(3)
        keyByteBuffer.get(keyBytes)
        // The whole playlist is decrypted and written back over the downloaded file, so the player
        // reads plaintext from the same path.
        val decrypt = AESUtils.decrypt(FileInputStream(m3u8File).use { it.readBytes() }, String(keyBytes))
        m3u8File.writeBytes(decrypt)
        // The extension is forced because the file is local; it makes buildMediaSource choose the
        // HLS source.
        prepare(Uri.fromFile(m3u8File), ".m3u8")
    }

    fun prepareMp4(mp4File: File, mp4Md5: String) {
        doLog(javaClass.name, "prepareMp4:" + mp4File.path + " mp4Md5:" + mp4Md5)
        isM3u8 = false
        this@HlsAndMp4VideoView.mp4File = mp4File
        this@HlsAndMp4VideoView.mp4Md5 = mp4Md5
        // The block is a suspend lambda. The file work happens inside it, and only prepare is
        // switched back to the main dispatcher.
        DecryptCache.runJob {
            // A hash that differs from mp4Md5 means the file is not in its expected state, so
            // DecryptCache.resetFile is called before the key is read.
            if (mp4File.getMd5() != mp4Md5) {
                DecryptCache.resetFile(mp4File, mp4Md5)
            }
            // the AES key is hidden in the last 32 bytes of the file, reversed, starting at offset 3
            val last32 = ByteArray(32)
            var raf = BufferedRandomAccessFile(mp4File, "rw")
            raf.seek(mp4File.length() - 32)
            raf.read(last32)
            doLog(javaClass.name, "last32:" + Arrays.toString(last32))
            // After reversal, reading 16 bytes from position 3 takes reversed indices 3..18, which
            // are original bytes 28 down to 13 of the trailing 32.
            val keyByteBuffer = ByteBuffer.wrap(last32.reversedArray())
            keyByteBuffer.position(3)
            val keyBytes = ByteArray(16)
            keyByteBuffer.get(keyBytes)
            // only the first 512 bytes are encrypted; they are decrypted in place
            var ecryptedData = ByteArray(512)
            // The cache holds the header bytes read from disk before they were overwritten. When
            // present, they are used instead of the file's current first 512 bytes.
            val cache = DecryptCache.getCache(mp4File, mp4Md5)
            if (cache != null) {
                ecryptedData = cache
                doLog(javaClass.name, "has decrypt cache")
            } else {
                // The file is reopened and rewound so the header read starts at byte 0 after the
                // earlier seek near the end.
                raf.close()
                raf = BufferedRandomAccessFile(mp4File, "rw")
                raf.seek(0)
                raf.read(ecryptedData)
                // Stored under mp4Md5 before the header is overwritten below, so a later run can
                // decrypt again even though the file start is then plaintext.
                DecryptCache.cache(mp4Md5, ecryptedData)
                doLog(javaClass.name, "has not decrypt cache")
            }
            doLog(javaClass.name, "ecryptedData:" + ByteArrayInputStream(ecryptedData).getMd5() + " "
                    + Arrays.toString(Arrays.copyOf(ecryptedData, 10)) + " "
                    + Arrays.toString(ecryptedData.copyOfRange(ecryptedData.lastIndex - 10, ecryptedData.lastIndex)))
            val key = String(keyBytes)
            val decrypt = AESUtils.decrypt(ecryptedData, key)
            doLog(javaClass.name, "decrypt size:"
                    + decrypt.size
                    + " "
                    + ecryptedData.size)
            raf.seek(0)
            // Writes the decrypted header over the start of the file; the player then reads the
            // file directly by URI.
            raf.write(decrypt)
            raf.close()
            // ExoPlayer expects calls on the thread it was created on, which is the view's main
            // thread.
            withContext(Dispatchers.Main) {
                prepare(Uri.fromFile(mp4File), ".mp4")
            }
        }
    }

    internal fun prepare(uri: Uri, overrideExtension: String) {
        val mediaSource = buildMediaSource(uri, overrideExtension)
        player.prepare(mediaSource)
    }

    private fun buildMediaSource(uri: Uri, overrideExtension: String): MediaSource {
        // A non-empty override is turned into a dotted name, so the type comes from the override
        // and not from the URI's path. An empty override falls back to the last path segment.
        val type = Util.inferContentType(
                if (TextUtils.isEmpty(overrideExtension)) uri.lastPathSegment else "." + overrideExtension)
        when (type) {
            C.TYPE_HLS -> return HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri)

            // TYPE_OTHER covers progressive files such as MP4, which need extractors instead of a
            // manifest parser.
            C.TYPE_OTHER -> return ExtractorMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri)

            else -> {
                // DASH and SmoothStreaming, or any other inferred type, are not handled here and
                // throw.
                throw IllegalStateException("Unsupported type: $type")
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The context must be an Activity, or the cast throws. The teardown runs only while it is
        // finishing, so detaching during a configuration change keeps the callback and the MP4
        // state.
        if ((context as Activity).isFinishing) {
            doLog(javaClass.name, "onDetachedFromWindow")
            kControllerCallback = null
            resetMp4()
            // Cancels the coroutines of this view's MainScope; after this the scope accepts no new
            // work.
            cancel()
        }
    }

    private fun resetMp4() {
        DecryptCache.runJob {
            // Runs only when an MP4 was prepared and a header cache exists for its hash.
            if (mp4File != null && DecryptCache.hasCache(mp4Md5)) {
                doLog(javaClass.name, "resetMp4")
                DecryptCache.resetFile(mp4File!!, mp4Md5)
                val fileMD5WeCreate = getFileMD5(mp4File!!)
                // The cache is cleared only when the reset file hashes back to mp4Md5; otherwise
                // it is kept so the original header can still be recovered.
                if (fileMD5WeCreate == mp4Md5) {
                    DecryptCache.clearCache(mp4Md5)
                }
                doLog(javaClass.name, "resetMp4 finish")
            }
        }
    }

    init {
        // Property initializers above run first, so userAgent is already set when this builds the
        // HTTP factory.
        dataSourceFactory = buildDataSourceFactory()
        simpleExoView = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_exo, this, true)
        val renderersFactory = buildRenderersFactory(false)
        player = ExoPlayerFactory.newSimpleInstance(context, renderersFactory,
                DefaultTrackSelector(AdaptiveTrackSelection.Factory()))
        player.addListener(object : Player.EventListener {
            override fun onTracksChanged(trackGroups: TrackGroupArray,
                                         trackSelections: TrackSelectionArray) {
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                // The buffering indicator changes only while playing; progress is refreshed on
                // every loading change.
                if (isPlaying) {
                    if (isLoading) {
                        if (mainView != null) {
                            (mainView as PlayerFragment).showBuffering()
                        }
                    } else {
                        if (mainView != null) {
                            (mainView as PlayerFragment).showBufferComplete()
                        }
                    }
                }
                updateProgress()
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean,
                                              playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    if (!prepared) {
                        prepared = true
                        doLog(javaClass.name,
                                "onSizeNeedChange:" + player.videoFormat!!.width + " "
                                        + player.videoFormat!!.height)
                        if (mainView != null && mainView!!.onSizeNeedChange != null) {
                            mainView!!.onSizeNeedChange!!(player.videoFormat!!.width,
                                    player.videoFormat!!.height)
                        }
                        if (mainView != null) {
                            mainView!!.liveEventView?.hideLoadDatas()
                        }
                        if (kControllerCallback != null) {
                            (kControllerCallback as KControllerCallback).onPrepared(0, duration)
                            (kControllerCallback as KControllerCallback).onPlaybackPrepared()
                        }
                    } else {
                        if (kControllerCallback != null) {
                            (kControllerCallback as KControllerCallback).onSeekComplete()
                        }
                    }
                } else if (playbackState == Player.STATE_ENDED) {
                    updateProgress()
                    onStop()
                } else if (playbackState == Player.STATE_BUFFERING) {
                    val currentPosition = currentPosition
                    val duration = duration
                    if (currentPosition != 0 && duration != 0) { //小于一秒，表示播放结束
                        // For example, with duration 60000 and position 59500, the 500 ms
                        // remainder is below 1000, so buffering is treated as the end and playback
                        // stops and rewinds.
                        if (duration - currentPosition < 1000) {
                            updateProgress()
                            onStop()
                        }
                    }
                }
                doLog(javaClass.name,
                        "playbackState:$playbackState")
            }

            override fun onPlayerError(error: ExoPlaybackException?) {
                // Pausing first keeps isPlaying consistent with the stalled player. The dialog's
                // retry then hides the error and calls rePrepare for the last source.
                pause()
                doLog(javaClass.name, "hls or mp4 error:" + error?.stackTrace?.let { getInvokePathString(it, 20) })
                mainView?.onError("播放错误(hm):${error?.sourceException?.message}") {
                    mainView?.hideError()
                    rePrepare()
                }
            }
        })
        simpleExoView.simpleExo.player = player
        // The built-in controller is disabled; control comes through play, pause and seekTo, and
        // state goes out through kControllerCallback.
        simpleExoView.simpleExo.useController = false
        this@HlsAndMp4VideoView.runOnUiThread {
            // Polls once a second and pushes progress only while isPlaying is true; the loop
            // itself never exits on its own.
            while (true) {
                if (isPlaying) {
                    updateProgress()
                }
                delay(1000)
            }
        }
    }
}
