package com.galtabex.live.main.model.livedomain.datasource.local

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.classroom.R
import com.galtabex.classroom.LiveHost
import com.galtabex.live.main.model.livedomain.datasource.chipPlayback.AbsSignalFinder
import com.galtabex.live.main.ui.PlayerFragment
import com.galtabex.live.model.bean.BasePb
import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.ver2.ParserGroup
import com.galtabex.live.model.livedomain.ver1.DataPaser
import com.galtabex.live.model.proto.message.DownAudioBlock
import com.google.protobuf.ByteString
import com.galtabex.live.model.proto.message.MetaData
import com.galtabex.live.model.proto.file.HotSpot
import com.galtabex.live.model.proto.file.Meta
import com.galtabex.live.model.proto.file.Metadata
import com.ganweixueyuan.app.AppHost
import com.galtabex.classroom.model.bean.VideoType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import io.reactivex.Observable
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * A downloaded live lesson (liveType 1, filePath, KAO_CHONG, as RealOpenPlayerProcess.gotoOfflinePlayer
 * opens it) plays offline from its zip through VirtualServer: the player turns offline and takes the file's
 * 60 s length from its meta (the audio blocks let the first seek answer).
 */
@RunWith(RobolectricTestRunner::class)
class VirtualServerTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @get:Rule val tmp = TemporaryFolder()

    /** The .kc record: 8-byte meta length, MetaData, then frames (12-byte little-endian header + body). */
    private fun lessonZip(): File {
        val kc = ByteArrayOutputStream()
        val meta = MetaData.newBuilder().setRoomId("2001").setDuration(60_000).setClipEnd(60_000).build().toByteArray()
        kc.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(meta.size.toLong()).array()); kc.write(meta)
        fun frame(id: Int, tl: Int, body: ByteArray) = kc.write(DataPaser.convertDataForSend(id, tl.toLong(), body))
        for (tl in 0..60_000 step 1_000) frame(30010, tl, DownAudioBlock.newBuilder().setData(ByteString.copyFrom(ByteArray(8))).build().toByteArray())
        val zip = tmp.newFile("2001.zip")
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("2001.kc")); it.write(kc.toByteArray()); it.closeEntry() }
        return zip
    }

    private fun playerOf(room: FragmentActivity): PlayerFragment? = room.supportFragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<PlayerFragment>().firstOrNull()

    @Test
    fun downloadedLessonPlaysFromItsFile() {
        val zip = lessonZip()
        val room = LiveHost.openClassroom(1) { it.filePath = zip.path; it.videoType = VideoType.KAO_CHONG }
        val player = LiveHost.waitFor { playerOf(room) != null }.let { playerOf(room)!!.presenter }
        assertTrue("offline from the file", LiveHost.waitFor { player.isOffline })
        assertTrue("the file's 60 s", LiveHost.waitFor { player.model.mMessageCenter.playBack?.getDuration() == 60_000 })
    }

    /**
     * A lesson downloaded in the chip format (its zip holds a .kpm index) plays offline through ChipDataSource: the
     * player takes the index's 90 s length.
     */
    @Test
    fun downloadedChipLessonPlaysFromItsIndex() {
        val index = Metadata.newBuilder().setMeta(Meta.newBuilder().setRoomID("2001").setDuration(90_000).setClipEnd(90_000))
                .addHotSpots(HotSpot.newBuilder().setTimeline(30_000).setText("重点")).build()
        val zip = tmp.newFile("2001-chip.zip")
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("2001.kpm")); it.write(index.toByteArray()); it.closeEntry() }
        val room = LiveHost.openClassroom(1) { it.filePath = zip.path; it.videoType = VideoType.KAO_CHONG }
        assertTrue("player shown", AppHost.waitFor { playerOf(room) != null })
        val player = playerOf(room)!!.presenter
        assertTrue("offline from the file", AppHost.waitFor { player.isOffline })
        assertTrue("the index's 90 s", AppHost.waitFor { player.model.mMessageCenter.playBack?.getDuration() == 90_000 })
    }

    /** A chip index without a clip range plays the whole recording, and its hot spots are listed in the outline. */
    @Test
    fun chipLessonWithoutClipRangeListsItsHotSpots() {
        val index = Metadata.newBuilder().setMeta(Meta.newBuilder().setRoomID("2001").setDuration(90_000))
                .addHotSpots(HotSpot.newBuilder().setTimeline(30_000).setText("重点")).build()
        val zip = tmp.newFile("2001-whole.zip")
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("2001.kpm")); it.write(index.toByteArray()); it.closeEntry() }
        val room = LiveHost.openClassroom(1) { it.filePath = zip.path; it.videoType = VideoType.KAO_CHONG }
        val list = room.findViewById<View>(R.id.outlineWidget).findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue("the hot spot listed", AppHost.waitFor { list.adapter?.itemCount == 1 })
    }

    /** The signal finder takes the last start or end up to startTl: a start then an end means ended, not started. */
    @Test
    fun signalFinderTakesTheLastStartOrEnd() {
        fun act(id: Int, tl: Long) = LiveAction<Any>(ParserGroup.Ver1DownMsg(BasePb<Any>().also { it.protocolId = id; it.timeLine = tl }, Any(), 12))
        val finder = object : AbsSignalFinder(act(30010, 0), Observable.just<LiveAction<*>>(act(30031, 1_000), act(30032, 2_000)), 5_000) {
            override val startProtocalId = 30031
            override val endProtocalId = 30032
            override fun getResult(): Observable<LiveAction<*>> = Observable.empty()
        }
        assertEquals(listOf(false, true), listOf(finder.isStart().blockingGet(), finder.isEnd().blockingGet()))
    }
}
