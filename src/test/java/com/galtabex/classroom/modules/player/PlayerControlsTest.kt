/*
 * Exercises the controls of a recorded lesson, opened with liveType 4. The speed button opens a
 * dialog, and a picked speed becomes the button's label. A settings switch turns on background
 * play, whose notification while the activity is stopped must reopen the same lesson and must
 * disappear once the activity is back in front. The servers start once for the class.
 */
package com.galtabex.classroom.modules.player

import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galtabex.classroom.LiveHost
import com.galtabex.classroom.R
import com.suke.widget.SwitchButton
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The player controls of a recorded lesson (liveType 4). The speed button opens the
 * speed dialog; the speed picked there is the one the button shows. Also its background play.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerControlsTest {

    /**
     * Started once for the class and stopped after its last test.
     */
    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @Test
    fun speedPickedInDialogIsShown() {
        // Argument 4 opens a recorded lesson, which has the speed and settings controls.
        val room = LiveHost.openClassroom(4)
        val speed = room.findViewById<TextView>(R.id.textViewSpeed)
        // The result of this wait is not asserted; the exact text check below fails if the button
        // never appears.
        LiveHost.waitFor { speed.isShown }
        assertEquals("1.0X", speed.text.toString())

        speed.performClick()
        LiveHost.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // Texts are compared in view order, so the six speeds must come in this order followed by
        // Cancel.
        assertEquals(listOf("0.75X", "1.0X", "1.3X", "1.5X", "1.8X", "2.0X", "Cancel"), LiveHost.texts(dialog.window!!.decorView))

        dialog.findViewById<TextView>(R.id.speed1_5).performClick()
        LiveHost.waitFor { !dialog.isShowing }
        assertFalse("dialog closed", dialog.isShowing)
        // Matched exactly, including its case: after a pick the label ends in a lowercase x,
        // unlike the initial 1.0X.
        assertEquals("1.5x", speed.text.toString())
    }

    /** Background play switched on in a recorded lesson's settings; while the classroom is stopped the
     *  service's notification leads back to that lesson, and it goes when the classroom is back. */
    @Test
    fun backgroundPlayNotificationLeadsBackToTheLesson() {
        val room = LiveHost.openClassroom(4)
        room.findViewById<View>(R.id.moreButton).performClick()
        var settings: DialogFragment? = null
        // The settings menu is found by its tag, and a non-null view means it has been shown.
        assertTrue("settings", LiveHost.waitFor { settings = room.supportFragmentManager.findFragmentByTag("SettingsMenuDialog") as DialogFragment?; settings?.view != null })
        val switch = settings!!.requireView().findViewById<SwitchButton>(R.id.backgroundPlaySwitch)
        // toggle flips the switch, and the wait below confirms it ended up checked.
        switch.toggle()
        assertTrue("switched on", LiveHost.waitFor { switch.isChecked })

        // Stopping the activity with background play on is what makes the service post its
        // notification.
        LiveHost.classroom.pause().stop()
        val notifications = shadowOf(LiveHost.app.getSystemService(NotificationManager::class.java))
        assertTrue("notification", LiveHost.waitFor { notifications.allNotifications.isNotEmpty() })
        // single fails unless exactly one notification is posted.
        val shown = shadowOf(notifications.allNotifications.single())
        assertEquals(LiveHost.lesson().title, shown.contentTitle)
        assertEquals("正在后台播放，点击回到播放页~", shown.contentText)
        // The saved intent behind the notification's tap must target this activity with the same
        // extras_classroom string, which reopens the same lesson.
        val back = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals(room.componentName, back.component)
        assertEquals(room.intent.getStringExtra("extras_classroom"), back.getStringExtra("extras_classroom"))

        // Bringing the activity back to the front must remove the notification.
        LiveHost.classroom.restart().resume()
        assertTrue("notification gone", LiveHost.waitFor { notifications.allNotifications.isEmpty() })
    }
}
