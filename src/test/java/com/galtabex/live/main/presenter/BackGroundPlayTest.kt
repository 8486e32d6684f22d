package com.galtabex.live.main.presenter

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import com.galtabex.classroom.LiveHost
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * jobs.md row 120: background play. Nothing in the app builds BackGroundPlay (orphan), so it is driven here as its
 * host would: on the live classroom screen, bound to BackGroundPlayService, then sent to the background.
 */
@RunWith(RobolectricTestRunner::class)
class BackGroundPlayTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @Test
    fun backgroundPlayShowsNotificationBackToTheClassUntilStopped() {
        val classroom = LiveHost.openClassroom()
        val service = Robolectric.setupService(BackGroundPlayService::class.java)
        shadowOf(LiveHost.app).setComponentNameAndServiceForBindServiceForIntent(Intent(classroom, BackGroundPlayService::class.java),
                ComponentName(classroom, BackGroundPlayService::class.java), service.onBind(null))
        val play = BackGroundPlay(classroom)
        play.bindService()
        play.canRunBackground = true
        play.startBackGround("第三章 直播")

        val notifications = LiveHost.app.getSystemService(NotificationManager::class.java)
        assertTrue("notification", LiveHost.waitFor { shadowOf(notifications).allNotifications.isNotEmpty() })
        val shown = shadowOf(notifications).allNotifications.single()
        assertEquals("第三章 直播", shadowOf(shown).contentTitle)
        assertEquals("正在后台播放，点击回到播放页~", shadowOf(shown).contentText)
        assertEquals(classroom.intent.getStringExtra("extras_classroom"),
                shadowOf(shown.contentIntent).savedIntent.getStringExtra("extras_classroom"))

        play.stopBackGround()
        assertTrue(shadowOf(service).isForegroundStopped)
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        play.unbindService()
    }
}
