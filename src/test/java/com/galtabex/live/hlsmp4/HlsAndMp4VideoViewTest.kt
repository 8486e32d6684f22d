package com.galtabex.live.hlsmp4

import android.view.View
import com.galtabex.classroom.LiveHost
import com.galtabex.live.getFileMD5
import com.ganweixueyuan.app.AppHost
import com.ganweixueyuan.app.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * An online recording (liveType 4) opens as playback, with its title and seek bar: the encrypted HLS playlist that checkLiveType
 * names is fetched, checked, decrypted and handed to ExoPlayer, which loads its first segment and seeks in it.
 * (The stand-in's segments hold no media: Robolectric has no decoders, so the player stays buffering.)
 */
@RunWith(RobolectricTestRunner::class)
class HlsAndMp4VideoViewTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @get:Rule val tmp = TemporaryFolder()

    private fun waitFor(check: () -> Boolean) = LiveHost.waitFor(check)

    @Test
    fun recordingLoadsFromItsPlaylistAndSeeks() {
        val room = LiveHost.openClassroom(4)
        val video = room.findViewById<HlsAndMp4VideoView>(R.id.hls_mp4_view)
        assertTrue("playback shown", waitFor {
            room.findViewById<View>(R.id.seekBar).isShown && LiveHost.texts(room.window.decorView).contains("回放 第三章 直播 王老师")
        })
        assertTrue("first segment asked for", waitFor { StubServer.requests("/h5/url/seg0.ts").isNotEmpty() })
        assertEquals("the playlist's 3 x 10 s", 30_000, video.duration)

        video.seekTo(0.5f)
        assertTrue("playing", video.isPlaybackPlaying)
        assertEquals(15_000, video.currentPosition)
    }

    /** A playlist that fails its md5 check is refused as a failed download is: the error shows with its retry. */
    @Test
    fun playlistFailingItsCheckShowsTheDownloadError() {
        StubServer.answer("GET", "/h5/url/1", "#EXTM3U")
        try {
            val room = LiveHost.openClassroom(4)
            assertTrue("error shown", waitFor { LiveHost.texts(room.window.decorView).any { it.startsWith("hls下载失败") } })
        } finally {
            StubServer.resetAnswers()
        }
    }

    /**
     * A downloaded recording (VIDEO_RECORD with a file, as RealOpenPlayerProcess opens it) is an MP4 whose first 512
     * bytes are AES-encrypted with the key hidden in its last 32: the player decrypts the head in place (keeping the
     * encrypted head in DecryptCache) and plays the file; leaving the room puts the encrypted head back.
     */
    @Test
    fun downloadedRecordingDecryptsItsHeadAndRestoresItOnLeave() {
        val key = "k7Q2m9Xa4Lp0Zt3V"
        val head = ByteArray(512) { (it * 7).toByte() }
        val aes = Cipher.getInstance("AES/ECB/NoPadding").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES")) }
        val file = tmp.newFile("2001.mp4")
        file.writeBytes(aes.doFinal(head) + ByteArray(2048) { it.toByte() } + (ByteArray(3) + key.toByteArray() + ByteArray(13)).reversedArray())
        val md5 = getFileMD5(file)!!

        val room = LiveHost.openClassroom(4) { it.filePath = file.path; it.md5 = md5 }
        assertTrue("the head decrypted for the player", AppHost.waitFor { file.readBytes().copyOf(512).contentEquals(head) })
        assertTrue("the player takes the file", AppHost.waitFor { room.findViewById<HlsAndMp4VideoView>(R.id.hls_mp4_view).isShown })

        room.finish()
        room.windowManager.removeViewImmediate(room.window.decorView)
        assertTrue("the encrypted file is back", AppHost.waitFor { getFileMD5(file) == md5 })
    }
}
