/*
 * Builds protobuf telemetry messages about live streaming, playback, offline playback, download
 * and node events, and passes their serialized bytes to StreamReporter.report along with a numeric
 * type code. A shared Reportcommon header is built from Build fields and the uid and roomId in
 * Env.sLogin. getCommon stamps a copy of that header with the current time for each message.
 * reportSafe drops every report while the header's roomId is empty, so updateReporter must run
 * once login data carries a room id, and release empties it again. hasSendCaton links a caton
 * start call to its matching finish call.
 */
package com.galtabex.live.main.model

import android.os.Build

import com.google.protobuf.Parser
import com.galtabex.live.Env
import com.galtabex.live.getFileMD5
import com.galtabex.live.main.model.proto.message.ErrorType
import com.galtabex.live.main.model.proto.message.PingNodeTimeout
import com.galtabex.live.main.model.proto.message.ReportDownloadFail
import com.galtabex.live.main.model.proto.message.ReportDownloadTimeCaton
import com.galtabex.live.main.model.proto.message.ReportLiveCaton
import com.galtabex.live.main.model.proto.message.ReportLiveCatonFinish
import com.galtabex.live.main.model.proto.message.ReportLiveConnectFail
import com.galtabex.live.main.model.proto.message.ReportLiveConnectInfo
import com.galtabex.live.main.model.proto.message.ReportLiveDispatchFail
import com.galtabex.live.main.model.proto.message.ReportOfflineFail
import com.galtabex.live.main.model.proto.message.ReportPlaybackCaton
import com.galtabex.live.main.model.proto.message.ReportPlaybackCatonFinish
import com.galtabex.live.main.model.proto.message.ReportPlaybackFail
import com.galtabex.live.main.model.proto.message.ReportProxy
import com.galtabex.live.main.model.proto.message.Reportcommon
import com.galtabex.live.main.model.proto.message.RoomConfigFail
import com.galtabex.live.model.livedomain.streamreport.StreamReporter
import com.galtabex.live.utils.doLog

import java.io.File
import java.util.HashMap

object AndroidStreamReporter {


    /**
     * Type codes are sent as the type argument of StreamReporter.report and serve as keys in
     * parsers; private set lets only this object reassign them.
     */
    var TYPE_DOWNLOAD_FINISH = 62
        private set
    var TYPE_LIVE_DISPATCH_FAIL = 1            //直播调度失败
        private set
    var TYPE_LIVE_CONNECT_FAIL = 2             //直播连接失败
        private set
    var TYPE_LIVE_PLAY = 3
        private set
    var TYPE_LIVE_CONNECT_INFO = 4             //首次起播花费的时间
        private set
    var TYPE_LIVE_CATON = 5                    //直播卡断次数
        private set
    var ROOM_CONFIG_FAIL = 10
        private set
    var PING_NODE_TIMEOUT = 11
        private set
    var TYPE_PLAYBACK_CATON = 30               //直播回放卡顿
        private set
    var TYPE_PLAYBACK_FAIL = 31                //回放失败
        private set
    var TYPE_PLAYBACK_PLAY = 32                //回放卡顿总数据
        private set
    var TYPE_OFFLINE_FAIL = 60                 //离线播放失败
        private set
    var TYPE_DOWNLOAD_FAIL = 61
        private set
    /**
     * Declared without an initializer because the init block below assigns it; updateReporter and
     * release later replace it as a whole.
     */
    var reportCommon: Reportcommon
    /**
     * Built while the object initializes, so it captures the code values of that moment.
     * TYPE_LIVE_PLAY decodes as ReportLiveCatonFinish and TYPE_PLAYBACK_PLAY as
     * ReportPlaybackCatonFinish. The download, room-config and ping codes have no entry here.
     */
    val parsers: Map<Int, Parser<*>> = mapOf(
            (TYPE_LIVE_DISPATCH_FAIL) to ReportLiveDispatchFail.parser(),
            (TYPE_LIVE_CONNECT_FAIL) to ReportLiveConnectFail.parser(),
            (TYPE_LIVE_PLAY) to ReportLiveCatonFinish.parser(),
            (TYPE_LIVE_CONNECT_INFO) to ReportLiveConnectInfo.parser(),
            (TYPE_LIVE_CATON) to ReportLiveCaton.parser(),
            (TYPE_PLAYBACK_CATON) to ReportPlaybackCaton.parser(),
            (TYPE_PLAYBACK_FAIL) to ReportPlaybackFail.parser(),
            (TYPE_PLAYBACK_PLAY) to ReportPlaybackCatonFinish.parser(),
            (TYPE_OFFLINE_FAIL) to ReportOfflineFail.parser()
    )

    /**
     * Reports are dropped silently when the header's roomId is empty, with no queue or retry. For
     * example, a caton reported before login data has a room id is simply lost, even though the
     * caller's own state changes, such as hasSendCaton, still happen.
     */
    fun reportSafe(reporter: StreamReporter, type: Int, body: ByteArray) {
        if (reportCommon.roomId.isNotEmpty()) {
            reporter.report(type, body)
        }
    }

    /**
     * Runs once, on first access to the object. It uses whatever Env.sLogin holds at that moment,
     * which may still be null.
     */
    init {
        val builder = Reportcommon.newBuilder().setDevice(3)
                .setOsVersion(Build.VERSION.RELEASE)
                .setSdkVersion("2.17.0.65")
                .setUa(Build.MODEL)
        // Falls back to an empty string when Env.sLogin or the field is null. An empty roomId on
        // the next line keeps reportSafe closed until updateReporter rebuilds the header.
        builder.uid = if (Env.sLogin?.userId != null) Env.sLogin?.userId else ""
        builder.roomId = if (Env.sLogin?.roomId != null) Env.sLogin?.roomId else ""
        reportCommon = builder.build()
    }

    /**
     * Set by both reportLiveCaton and reportPlaybackCaton. Read by both finish methods; only
     * reportPlaybackCatonFinish and release reset it.
     */
    var hasSendCaton = false


    /**
     * Rebuilds the header from the current Env.sLogin, exactly as init does. Call it after login
     * data changes, otherwise reports keep the old uid and roomId or stay blocked. reportTime is
     * not set here but per message in getCommon.
     */
    fun updateReporter() {
        doLog(this::class.java.name, "Env.sLogin?.roomId:${Env.sLogin?.roomId}")
        val builder = Reportcommon.newBuilder().setDevice(3)
                .setOsVersion(Build.VERSION.RELEASE)
                .setSdkVersion("2.17.0.65")
                .setUa(Build.MODEL)
        builder.uid = if (Env.sLogin?.userId != null) Env.sLogin?.userId else ""
        builder.roomId = if (Env.sLogin?.roomId != null) Env.sLogin?.roomId else ""
        reportCommon = builder.build()
    }

    /**
     * The flag is set before reportSafe, so it becomes true even when the report itself is
     * dropped.
     */
    fun reportLiveCaton(bufferTime: Long, ip: String) {
        doLog(this::class.java.name, "reportLiveCaton: bufferTime" + bufferTime + " ip:" + ip)
        hasSendCaton = true
        reportSafe(StreamReporter, TYPE_LIVE_CATON, ReportLiveCaton.newBuilder()
                .setComm(getCommon())
                .setBufferTime(bufferTime)
                .setProxy(ReportProxy.newBuilder().setIp(ip).build())
                .build()
                .toByteArray())
    }

    fun reportLiveDispatchFail(error: String) {
        doLog(this::class.java.name, "reportLiveDispatchFail error:" + error)
        reportSafe(StreamReporter, TYPE_LIVE_DISPATCH_FAIL, ReportLiveDispatchFail.newBuilder()
                .setComm(getCommon())
                .setError(error)
                .build()
                .toByteArray())
    }

    fun reportLiveConnectFail(ip: String) {
        doLog(this::class.java.name, "reportLiveConnectFail: ip:" + ip)
        reportSafe(StreamReporter, TYPE_LIVE_CONNECT_FAIL, ReportLiveConnectFail.newBuilder()
                .setComm(getCommon())
                .setProxy(ReportProxy.newBuilder().setIp(ip).build())
                .build()
                .toByteArray())
    }

    /**
     * Sent under TYPE_LIVE_PLAY and only after some caton call set the flag. This method does not
     * clear the flag, so repeated calls keep sending until reportPlaybackCatonFinish or release
     * resets it. A null ip is sent as an empty string.
     */
    fun reportLiveCatonFinish(bufferTime: Long, catonTime: Long, ip: String?) {
        doLog(this::class.java.name, "reportLiveCatonFinish: bufferTime" + bufferTime + " ip:" + ip)
        if (hasSendCaton)
            reportSafe(StreamReporter, TYPE_LIVE_PLAY, ReportLiveCatonFinish.newBuilder()
                    .setComm(getCommon())
                    .setBufferTime(bufferTime)
                    .setProxy(ReportProxy.newBuilder().setIp(ip ?: "").build())
                    .setDuration(catonTime)
                    .build()
                    .toByteArray())
    }


    /**
     * costTime goes into the duration field of the message.
     */
    fun reportLiveConnectInfo(costTime: Long, ip: String) {
        doLog(this::class.java.name, "reportLiveConnectInfo: costTime" + costTime + " ip:" + ip)
        reportSafe(StreamReporter, TYPE_LIVE_CONNECT_INFO, ReportLiveConnectInfo.newBuilder()
                .setComm(getCommon())
                .setDuration(costTime)
                .setProxy(ReportProxy.newBuilder().setIp(ip).build())
                .build()
                .toByteArray())
    }


    /**
     * Shares the hasSendCaton flag with the live path, so this call also enables
     * reportLiveCatonFinish.
     */
    fun reportPlaybackCaton() {
        doLog(this::class.java.name, "reportPlaybackCaton")
        hasSendCaton = true
        reportSafe(com.galtabex.live.model.livedomain.streamreport.StreamReporter, TYPE_PLAYBACK_CATON, ReportPlaybackCaton.newBuilder()
                .setComm(getCommon())
                .build()
                .toByteArray())
    }

    fun reportPlaybackFail(errorType: ErrorType) {
        doLog(this::class.java.name, "reportPlaybackFail:" + errorType)
        reportSafe(com.galtabex.live.model.livedomain.streamreport.StreamReporter, TYPE_PLAYBACK_FAIL, ReportPlaybackFail.newBuilder()
                .setComm(getCommon())
                .setErrorType(errorType)
                .build()
                .toByteArray())
    }

    /**
     * Sent under code 62 as a ReportDownloadTimeCaton message.
     */
    fun reportDownloadFinish(url: String, playtype: Long, filetype: String, duration: Long) {
        doLog(this::class.java.name, "reportDownloadFinish:" + url + " " + playtype + " " + filetype + " " + duration)
        reportSafe(com.galtabex.live.model.livedomain.streamreport.StreamReporter, TYPE_DOWNLOAD_FINISH, ReportDownloadTimeCaton.newBuilder()
                .setComm(getCommon())
                .setFiletype(filetype)
                .setPlayType(playtype)
                .setDuration(duration)
                .setUrl(url)
                .build()
                .toByteArray())
    }

    /**
     * Clears the flag before sending. A second call without a new caton call therefore sends
     * nothing.
     */
    fun reportPlaybackCatonFinish(catonTime: Long) {
        if (hasSendCaton) {
            doLog(this::class.java.name, "reportPlaybackCatonFinish")
            hasSendCaton = false
            reportSafe(com.galtabex.live.model.livedomain.streamreport.StreamReporter, TYPE_PLAYBACK_PLAY, ReportPlaybackCatonFinish.newBuilder()
                    .setComm(getCommon())
                    .setDuration(catonTime)
                    .build()
                    .toByteArray())
        }
    }


    /**
     * md5 stays an empty string when the path is empty or the file does not exist. Otherwise it is
     * the result of getFileMD5 on that file. The path itself is sent unchanged.
     */
    fun reportOfflineFail(errorType: ErrorType) {
        doLog(this::class.java.name, "reportOfflineFail:" + errorType)
        var md5 = ""
        if (Env.sLogin?.filePath!!.length > 0) {
            val file = File(Env.sLogin?.filePath)
            if (file.exists()) {
                md5 = file.getFileMD5()!!
            }
        }
        reportSafe(StreamReporter, TYPE_OFFLINE_FAIL, ReportOfflineFail.newBuilder()
                .setComm(getCommon())
                .setFilepath(Env.sLogin?.filePath)
                .setErrorType(errorType)
                .setMd5(md5)
                .build()
                .toByteArray())
    }

    fun reportPlaybackIn(isOffline: Boolean, timeline: Long, speed: Float) {
        doLog(this::class.java.name, "reportPlaybackIn:" + isOffline + " timeline:" + timeline)
    }

    fun reportPlayback(isOffline: Boolean, timeline: Long, speed: Float) {
        doLog(this::class.java.name, "reportPlayback:" + isOffline + " timeline:" + timeline)
    }

    fun reportPlaybackOut(isOffline: Boolean, timeline: Long, speed: Float) {
        doLog(this::class.java.name, "reportPlaybackOut:" + isOffline + " timeline:" + timeline)
    }

    /**
     * Keyed by url; each value is the time of the last report that passed the window check,
     * whether or not reportSafe then forwarded it.
     */
    var downloadFailTime = HashMap<String, Long>()
    fun reportDownloadFail(url: String, playtype: Long, errorInfo: String?) {
        doLog(this::class.java.name, "reportDownloadFail:" + url + " " + "playtype:" + playtype)
        val currentTimeMillis = System.currentTimeMillis()
        // the same url is reported at most once every 10 seconds
        if (currentTimeMillis - ((downloadFailTime[url]) ?: 0L) > 10000) {
            // For example, the first failure for a url finds no entry, so the check computes now -
            // 0, which exceeds 10000, and the report is sent. A second failure 4000 ms later gives
            // 4000, which is skipped and leaves the stored time unchanged. A failure exactly 10000
            // ms after the last send is also skipped, because the comparison is strict.
            downloadFailTime[url] = currentTimeMillis
            doLog(this::class.java.name, "reportDownloadFail1:" + url + " " + "playtype:" + playtype)
            reportSafe(StreamReporter, TYPE_DOWNLOAD_FAIL, ReportDownloadFail.newBuilder()
                    .setComm(getCommon())
                    .setUrl(url)
                    .setPlayType(playtype)
                    .setFailDescribe(errorInfo ?: "")
                    .build()
                    .toByteArray())
        }
    }

    /**
     * Unlike most methods here, this one writes no log line before sending.
     */
    fun reportRoomConfigFailed(errorMsg: String) {
        reportSafe(StreamReporter, ROOM_CONFIG_FAIL, RoomConfigFail.newBuilder()
                .setComm(getCommon())
                .setError(errorMsg)
                .build()
                .toByteArray())
    }

    /**
     * The ip is wrapped in a ReportProxy, as in the live connect reports.
     */
    fun reportPingNodeTimeout(ip: String) {
        reportSafe(StreamReporter, PING_NODE_TIMEOUT, PingNodeTimeout.newBuilder()
                .setComm(getCommon())
                .setProxy(ReportProxy.newBuilder().setIp(ip).build())
                .build()
                .toByteArray())
    }

    /**
     * Returns a copy of the header with the current wall-clock time; reportCommon itself is left
     * unchanged.
     */
    private fun getCommon() =
            reportCommon.toBuilder().setReportTime(System.currentTimeMillis()).build()


    /**
     * clear() wipes every header field, and then only the device, OS, SDK and UA fields are
     * restored. The empty roomId makes reportSafe drop everything until updateReporter runs again.
     */
    fun release() {
        doLog(this::class.java.name, "release")
        hasSendCaton = false
        reportCommon = reportCommon.toBuilder().clear().setDevice(3)
                .setOsVersion(Build.VERSION.RELEASE)
                .setSdkVersion("2.17.0.65")
                .setUa(Build.MODEL)
                .build()
    }
}

/**
 * Has the same value as the literal 3 passed to setDevice in init, updateReporter and release,
 * although those calls do not reference this constant.
 */
const val DEVICE_ANDROID = 3;
