/*
 * Sets up Robolectric shadows for a microphone, one back camera and a low-quality camcorder
 * profile, grants audio and camera permissions, then drives a classroom through a video
 * invitation. The test waits on two things: the stub room server, for the camera's start and end
 * packets, and the view tree, for the camera container and its KLiveCamera. The servers start once
 * per class, so the invitation set by inviteToSpeak and closeSpeak lives on the shared stub.
 */
package com.galtabex.live.camera

import android.Manifest
import android.hardware.Camera
import android.media.CamcorderProfile
import android.view.View
import android.widget.TextView
import com.galtabex.camera.KLiveCamera
import com.galtabex.classroom.LiveHost
import com.galtabex.live.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import stubserver.LiveRoomServer

/**
 * Multi-video: on a video invitation, the raised hand that the teacher allows announces the
 * student's camera (UpUserVideoStart, multi-video stream 3); the room's DownUserVideoStart opens the camera view.
 * Encoding its frames (native openh264/encoder_toast) can't run here.
 */
@RunWith(RobolectricTestRunner::class)
class MultiVideoPresenterTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @Test
    fun videoInvitationAllowedOpensCamera() {
        // the phone's mic (silence at its real pace: 96 bytes a millisecond), camera and video profile
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Each read returns the full requested size and sleeps size/96 ms, so a 1920-byte read
            // blocks for 20 ms and the recorder gets data at real-time pace.
            override fun readInByteArray(b: ByteArray, off: Int, size: Int, blocking: Boolean) = size.also { Thread.sleep(it / 96L) }
        })
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        // Camera 0 gets a QUALITY_LOW profile of 640x480 at 15 fps.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_LOW, 2, 2, 1_000_000, 15, 640, 480, 3, 64_000, 44_100, 1))
        shadowOf(LiveHost.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val room = LiveHost.openClassroom()
        val status = room.findViewById<TextView>(com.galtabex.classroom.R.id.speakViewStatus)
        // Waiting on the invitation prompt means the room has its lesson state before the hand is
        // raised.
        assertTrue("lesson's invitation", LiveHost.waitFor { status.text == "点击举手与老师连麦互动" })

        // The true argument makes this a video invitation, so raising the hand below leads to
        // UpUserVideoStart.
        LiveRoomServer.inviteToSpeak(true)
        room.findViewById<View>(R.id.up_hand).performClick()
        assertTrue("camera announced", LiveHost.waitFor { LiveRoomServer.received(LiveRoomServer.UP_USER_VIDEO_START).isNotEmpty() })

        val camera = room.findViewById<View>(R.id.camera_container)
        assertTrue("camera shown", LiveHost.waitFor { camera.visibility == View.VISIBLE })
        // single() throws unless exactly one KLiveCamera sits under the container.
        assertTrue("camera opened", LiveHost.waitFor { LiveHost.views(camera).filterIsInstance<KLiveCamera>().single().isOpened() })

        // Closing the speak session should make the student announce the camera's end.
        LiveRoomServer.closeSpeak(true)
        assertTrue("camera off", LiveHost.waitFor { LiveRoomServer.received(LiveRoomServer.UP_USER_VIDEO_END).isNotEmpty() })
    }
}
