package com.galtabex.classroom.modules.discuss

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.webkit.WebView
import com.galtabex.classroom.ClassroomJavaScriptInterface
import com.galtabex.classroom.LiveHost
import com.galtabex.library.fullimageview.FullImageActivity
import stubserver.DiscussServer
import com.galtabex.classroom.R
import com.zenletia.galtabex.webview.WebViewActivity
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
 * The class chat's course recommendations (CRQ recommend/recommendInfo) head the list and open the
 * course page; the question button asks CRQ question/course/limit and opens the questions page it names; a picture
 * in the chat opens the full-image viewer (ClassroomJavaScriptInterface).
 */
@RunWith(RobolectricTestRunner::class)
class DiscussRecommendQuestionTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @Test
    fun recommendationsShowAndOpenAndQuestionOpensPage() {
        // questions = 1 as the lesson detail gives it: the lesson takes questions
        val room = LiveHost.openClassroom { it.questions = 1 }
        val list = room.findViewById<RecyclerView>(R.id.classroomRecyclerView)
        assertTrue("recommendations", LiveHost.waitFor { LiveHost.texts(list).containsAll(listOf("Recommend title 1", "Teacher name 1", "Recommend title 3")) })
        assertEquals("3001", StubServer.lastRequest("/recommend/recommendInfo")!!.param("courseId"))

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val course = shadowOf(LiveHost.app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, course.component!!.className)
        assertTrue(course.getStringExtra("url")!!.endsWith("/detail.html?skuId=101"))

        room.findViewById<View>(R.id.classroomButtonPutQuestion).performClick()
        assertTrue("asked", LiveHost.waitFor { StubServer.lastRequest("/teaching-plus/app/question/course/limit") != null })
        val ask = StubServer.lastRequest("/teaching-plus/app/question/course/limit")!!
        assertEquals(listOf("3001", "2001"), listOf(ask.param("courseId"), ask.param("lessonId")))
        var page: android.content.Intent? = null
        assertTrue("questions page", LiveHost.waitFor { page = shadowOf(LiveHost.app).nextStartedActivity; page != null })
        assertTrue(page!!.getStringExtra("url")!!.endsWith("/h5/questions"))
    }

    /** A picture the teacher posts shows in a web view whose pictureClick calls the "classroom" interface's showFullImage. */
    @Test
    fun pictureInChatOpensFullImage() {
        val room = LiveHost.openClassroom()
        assertTrue("discussion login", LiveHost.waitFor { DiscussServer.logins().isNotEmpty() })
        val img = StubServer.url("live") + "/img/board.png"
        DiscussServer.sayRich("[图片]", "<img src=\"$img\" onclick=\"pictureClick('$img')\">")
        val list = room.findViewById<RecyclerView>(R.id.classroomRecyclerView)
        // the picture's web view, its pictureClick turned into the interface's call
        var web: WebView? = null
        assertTrue("picture shown", LiveHost.waitFor {
            LiveHost.texts(list)
            web = LiveHost.views(list).filterIsInstance<WebView>().firstOrNull {
                shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("classroom.showFullImage('$img')") == true
            }
            web != null
        })

        (shadowOf(web).getJavascriptInterface(ClassroomJavaScriptInterface.NAME) as ClassroomJavaScriptInterface).showFullImage(img)
        val full = shadowOf(LiveHost.app).nextStartedActivity
        assertEquals(FullImageActivity::class.java.name, full.component!!.className)
        assertEquals(listOf(img), full.extras!!.keySet().mapNotNull { full.extras!!.get(it) as? ArrayList<*> }.single())
    }
}
