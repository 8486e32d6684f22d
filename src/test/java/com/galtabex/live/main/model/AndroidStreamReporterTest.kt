package com.galtabex.live.main.model

import com.galtabex.classroom.LiveHost
import com.galtabex.live.Env
import com.galtabex.live.Klive
import com.galtabex.live.main.model.proto.message.ReportLiveConnectFail
import com.galtabex.live.main.model.proto.message.ReportLiveConnectInfo
import com.galtabex.live.model.livedomain.streamreport.StreamReporter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Stream quality reporting. Once the live room has connected to its node, AndroidStreamReporter
 * posts a framed protobuf report (LVR report/sys) with the node's address and the room.
 */
@RunWith(RobolectricTestRunner::class)
class AndroidStreamReporterTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @Test
    fun connectInfoReachesTheReportServer() {
        LiveHost.openClassroom()

        val type = AndroidStreamReporter.TYPE_LIVE_CONNECT_INFO
        assertTrue("reported", LiveHost.waitFor { reports().any { it[1].toInt() == type } })
        val frame = ByteBuffer.wrap(reports().first { it[1].toInt() == type }).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals(0xf4.toByte(), frame.get())
        frame.get()
        val data = ByteArray(frame.short.toInt()).also { frame.get(it) }
        val info = ReportLiveConnectInfo.parseFrom(data)
        assertEquals(stubserver.StubServer.host(), info.proxy.ip)
        assertEquals("101", info.comm.roomId)
        assertEquals(3, info.comm.device)
    }

    /** A report the server refuses is kept in the SDK's cache and sent again when the SDK next starts. */
    @Test
    fun aRefusedReportIsCachedAndSentOnTheNextStart() {
        StubServer.answer("POST", "/report/sys", """{"errorCode":500,"errorMsg":"busy"}""")
        // a report belongs to a room: the one that login gives the reporter
        AndroidStreamReporter.reportCommon = AndroidStreamReporter.reportCommon.toBuilder().setRoomId("101").build()
        AndroidStreamReporter.reportLiveConnectFail("10.0.0.9")
        assertTrue("cached", LiveHost.waitFor { StreamReporter.getCacheFile().length() > 0 })
        StubServer.resetAnswers()
        val sent = reports().size

        Klive.klive.initSdk(LiveHost.app, Env.envType)
        assertTrue("sent again", LiveHost.waitFor { reports().size > sent && !StreamReporter.getCacheFile().exists() })
        val frame = reports().last()
        assertEquals(AndroidStreamReporter.TYPE_LIVE_CONNECT_FAIL, frame[1].toInt())
        assertEquals("10.0.0.9", ReportLiveConnectFail.parseFrom(frame.copyOfRange(4, frame.size)).proxy.ip)
    }

    private fun reports() = StubServer.requests("/report/sys").map { it.bytes }
}
