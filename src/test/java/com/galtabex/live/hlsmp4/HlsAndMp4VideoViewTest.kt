package com.galtabex.live.hlsmp4

import android.view.View
import com.galtabex.classroom.LiveHost
import com.ganweixueyuan.app.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * jobs.md rows 105 and 116: an online recording (liveType 4) opens as playback, with its title and seek bar: the encrypted HLS playlist that checkLiveType
 * names is fetched, checked, decrypted and handed to ExoPlayer, which loads its first segment and seeks in it.
 * (The stand-in's segments hold no media: Robolectric has no decoders, so the player stays buffering.)
 */
@RunWith(RobolectricTestRunner::class)
class HlsAndMp4VideoViewTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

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
}
