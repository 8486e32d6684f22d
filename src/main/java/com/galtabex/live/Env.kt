package com.galtabex.live

import android.app.Application
import com.galtabex.kotlinutils.LogWriter
import com.galtabex.live.main.model.bean.Login
import com.galtabex.live.main.model.livedomain.player.audio.echo.bean.DelayItem
import com.galtabex.live.model.http.bean.InitInfo
import com.galtabex.live.utils.newKcThreadContext
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.liulishuo.filedownloader.BaseDownloadTask
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * State of the live SDK shared by all its parts: the app and environment given to initSdk, the
 * current login and room config, and the SDK's folders, log file and shared threads.
 */
object Env {

    lateinit var sApp: Application

    var envType: EnvType = EnvType.RELEASE

    /**
     * Set by LiveManager.login; null until a room is entered.
     */
    var sLogin: Login? = null

    /**
     * Room config of the current room, fetched by MessageCenter.initDataSource.
     */
    var sInit: InitInfo? = null

    var className: String = ""

    /**
     * Echo settings of this device; null until the audio part chooses them.
     */
    var sDelayItem: DelayItem? = null

    val DEFUALT_DELAY_ITEM = DelayItem("default", false, 0, false)

    var forceSystemAec = false

    /**
     * Running downloads by URL, so one file is fetched once however many ask for it.
     */
    val downloadTaskCache = ConcurrentHashMap<String, BaseDownloadTask>()

    val commonSingleThread = newKcThreadContext("live common thread")

    val logDir: String
        get() = dir(sApp.filesDir, "klive_log")

    val decryptDir: String
        get() = dir(sApp.cacheDir, "klive_decrypt")

    val tempDir: String
        get() = dir(sApp.cacheDir, "klive_temp")

    val logWriter: LogWriter by lazy { LogWriter(logDir + "live.log") }

    /**
     * Segments of the HLS lessons already fetched, read back before the network.
     */
    val hlsDownloadCache: Cache by lazy {
        SimpleCache(File(dir(sApp.cacheDir, "klive_hls")), NoOpCacheEvictor(), ExoDatabaseProvider(sApp))
    }

    fun showLog(): Boolean = envType != EnvType.RELEASE

    private fun dir(parent: File, name: String): String =
        File(parent, name).apply { mkdirs() }.path + File.separator

    /**
     * Error codes of the live room (DownError.code and the SDK's own), which the player turns into
     * messages.
     */
    object ERRORS {
        const val ERROR_REPEATLOGIN = 1001
        const val ERROR_OUT = 1002
        const val SIGN_ERROR = 1003
        const val ERROR_PLAYBACKNOTREADY = 1004
        const val ERROR_PLAYBAKCNOTCUT = 1005
        const val ERROR_PLAYBACKNOTREADY_HTTP = 1006
        const val ERROR_NATIVE = 9000
    }
}
