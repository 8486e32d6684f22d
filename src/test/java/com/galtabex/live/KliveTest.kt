package com.galtabex.live

import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.LiveHost
import com.galtabex.discuss.common.bean.LiveType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.LiveRoomServer
import stubserver.StubServer

/**
 * The Klive SDK entry as the classroom uses it (KLiveDelegate -> Klive.createPlayerFragment ->
 * LiveManager.login): the room reads its config and asks for its nodes (LVR room/config, agency/schedule), logs in on the node given,
 * and the RoomInfo it hands back makes the classroom show a live title.
 */
@RunWith(RobolectricTestRunner::class)
class KliveTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @Test
    fun liveManagerGetsNodesLogsInAndHandsBackRoomInfo() {
        val room = LiveHost.openClassroom()

        assertEquals("101", StubServer.awaitRequest("/liveadmin/api/room/config", 15_000)!!.query["roomId"])
        val schedule = StubServer.awaitRequest("/dispatch/api/agency/schedule", 15_000)!!
        assertEquals("101", schedule.query["roomId"])
        assertEquals("3", schedule.query["device"])
        assertEquals("2", schedule.query["apiVer"])
        assertTrue("room login", LiveHost.waitFor { LiveRoomServer.logins().isNotEmpty() })

        val title = "直播 第三章 直播 王老师"
        assertTrue("title", LiveHost.waitFor { title in LiveHost.texts(room.window.decorView) })
        assertEquals(LiveType.LIVE, ClassroomApi.classroomBean.liveType)
    }
}
