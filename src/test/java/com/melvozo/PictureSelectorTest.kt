package com.melvozo

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import com.melvozo.preview.PreviewImageActivity
import com.melvozo.selector.SelectorImageActivity
import me.nereo.multi_image_selector.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** jobs.md row 102: the image picker (PictureSelector -> SelectorImageActivity) and its preview. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PictureSelectorTest {

    private lateinit var photos: List<File>

    @Before
    fun mediaStoreWithThreePhotos() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        photos = (1..3).map { File(dir, "photo$it.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) } }
        FakeMediaProvider.photos = photos
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, MediaStore.AUTHORITY)
    }

    @Test
    fun pickOnePhotoPreviewItAndHandItBack() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PictureSelector(host).count(3).showPreview(true).start()
        val picker = Robolectric.buildActivity(SelectorImageActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.rv_selector)
        waitFor { grid.adapter!!.itemCount == 3 && grid.findViewHolderForAdapterPosition(0) != null }

        assertEquals("所有图片", picker.findViewById<TextView>(R.id.tv_photoDesc).text.toString())
        val commit = picker.findViewById<TextView>(R.id.tv_photoCommit)
        assertEquals("确定", commit.text.toString())
        assertFalse(commit.isEnabled)

        val badge = grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_selected)
        badge.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_selected).text.toString())
        assertEquals("确定(1)", commit.text.toString())
        assertTrue(commit.isEnabled)

        picker.findViewById<TextView>(R.id.tv_photoPreview).performClick()
        val previewIntent = shadowOf(picker).nextStartedActivity
        assertEquals(PreviewImageActivity::class.java.name, previewIntent.component!!.className)
        val preview = Robolectric.buildActivity(PreviewImageActivity::class.java, previewIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, preview.findViewById<ViewPager2>(R.id.viewPager2).adapter!!.itemCount)
        assertEquals("1", preview.findViewById<TextView>(R.id.tv_selected).text.toString())
        assertEquals("确定(1)", preview.findViewById<TextView>(R.id.tv_photoCommit).text.toString())

        commit.performClick()
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val picked = PictureSelector.onActivityResultString(PictureSelector.REQUEST_IMAGE, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals(listOf(photos[0].absolutePath), picked)
    }

    /** The picker reads MediaStore on a background thread and shows the result on the main one. */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("the picker never showed the photos")
    }

    /** MediaStore with one album, "Camera", of the test photos. */
    class FakeMediaProvider : ContentProvider() {
        companion object {
            var photos: List<File> = emptyList()
        }

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
            val columns = projection!!
            val cursor = MatrixCursor(columns)
            photos.forEachIndexed { index, file ->
                cursor.addRow(columns.map { column ->
                    when (column) {
                        MediaStore.MediaColumns._ID -> (index + 1).toLong()
                        MediaStore.MediaColumns.DATA -> file.absolutePath
                        MediaStore.MediaColumns.DISPLAY_NAME -> file.name
                        MediaStore.MediaColumns.MIME_TYPE -> "image/jpeg"
                        MediaStore.MediaColumns.BUCKET_ID -> 7L
                        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME -> "Camera"
                        else -> 100
                    }
                }.toTypedArray())
            }
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }
}
