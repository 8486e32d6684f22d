package com.galtabex.classroom.modules.player

import android.widget.TextView
import com.galtabex.classroom.LiveHost
import com.galtabex.classroom.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * jobs.md row 106: the player controls of a recorded lesson (liveType 4). The speed button opens the
 * speed dialog; the speed picked there is the one the button shows.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerControlsTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @Test
    fun speedPickedInDialogIsShown() {
        val room = LiveHost.openClassroom(4)
        val speed = room.findViewById<TextView>(R.id.textViewSpeed)
        LiveHost.waitFor { speed.isShown }
        assertEquals("1.0X", speed.text.toString())

        speed.performClick()
        LiveHost.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf("0.75X", "1.0X", "1.3X", "1.5X", "1.8X", "2.0X", "Cancel"), LiveHost.texts(dialog.window!!.decorView))

        dialog.findViewById<TextView>(R.id.speed1_5).performClick()
        LiveHost.waitFor { !dialog.isShowing }
        assertFalse("dialog closed", dialog.isShowing)
        assertEquals("1.5x", speed.text.toString())
    }
}
