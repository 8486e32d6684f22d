package com.galtabex.library.fullimageview

import android.app.Activity
import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** jobs.md row 99: the full-screen image viewer, opened through launch as the app opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FullImageActivityTest {

    @Test
    fun launchShowsTheChosenImageWithItsPageNumber() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FullImageActivity.init(R.color.black, true)
        FullImageActivity.launch(host, listOf("https://img.test/a.png", "https://img.test/b.png", "https://img.test/c.png"), 1, false)

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(FullImageActivity::class.java.name, intent.component!!.className)
        val viewer = Robolectric.buildActivity(FullImageActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val pager = viewer.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertEquals(0xFF000000.toInt(), (pager.background as ColorDrawable).color)
        val pageNumber = viewer.findViewById<TextView>(R.id.tv_page_number)
        assertEquals(View.VISIBLE, pageNumber.visibility)
        assertEquals("2/3", pageNumber.text.toString())

        pager.currentItem = 2
        assertEquals("3/3", pageNumber.text.toString())
    }
}
