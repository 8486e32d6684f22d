package com.galtabex.classroom

import android.view.View
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerInitializer
import com.zenletia.galtabex.classroom.ClassroomDelegate
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * The classroom SDK as the app's Application set it up, with the app's ClassroomDelegate as
 * host. The classroom's download button reaches the host, which asks the teaching server for the lesson and
 * queues its download.
 */
@RunWith(RobolectricTestRunner::class)
class ClassroomApiTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @Test
    fun downloadGoesThroughTheHost() {
        assertTrue(ClassroomApi.classroomService is ClassroomDelegate)
        // A phone creates the manifest's WorkManager provider at start; Robolectric only on first lookup.
        try { WorkManager.getInstance() } catch (e: IllegalStateException) {
            Robolectric.setupContentProvider(WorkManagerInitializer::class.java, "com.ganweixueyuan.app.workmanager-init")
        }
        val room = LiveHost.openClassroom(4)
        assertTrue("player", LiveHost.waitFor { room.classPlayerView != null })

        room.findViewById<View>(R.id.buttonDownload).performClick()
        val path = "/teaching-extension/app/mycourse/offline/live"
        assertTrue("asked", LiveHost.waitFor { StubServer.requests(path).isNotEmpty() })
        val request = StubServer.lastRequest(path)!!
        assertEquals("3001", request.param("courseId"))
        assertEquals("2001", request.param("lessonId"))
        assertTrue("toast", LiveHost.waitFor {
            ShadowToast.getLatestToast()?.view?.let { LiveHost.texts(it) }?.contains("已开始下载") == true
        })
    }
}
