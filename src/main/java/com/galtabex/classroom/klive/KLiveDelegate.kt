/*
 * Wraps the shared Klive SDK instance so classroom code starts and queries it through one object.
 * initSdk converts the classroom environment to the SDK's own type and passes the discuss hosts
 * along. The other methods forward straight to Klive.klive or IndexUtil.
 */
package com.galtabex.classroom.klive

import android.app.Application
import com.galtabex.classroom.common.ClassroomEnvironmentType
import com.galtabex.discuss.DiscussManager
import com.galtabex.live.EnvType
import com.galtabex.live.Klive
import com.galtabex.live.main.model.livedomain.datasource.local.IndexUtil

object KLiveDelegate {

    private const val TAG = "KLiveDelegate"

    //共享列表流ID
    const val STREAM_ID_CAPTURE: Int = 1
    //摄像头流ID
    const val STREAM_ID_CAMERA: Int = 2

    /**
     * 初始化sdk
     */
    fun initSdk(application: Application, classroomEnvironmentType: ClassroomEnvironmentType) {
        val klive = Klive.klive
        // The when is exhaustive over the enum, so adding a ClassroomEnvironmentType value fails
        // to compile until it is mapped here.
        val liveEnvType = when (classroomEnvironmentType) {
            ClassroomEnvironmentType.QA -> EnvType.QA
            ClassroomEnvironmentType.RD -> EnvType.RD
            ClassroomEnvironmentType.RELEASE -> EnvType.RELEASE
        }
        // Hosts are read from DiscussManager at call time, so they must be set before initSdk
        // runs.
        klive.initSdk(
            application,
            liveEnvType,
            arrayListOf(
                DiscussManager.httpHost,
                DiscussManager.discussPlaybackHost,
                DiscussManager.webSocketHost
            )
        )
    }

    fun getLiveVersion(): String {
        return Klive.klive.getVersion()
    }

    fun clearCache() {
        Klive.klive.cleanCache()
    }

    fun getLogDir(): String {
        return Klive.klive.getLogDir()
    }

    /**
     * Declares the checked exception so Java callers must handle an interrupted indexing.
     */
    @Throws(InterruptedException::class)
    fun indexFile(filePath: String) {
        IndexUtil.indexFile(filePath)
    }
}
