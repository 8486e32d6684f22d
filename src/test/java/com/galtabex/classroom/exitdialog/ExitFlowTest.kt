/*
 * Drives the classroom's exit sequence under Robolectric against servers that LiveHost starts once
 * for the whole class: back press, exit dialog, survey, survey answer, then the room finishing.
 * Two more cases stop the activity while the reply to the back press is still pending and check
 * that no dialog appears afterwards. Dialogs are found through the fragment manager by their
 * class's simple name. Each test opens its own room with flags set on the lesson bean, and stubbed
 * answers are cleared after every test.
 */
package com.galtabex.classroom.exitdialog

import android.view.View
import androidx.fragment.app.DialogFragment
import com.galtabex.classroom.LiveHost
import com.galtabex.classroom.R
import com.galtabex.classroom.view.ClassroomActivity
import com.galtabex.classroom.view.NPSDialog
import com.galtabex.library.base.utils.DialogUtils
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.LiveRoomServer
import stubserver.StubServer

/**
 * Leaving a live class. Back asks CRQ lesson/recordPop and shows its exit dialog; leaving asks
 * teaching-nps/search-by-lesson and shows the survey; its leave button answers teaching-nps/answer (status 2) and
 * closes the room. The lesson detail's flags (lessonRecordPop, hasNps) are set on the bean as the app sets them.
 */
@RunWith(RobolectricTestRunner::class)
class ExitFlowTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    /**
     * The third test replaces the recordPop answer. Without this reset, that replacement would
     * reach whichever test runs after it, because JUnit does not fix test order.
     */
    @After fun answers() = StubServer.resetAnswers()

    /**
     * Yields null while no fragment has the tag, when that fragment is not a DialogFragment, or
     * before its view is created. Polling it for non-null therefore waits until the dialog is
     * inflated.
     */
    private fun ClassroomActivity.dialogView(tag: String): View? =
            (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view

    @Test
    fun backShowsExitDialogThenSurveyThenLeaves() {
        // The flags go on the lesson bean before the room opens. lessonRecordPop = 1 makes back
        // ask recordPop, and hasNps = 1 lets the survey follow.
        val room = LiveHost.openClassroom { it.lessonRecordPop = 1; it.hasNps = 1 }
        // Requires both a login seen by the room server and the activity's own success flag, so
        // the back press runs in a logged-in room.
        assertTrue("logged in", LiveHost.waitFor { LiveRoomServer.logins().isNotEmpty() && room.isLoginSuccess() })

        room.onBackPressed()
        assertTrue("exit dialog", LiveHost.waitFor { room.dialogView(ExitDialog::class.java.simpleName) != null })
        val exit = room.dialogView(ExitDialog::class.java.simpleName)!!
        assertTrue(LiveHost.texts(exit).containsAll(listOf("Pop Title 1", "Pop Text 1", "Pop Button 1")))
        // 2001 here and courseId 3001 below are the ids of the lesson that LiveHost opens. Request
        // params are compared as strings.
        assertEquals("2001", StubServer.lastRequest("/teaching-live/app/lesson/recordPop")!!.param("lessonId"))

        // OK on the exit dialog leads to the survey, not straight out of the room.
        exit.findViewById<View>(R.id.buttonOK).performClick()
        assertTrue("survey", LiveHost.waitFor { room.dialogView(NPSDialog::class.java.simpleName) != null })
        val nps = room.dialogView(NPSDialog::class.java.simpleName)!!
        assertTrue(LiveHost.texts(nps).containsAll(listOf("Entrance Copy 1", "Btn Copy 1")))
        // The survey lookup is keyed by the course id, unlike recordPop, which takes the lesson
        // id.
        assertEquals("3001", StubServer.lastRequest("/teaching-nps/search-by-lesson")!!.param("courseId"))

        nps.findViewById<View>(R.id.buttonExit).performClick()
        assertTrue("answered", LiveHost.waitFor { StubServer.lastRequest("/teaching-nps/answer") != null })
        // The leave button answers with status "2", and the room is expected to finish only after
        // that request.
        assertEquals("2", StubServer.lastRequest("/teaching-nps/answer")!!.param("status"))
        assertTrue("room closed", LiveHost.waitFor { room.isFinishing })
    }

    /** The user leaves the app while recordPop is still asked: its late answer neither crashes nor shows the dialog. */
    @Test
    fun lateExitAnswerAfterLeavingTheApp() {
        val room = LiveHost.openClassroom { it.lessonRecordPop = 1 }
        assertTrue("logged in", LiveHost.waitFor { LiveRoomServer.logins().isNotEmpty() && room.isLoginSuccess() })
        // Counts recordPop requests before the back press, so the wait below reacts to the new
        // request and not to an earlier entry in the recorded list.
        val asked = StubServer.requests("/teaching-live/app/lesson/recordPop").size

        room.onBackPressed()
        // Checked without waiting: the loading dialog is already up when onBackPressed returns,
        // before any reply.
        assertTrue("loading", DialogUtils.isShowLoadingDialog)
        // Moves the activity to stopped while recordPop is still pending, as when the user leaves
        // the app.
        LiveHost.classroom.pause().stop()
        // Both conditions must hold: the new request was recorded and the loading dialog was
        // dismissed, meaning the reply was handled.
        assertTrue("answered", LiveHost.waitFor {
            StubServer.requests("/teaching-live/app/lesson/recordPop").size > asked && !DialogUtils.isShowLoadingDialog })
        // Looks up the fragment itself rather than its view, so even a dialog added without a view
        // fails the test.
        assertNull(room.supportFragmentManager.findFragmentByTag(ExitDialog::class.java.simpleName))
    }

    /** The same when recordPop asks for no dialog and the survey's answer comes while the app is away. */
    @Test
    fun lateSurveyAnswerAfterLeavingTheApp() {
        // Answers recordPop with lessonRecordPop 0, so back skips the exit dialog and goes to the
        // survey lookup. The @After reset undoes this.
        StubServer.answer("GET", "/teaching-live/app/lesson/recordPop", """{"errorCode":0,"results":{"lessonRecordPop":0}}""")
        // The bean still has lessonRecordPop = 1, so recordPop is asked; only its answer says no
        // dialog.
        val room = LiveHost.openClassroom { it.lessonRecordPop = 1; it.hasNps = 1 }
        assertTrue("logged in", LiveHost.waitFor { LiveRoomServer.logins().isNotEmpty() && room.isLoginSuccess() })
        val asked = StubServer.requests("/teaching-nps/search-by-lesson").size

        room.onBackPressed()
        // Stops the activity right after back, without waiting for the survey lookup's reply.
        LiveHost.classroom.pause().stop()
        assertTrue("answered", LiveHost.waitFor {
            StubServer.requests("/teaching-nps/search-by-lesson").size > asked && !DialogUtils.isShowLoadingDialog })
        assertNull(room.supportFragmentManager.findFragmentByTag(NPSDialog::class.java.simpleName))
    }
}
