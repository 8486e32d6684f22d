/*
 * Exercises the classroom's guards through Robolectric shadows. Mobile connectivity is faked on
 * the shadow ConnectivityManager and announced with a CONNECTIVITY_ACTION broadcast. The storage
 * permission is denied, and a denied result goes straight to the permission prompt fragment.
 * Leaving offline is simulated by clearing the active network and moving the model's start time
 * back. Each test opens its own room, and the servers start once for the class.
 */
package com.galtabex.classroom.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import android.view.View
import com.galtabex.classroom.LiveHost
import com.galtabex.classroom.R
import com.galtabex.live.main.model.http.bean.PlaybackInfo
import com.ganweixueyuan.app.AppHost
import com.google.gson.Gson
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
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

/**
 * The classroom's network and permission guards. Off Wi-Fi, the connectivity broadcast
 * warns that playing uses mobile data; with storage refused, a snapshot asks the user to grant it in
 * the system settings; leaving offline after 3 minutes of class shows the no-network dialog.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkGuardTest {

    /**
     * Started once for the class and stopped after its last test.
     */
    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @Test
    fun mobileNetworkWarns() {
        LiveHost.openClassroom()
        // Waits until a NetworkReceiver is registered. Otherwise the broadcast below would reach
        // no receiver.
        assertTrue("guard registered", LiveHost.waitFor { shadowOf(LiveHost.app).registeredReceivers.any { it.broadcastReceiver is NetworkReceiver } })

        // A connected network of type mobile becomes the active one, which the receiver reads when
        // the broadcast arrives.
        shadowOf(LiveHost.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        LiveHost.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The warning is read from the latest toast's view, polled because the receiver handles
        // the broadcast asynchronously.
        assertTrue("toast", LiveHost.waitFor {
            ShadowToast.getLatestToast()?.view?.let { LiveHost.texts(it) }?.contains("非Wifi环境，播放将消耗流量") == true
        })
    }

    /** A playback that the user paused stays paused when the mobile-data alert shows the playback's size. */
    @Test
    fun mobileNetworkKeepsPausedPlaybackPaused() {
        val room = LiveHost.openClassroom()
        assertTrue("room login", LiveHost.waitFor { room.isLoginSuccess() })
        // the size of the lesson's data, as the player reports it for a playback
        room.presenter!!.model!!.onPlaybackInfoChanged(Gson().fromJson("{\"dataSize\": 3145728}", PlaybackInfo::class.java))
        // Reaches the player through the presenter chain; each !! fails the test if a link is not
        // set yet.
        val player = room.presenter!!.classPlayerPresenter!!.view!!.playerController.kPlayer
        assertTrue("playing", LiveHost.waitFor { player.isPlaybackPlaying() })
        // playOrPause toggles, so here it pauses the playback found playing above.
        player.playOrPause()
        assertTrue("paused", LiveHost.waitFor { !player.isPlaybackPlaying() })

        shadowOf(LiveHost.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        LiveHost.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The mobile-data alert is the noWifiContainerView becoming visible.
        assertTrue("alert", LiveHost.waitFor { room.findViewById<View>(R.id.noWifiContainerView).visibility == View.VISIBLE })
        // Waits up to 3,000 ms for playing; false means the playback never resumed during that
        // whole time.
        assertFalse("still paused", AppHost.waitFor(limitMs = 3_000) { player.isPlaybackPlaying() })
    }

    @Test
    fun refusedStorageAsksForSettings() {
        val room = LiveHost.openClassroom(4)
        // The capture button is used only once the player view exists.
        assertTrue("player", LiveHost.waitFor { room.classPlayerView != null })
        shadowOf(LiveHost.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The capture needs storage, so with the permission denied the click leads to the
        // permission prompt.
        room.findViewById<View>(R.id.buttonCapture).performClick()
        // the user refuses in the system's permission prompt
        assertTrue("prompt", LiveHost.waitFor { room.fragmentManager.findFragmentByTag("RxPermissions") != null })
        // The prompt is a framework fragment, so it is looked up on fragmentManager, not
        // supportFragmentManager.
        val prompt = room.fragmentManager.findFragmentByTag("RxPermissions")
        // Delivers a denied result for the storage permission directly to the prompt fragment.
        prompt.onRequestPermissionsResult(42, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))

        assertTrue("dialog", LiveHost.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // Only the start of the explanation text is matched.
        assertTrue(LiveHost.texts(dialog).any { it.startsWith("由于您禁用了设备存储权限") })
        dialog.findViewById<View>(R.id.buttonRequestPermission).performClick()
        val settings = shadowOf(LiveHost.app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings page must be the app details screen, with a package: URI of this app.
        assertEquals("package:" + LiveHost.app.packageName, settings.data.toString())
    }

    @Test
    fun offlineLeaveAfterThreeMinutesShowsNoNetDialog() {
        val room = LiveHost.openClassroom()
        assertTrue("room login", LiveHost.waitFor { room.isLoginSuccess() })
        // 4 × 60,000 ms = 240,000 ms earlier than the real start, past the 180,000 ms of three
        // minutes.
        room.presenter!!.model!!.startTime -= 4 * 60_000 // four minutes in class
        // A null active network info reads as having no network.
        shadowOf(LiveHost.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        room.onBackPressed()
        assertTrue("dialog", LiveHost.waitFor { ShadowDialog.getLatestDialog() is DeviceNoNetDialog })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonKnow).performClick()
        // Checked without waiting: the room finishes within the click on the dialog's button.
        assertTrue("left", room.isFinishing)
    }
}
