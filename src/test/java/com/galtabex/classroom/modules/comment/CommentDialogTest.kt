/*
 * Opens the lesson comment dialog from the classroom's comment button, fills in a rank and a line,
 * submits, and checks the comment/add request and that the dialog closes. The dialog's view ids
 * come from the app module's R, while the classroom button uses the classroom module's R by full
 * name.
 */
package com.galtabex.classroom.modules.comment

import android.view.View
import android.widget.EditText
import com.galtabex.classroom.LiveHost
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.evaluate.dialog.CommentMyEditDialog
import com.zenletia.galtabex.lesson.evaluate.dialog.FlexibleRankBar
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/**
 * The lesson comment: the classroom's comment button opens the app's comment dialog (the
 * CommentDialogDelegate that the app registers), and a rank with a line reaches teaching-live comment/add.
 */
@RunWith(RobolectricTestRunner::class)
class CommentDialogTest {

    /**
     * Servers are shared by the whole class, started before its first test and stopped after its
     * last.
     */
    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    @Test
    fun commentButtonOpensDialogAndSubmits() {
        // showExit = 0 is set on the lesson bean before the room opens.
        val room = LiveHost.openClassroom { it.showExit = 0 }
        room.findViewById<View>(com.galtabex.classroom.R.id.classroomButtonOpenComment).performClick()
        // Read right after the click with no wait: the dialog is already the latest one shown.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is CommentMyEditDialog && dialog.isShowing)

        // Sets rank 5 of a maximum of 5, which reaches the request as the string "5".
        dialog.findViewById<FlexibleRankBar>(R.id.rank).setRankAndMaxRank(5, 5)
        dialog.findViewById<EditText>(R.id.et_my_comment).setText("讲得很清楚")
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        assertTrue("comment sent", LiveHost.waitFor { StubServer.lastRequest("/teaching-live/app/comment/add") != null })
        val sent = StubServer.lastRequest("/teaching-live/app/comment/add")!!
        // Lesson id, rank and text are compared as one list, so any single mismatch shows all
        // three values.
        assertEquals(listOf("2001", "5", "讲得很清楚"), listOf(sent.param("lessonId"), sent.param("rank"), sent.param("content")))
        // Polled, because the dialog closes only after the submit is handled.
        assertTrue("dialog closed", LiveHost.waitFor { !dialog.isShowing })
    }
}
