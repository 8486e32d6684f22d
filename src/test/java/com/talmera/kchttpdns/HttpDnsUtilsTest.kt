package com.talmera.kchttpdns

import android.content.Context
import android.net.ConnectivityManager
import com.galtabex.classroom.LiveHost
import com.quanotor.author.http.listener.VerifyCallback
import com.quanotor.author.http.verify.AppKeyVerifier
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * HTTP DNS and the JD-pay auth helpers. The app's start sets up HttpDnsUtils (via the live SDK);
 * the vendor resolvers answer nothing here, so a lookup falls through to the system's. AppKeyVerifier posts its
 * JSON and hands back the answer, or tells of no network without sending.
 */
@RunWith(RobolectricTestRunner::class)
class HttpDnsUtilsTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    private val got = mutableListOf<String>()
    private val callback = object : VerifyCallback {
        override fun onFinish() { got += "finish" }
        override fun onSuccess(response: String) { got += response }
        override fun onFailure(code: String, message: String) { got += "$code $message" }
    }

    @Test
    fun dnsFallsThroughAndVerifierPostsItsKey() {
        val addresses = HttpDnsUtils.getOkHttpDns().lookup("localhost")
        assertTrue(addresses.isNotEmpty() && addresses.all { it.isLoopbackAddress })

        StubServer.answer("POST", "/service/verifyAppKey", """{"code":"0000","msg":"ok"}""")
        AppKeyVerifier().verify(LiveHost.from(), StubServer.url("api") + "/service/verifyAppKey", """{"appKey":"k-1"}""", callback)
        assertTrue(LiveHost.waitFor { got.size == 2 })
        assertEquals(listOf("finish", """{"code":"0000","msg":"ok"}"""), got)
        assertEquals("k-1", StubServer.lastRequest("/service/verifyAppKey")!!.param("appKey"))
        StubServer.resetAnswers()
    }

    @Test
    fun verifierWithoutNetworkTellsSoAt1009() {
        val cm = LiveHost.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        AppKeyVerifier().verify(LiveHost.from(), StubServer.url("api") + "/service/verifyAppKey", "{}", callback)
        assertEquals(listOf("finish", "1009 网络未连接"), got)
    }
}
