/*
 * Keeps one SDK instance. initSdk fills Env with the app and environment, sends APICommon logging
 * and stream reports through doLog and RetryableRetrofit, and starts FileDownloader and HTTP DNS
 * with the hosts to pre-resolve. createPlayerFragment parks the caller's callback in onAvalable
 * for PlayerFragment to pick up, and log, logDebug and getLogDir serve the host afterwards.
 * initSdk has to run first: Env.sApp is lateinit, so getLogDir, which reads it through Env.logDir,
 * throws before initSdk has run.
 */
package com.galtabex.live

import android.app.Application
import androidx.fragment.app.Fragment
import com.galtabex.live.main.model.http.Request
import com.galtabex.live.main.model.http.RetryableRetrofit
import com.galtabex.live.main.model.http.SuperRetrofit
import com.galtabex.live.main.model.livedomain.datasource.local.IndexUtil
import com.galtabex.live.main.ui.PlayerFragment
import com.galtabex.live.model.livedomain.streamreport.ReportOperator
import com.galtabex.live.model.livedomain.streamreport.StreamReporter
import com.galtabex.live.utils.AppReporter
import com.galtabex.live.utils.doLog
import com.liulishuo.filedownloader.FileDownloader
import com.talmera.kchttpdns.HttpDnsUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

/**
 * The live SDK (Klive.getKlive()): set up once by initSdk, then hands out player fragments and
 * writes the SDK's log.
 */
object KliveImp : Klive {

    /**
     * Given to createPlayerFragment; the fragment calls it with its LiveManager once its views
     * are made.
     */
    var onAvalable: ((LiveManager) -> Unit)? = null

    /**
     * The host's live-room reports (entered, left, node chosen), each entry reported once.
     */
    @set:JvmName("updateReportEvent")
    var reportEvent: LiveReportEvent? = null

    override fun initSdk(application: Application, envType: EnvType, preResolveHosts: ArrayList<String>) {
        // Stored first, since Env's folder getters and its lazy log writer read it.
        Env.sApp = application
        Env.envType = envType
        APICommon.logwrapper = object : APICommon.LogWrapper {
            override fun log(tag: String, text: String) {
                doLog(tag, text)
            }
        }
        FileDownloader.setup(application)
        HttpDnsUtils.init(application, preResolveHosts)
        StreamReporter.init(object : ReportOperator {
            // A getter, so the path is built on each read; the folder itself is not created here.
            override val cachePath: String
                get() = File(application.filesDir, "klive_report").path

            override fun log(text: String) {
                doLog("StreamReporter", text)
            }

            override fun send(data: ByteArray, success: () -> Unit, fail: () -> Unit) {
                // Posts the report bytes as an image/png body with device=3 in the params. The
                // listener only maps success and failure to the reporter's callbacks, dropping the
                // code and message.
                RetryableRetrofit.sendReportRequest(
                    mapOf("device" to "3"),
                    { request: Request, params: Map<String, String> ->
                        request.streamReport(params, RequestBody.create(MediaType.parse("image/png"), data))
                    },
                    object : SuperRetrofit.RequestListener<String> {
                        override fun onSuccess(t: String?) {
                            success()
                        }

                        override fun onFail(code: Int, message: String?) {
                            fail()
                        }
                    })
            }
        })
        log("KliveImp", "initSdk env:$envType version:${getVersion()}")
    }

    override fun getVersion(): String = BuildConfig.VERSION_NAME

    override fun createPlayerFragment(onAvalable: (LiveManager) -> Unit): Fragment {
        // One slot: a later call replaces the callback even if an earlier fragment has not used it
        // yet.
        this.onAvalable = onAvalable
        return PlayerFragment()
    }

    override fun log(tag: String, log: String) {
        doLog(tag, log)
    }

    fun logDebug(tag: String, log: String) {
        // Unlike log, written only in debug builds.
        if (BuildConfig.DEBUG) {
            doLog(tag, log)
        }
    }

    override fun getLogDir(): String = Env.logDir

    override fun setReportEvent(liveReportEvent: LiveReportEvent) {
        reportEvent = AppReporter(liveReportEvent)
    }

    override fun cleanCache() {
        IndexUtil.cleanCaches()
    }
}
