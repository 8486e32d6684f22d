package com.galtabex.live.main.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.classroom.LiveHost
import com.galtabex.live.main.ui.widget.DrawView
import com.galtabex.live.main.ui.widget.NewPdfView
import com.galtabex.live.model.livedomain.ProtocolIds
import com.galtabex.live.model.proto.message.DownDrawLine
import com.galtabex.live.model.proto.message.DownError
import com.galtabex.live.model.proto.message.Point
import com.galtabex.live.model.proto.message.UpQuestionAnswer
import com.galtabex.live.model.proto.message.Color as PbColor
import com.ganweixueyuan.app.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubserver.LiveRoomServer

/**
 * The live player in the classroom shows the courseware page that the room's PPT page packet
 * names (page 1 at login, page 2 when the teacher turns to it) with the teacher's stroke over it, and the quiz the room opens;
 * the chosen option goes back to the room.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerFragmentTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = LiveHost.startServers()
        @AfterClass @JvmStatic fun stopServers() = LiveHost.stopServers()
    }

    /** The page's background colour (Courseware paints page 1 light blue, page 2 light green) at the bitmap's corner. */
    private fun corner(pdf: NewPdfView) = pdf.currBitmap?.getPixel(2, 2)

    @Test
    fun pagesShownAndQuizAnswered() {
        val room = LiveHost.openClassroom()
        val pdf = room.findViewById<NewPdfView>(R.id.pdf_view_new)
        assertTrue("page 1 shown", LiveHost.waitFor { corner(pdf) == Color.rgb(0.85f, 0.92f, 1f) })
        assertEquals("page kept at 800x450", 800f / 450, pdf.currBitmap!!.width.toFloat() / pdf.currBitmap!!.height, 0.01f)
        LiveRoomServer.turnPage(2)
        assertTrue("page 2 shown", LiveHost.waitFor { corner(pdf) == Color.rgb(0.88f, 1f, 0.88f) })

        // the teacher draws a blue stroke across page 2 (the board is 4000 units wide), at y = 1500
        val stroke = DownDrawLine.newBuilder().setWidgetId("ppt-2").setLineWidth(40f).setColor(PbColor.newBuilder().setB(255))
                .addPoints(Point.newBuilder().setX(0f).setY(1500f)).addPoints(Point.newBuilder().setX(4000f).setY(1500f)).build()
        LiveRoomServer.push(ProtocolIds.MSG_DOWN_DRAW_LINE, stroke)
        val board = room.findViewById<View>(R.id.draw_view)
        assertTrue("stroke drawn", LiveHost.waitFor {
            val shot = Bitmap.createBitmap(board.width, board.height, Bitmap.Config.ARGB_8888).also { board.draw(Canvas(it)) }
            shot.getPixel(board.width / 2, board.width * 1500 / 4000) == Color.BLUE
        })

        val answers = room.findViewById<RecyclerView>(R.id.answer_list)
        assertTrue("quiz shown", LiveHost.waitFor {
            room.findViewById<View>(R.id.answer_commit).isShown && LiveHost.texts(answers) == listOf("A", "", "B", "", "C", "", "D", "")
        })
        answers.getChildAt(1).performClick()
        room.findViewById<TextView>(R.id.answer_commit).performClick()
        assertTrue("answer sent", LiveHost.waitFor { LiveRoomServer.answers().isNotEmpty() })
        val sent: UpQuestionAnswer = LiveRoomServer.answers()[0]
        assertEquals(1, sent.answer)
        assertEquals(LiveRoomServer.QUIZ_ID, sent.questionId)
        assertEquals("已提交", room.findViewById<TextView>(R.id.answer_commit).text.toString())

        // a server error (logged in elsewhere) offers a new login, and its button logs in again
        val logins = LiveRoomServer.logins().size
        LiveRoomServer.push(ProtocolIds.MSG_DOWN_ERROR, DownError.newBuilder().setCode(1001).setMsg("已在别处登录").build())
        val relogin = room.findViewById<TextView>(R.id.error_btn)
        assertTrue("relogin offered", LiveHost.waitFor { relogin.text.toString() == "重新登录" })
        relogin.performClick()
        assertTrue("logged in again", LiveHost.waitFor { LiveRoomServer.logins().size > logins })
    }

    /** A page asked for before the view is laid out is drawn once layout gives the view its size. */
    @Test
    fun pageAskedBeforeLayoutDrawnAfterIt() {
        val activity = LiveHost.from()
        val pdf = NewPdfView(activity)
        val frame = FrameLayout(activity).apply { addView(pdf, FrameLayout.LayoutParams(800, 450)) }
        val courseware = Class.forName("stubserver.Courseware").getDeclaredMethod("full").apply { isAccessible = true }
        val file = File.createTempFile("courseware", ".pdf").apply { writeBytes(courseware.invoke(null) as ByteArray) }
        var failed = false
        runBlocking { pdf.onError { _, _ -> failed = true }.loadFile(file) }
        pdf.showPage(0) { }
        assertTrue("page asked", LiveHost.waitFor { failed || pdf.currPageObj != null })
        activity.setContentView(frame)
        assertTrue("page drawn at the laid-out height", LiveHost.waitFor { pdf.currBitmap?.height == 450 })
    }

    /** The board's drawing thread ends once the board is taken away, and a board put back draws again. */
    @Test
    fun boardThreadEndsWhenBoardTakenAway() {
        val activity = LiveHost.from()
        val board = DrawView(activity)
        activity.setContentView(board)
        val thread = runBlocking(board.coroutineContext) { Thread.currentThread() }
        (board.parent as ViewGroup).removeView(board)
        assertTrue("thread ended", LiveHost.waitFor { !thread.isAlive })

        activity.setContentView(board)
        board.addLine(DownDrawLine.newBuilder().setLineWidth(40f).setColor(PbColor.newBuilder().setB(255))
                .addPoints(Point.newBuilder().setX(0f).setY(1500f)).addPoints(Point.newBuilder().setX(4000f).setY(1500f)).build())
        assertTrue("stroke drawn", LiveHost.waitFor {
            val shot = Bitmap.createBitmap(board.width, board.height, Bitmap.Config.ARGB_8888).also { board.draw(Canvas(it)) }
            shot.getPixel(board.width / 2, board.width * 1500 / 4000) == Color.BLUE
        })
    }
}
