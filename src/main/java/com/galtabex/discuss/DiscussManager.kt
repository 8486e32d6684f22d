/*
 * Holds process-wide settings for the discussion module as a singleton. initSDK stores the
 * application, service and environment. Assigning the environment derives the HTTP, playback and
 * WebSocket hosts, and init builds the current user's DiscussBean. Storage paths come lazily from
 * the application's files directory and the bean's room id, and release deletes the whole
 * discussion directory in the background.
 */
package com.galtabex.discuss

import android.app.Application

import com.galtabex.classroom.common.ClassroomEnvironmentType
import com.galtabex.discuss.common.bean.DiscussBean
import com.galtabex.discuss.common.log
import com.galtabex.library.base.utils.FileUtils
import com.galtabex.live.discuss.packet.RoleType

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.File

object DiscussManager {
    private const val TAG = "DiscussManager"

    /**
     * Set only through initSDK; reading it earlier throws, and the lazy paths and release both
     * depend on it.
     */
    lateinit var application: Application
        private set

    var discussBean: DiscussBean? = null

    internal val chatBean: DiscussBean?
        get() = discussBean


    fun init(
            userId: String,
            userName: String,
            roomId: String,
            classId: Int,
            className: String,
            ts: Long,
            sign: String,
            discussFile: File?,
            imagesFile: File?
    ) {
        discussBean = DiscussBean(RoleType.student, userId, userName, roomId, classId, className, ts, sign, discussFile)
    }

    /**
     * 讨论部分基础配置
     */
    lateinit var discussService: DiscussService
        private set

    /**
     * The initializer skips the custom setter, so the hosts stay unset until initSDK assigns an
     * environment; types other than RD and QA use the release hosts.
     */
    var environmentType = ClassroomEnvironmentType.RELEASE
        private set(value) {
            field = value
            httpHost = when (field) {
                ClassroomEnvironmentType.RD -> "http://short-discuss.rdtest.sample-edu.example/"
                ClassroomEnvironmentType.QA -> "http://discuss-short.qatest.sample-edu.example/"
                else -> "http://short-discuss.live-edu.example/"
            }

            discussPlaybackHost = when (environmentType) {
                ClassroomEnvironmentType.RD -> "http://playback-discuss.rdtest.sample-edu.example/"
                ClassroomEnvironmentType.QA -> "http://playback-discuss.qatest.sample-edu.example/"
                else -> "http://playback-discuss.live-edu.example/"
            }

            webSocketHost = when (environmentType) {
                ClassroomEnvironmentType.RD -> "https://live-discuss.rdtest.sample-edu.example/"
                ClassroomEnvironmentType.QA -> "http://discuss-live.qatest.sample-edu.example/"
                else -> "http://long-discuss.live-edu.example/"
            }
            // -Dkc.host: the stand-in discussion service on that machine
            System.getProperty("kc.host")?.let {
                httpHost = "http://$it:18088/"
                discussPlaybackHost = httpHost
                webSocketHost = httpHost
            }
        }

    //record target server ip
    var targetIP = ""

    lateinit var httpHost: String

    lateinit var discussPlaybackHost: String

    lateinit var webSocketHost: String


    var playbackVersion = 0
    /**
     * 文件存储相关
     */
    val discussFilePath by lazy {
        application.filesDir.absolutePath + File.separator + "discuss"
    }
    /**
     * Evaluated once on first access, so it keeps whichever room id the bean had then; call init
     * before reading any path.
     */
    val basePath by lazy {
        "$discussFilePath${File.separator}${discussBean?.roomId}"
    }
    val imagesPath by lazy {
        basePath + File.separator + "images"
    }

    fun initSDK(
            application: Application,
            environmentType: ClassroomEnvironmentType,
            discussService: DiscussService
    ) {
        this.application = application
        this.environmentType = environmentType
        this.discussService = discussService
    }

    fun release() {
        // Deletes the root discussion directory, covering every room, on the IO scheduler; the
        // result or error message is only logged and the subscription is not kept.
        Single.create<Boolean> {
            it.onSuccess(FileUtils.deleteFile(discussFilePath))
        }.subscribeOn(Schedulers.io()).subscribe({
            log(TAG, "deleteFile : $it")
        }, {
            log(TAG, it.message.toString())
        })
    }
}
