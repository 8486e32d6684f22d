package com.galtabex.classroom.modules.speak

import android.Manifest
import android.view.View
import android.widget.TextView
import com.galtabex.classroom.LiveHost
import com.galtabex.classroom.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import stubserver.LiveRoomServer

/**
 * Speaking with the mic: the teacher's invitation (DownSpeakCreate, 1 s into the stand-in room's lesson)
 * shows the speak panel; raising the hand sends UpSpeakCreate, the teacher allows it and the mic's audio blocks
 * (silence from Robolectric's AudioRecord) reach the room server; the teacher's close takes the panel away.
 */
@RunWith(RobolectricTestRunner::class)
class AudioAndVideoSpeakTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @Test
    fun invitationShowsSpeakPanelAndAcceptingSendsAudio() {
        // the phone's mic: silence at its real pace (48 kHz, 16-bit mono: 96 bytes a millisecond)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(b: ByteArray, off: Int, size: Int, blocking: Boolean) = size.also { Thread.sleep(it / 96L) }
        })
        shadowOf(LiveHost.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val room = LiveHost.openClassroom()
        val panel = room.findViewById<View>(R.id.speakViewContainer)
        val status = room.findViewById<TextView>(R.id.speakViewStatus)

        assertTrue("invitation shown", LiveHost.waitFor { panel.visibility == View.VISIBLE && status.text == "点击举手与老师连麦互动" })

        room.findViewById<View>(com.galtabex.live.R.id.up_hand).performClick()
        assertTrue("hand raised", LiveHost.waitFor { LiveRoomServer.received(LiveRoomServer.UP_SPEAK_CREATE).isNotEmpty() })
        assertTrue("on stage", LiveHost.waitFor { status.text == "连麦成功，开始互动吧~" })
        assertTrue("audio sent", LiveHost.waitFor { LiveRoomServer.received(LiveRoomServer.UP_AUDIO_BLOCK).size >= 3 })

        LiveRoomServer.closeSpeak(false)
        assertTrue("speaking over", LiveHost.waitFor { panel.visibility == View.GONE })
    }
}
