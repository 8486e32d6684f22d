package com.galtabex.live.rtmp.room.widget

import android.provider.Settings
import android.view.View
import android.view.WindowManager
import com.galtabex.classroom.LiveHost
import com.galtabex.classroom.R
import com.galtabex.live.rtmp.room.PlayerService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * The RTMP room's picture-in-picture button. With "draw over other apps" allowed the player moves
 * to a floating window (the room closes, the bound player keeps its links) until its close button; without it the
 * permission dialog sends the user to the system setting.
 */
@RunWith(RobolectricTestRunner::class)
class FloatWindowManagerTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    /** The floating player windows shown (the window manager also holds the activities' and dialogs' windows). */
    private fun windows() = Shadow.extract<ShadowWindowManagerImpl>(LiveHost.app.getSystemService(WindowManager::class.java))
            .views.filter { it.findViewById<View>(R.id.closeWindow) != null }

    /** Opens the room with its player bound and its links given, then taps the PIP button (it acts after 500 ms). */
    private fun roomThenPip(overlayAllowed: Boolean) = LiveHost.bindable(PlayerService::class.java).let {
        ShadowSettings.setCanDrawOverlays(overlayAllowed)
        val room = LiveHost.openRtmpRoom()
        assertTrue(LiveHost.waitFor { FloatWindowManager.playerService?.allPlayUrls?.size == 3 })
        room.findViewById<View>(R.id.pictureInPicture).performClick()
        assertTrue(LiveHost.waitFor { room.isFinishing || ShadowDialog.getLatestDialog()?.isShowing == true })
        room
    }

    @Test
    fun pipMovesPlayerToFloatingWindowUntilClosed() {
        val room = roomThenPip(overlayAllowed = true)

        assertTrue(room.isFinishing)
        val window = windows().single()
        assertTrue(FloatWindowManager.isWindowMod)
        assertEquals(3, FloatWindowManager.playerService!!.allPlayUrls.size)

        window.findViewById<View>(R.id.closeWindow).performClick()
        assertTrue(windows().isEmpty())
        assertFalse(FloatWindowManager.isWindowMod)
        assertNull(FloatWindowManager.playerService)
    }

    @Test
    fun withoutOverlayPermissionTheDialogOpensTheSetting() {
        val room = roomThenPip(overlayAllowed = false)

        val dialog = ShadowDialog.getLatestDialog() as FloatPermissionDialog
        dialog.findViewById<View>(R.id.open).performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(LiveHost.app).nextStartedActivity.action)
        assertTrue(windows().isEmpty())
        room.finish()
    }
}
