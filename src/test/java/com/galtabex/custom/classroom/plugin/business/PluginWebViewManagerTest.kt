package com.galtabex.custom.classroom.plugin.business

import android.webkit.WebView
import com.galtabex.classroom.LiveHost
import com.galtabex.custom.classroom.plugin.R
import com.zenletia.galtabex.webview.WebViewActivity
import java.net.URLEncoder
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.LiveRoomServer
import stubserver.StubServer

/**
 * The teacher's External message (protocol 101, 1 s into the stand-in room's lesson) opens the
 * H5 plugin window on its page; once loaded the page gets its params, and the page's sendProtocolMsg call
 * reaches the room server as UpExternal; the app's delegate marks the user agent and opens an action link in the app;
 * closeWindow takes the window away.
 */
@RunWith(RobolectricTestRunner::class)
class PluginWebViewManagerTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    /** What the page's JS does: navigates to the bridge's scheme, which the WebView hands to its client. */
    private fun WebView.call(json: String) =
            shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, "galtabex://webviewmessage?action=" + URLEncoder.encode(json, "UTF-8"))

    @Test
    fun externalMessageOpensWindowAndPageSendsProtocolMsg() {
        val room = LiveHost.openClassroom()
        val fm = room.supportFragmentManager
        assertTrue("window opened", LiveHost.waitFor { fm.findFragmentByTag(LiveRoomServer.PLUGIN_WINDOW)?.view != null })
        val web = fm.findFragmentByTag(LiveRoomServer.PLUGIN_WINDOW)!!.requireView().findViewById<WebView>(R.id.webview)
        val page = shadowOf(web).lastLoadedUrl
        assertTrue(page, page.endsWith("/inclass-interactive/vote.html"))

        shadowOf(web).webViewClient.onPageFinished(web, page)
        assertTrue("params handed to the page", LiveHost.waitFor { shadowOf(web).lastLoadedUrl == "javascript:onVote({\"id\":1})" })

        web.call("""{"action":"sendProtocolMsg","response":"onResp","extra":{"external":{"body":"{\"choice\":2}","protocolId":2001},""" +
                """"roles":[{"role":4,"isPublished":0,"uids":["${LiveRoomServer.TEACHER_ID}"]}]}}""")
        assertTrue("sent to the room", LiveHost.waitFor { LiveRoomServer.externals().isNotEmpty() })
        val up = LiveRoomServer.externals().last()
        assertEquals(2001, up.external.externalProtocolId)
        assertEquals("{\"choice\":2}", up.external.body.toStringUtf8())
        assertEquals(LiveRoomServer.TEACHER_ID, up.getTargetRole(0).getUids(0))

        // the app's side (ClassroomH5Delegate): its mark in the user agent, an action link opens the app's page
        assertTrue(web.settings.userAgentString.contains(" galtabex/"))
        val link = """{"action":"link","extra":{"url":"${StubServer.url("web")}/h5/detail"}}"""
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "galtabex://galtabex?action=" + URLEncoder.encode(link, "UTF-8"))
        assertEquals(WebViewActivity::class.java.name, shadowOf(room).nextStartedActivity.component!!.className)

        web.call("""{"action":"closeWindow","response":"onResp","extra":{}}""")
        assertTrue("window closed", LiveHost.waitFor { fm.findFragmentByTag(LiveRoomServer.PLUGIN_WINDOW) == null })
    }
}
