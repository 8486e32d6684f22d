package com.ganweixueyuan.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import com.zenletia.galtabex.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command: the stand-in servers, then the app from its launcher (or the activity named by
 * -Dstart.activity, with -Dstart.extras=key=value,...) under Robolectric with its own Application, going on as a
 * user would from screen to screen; a PNG of each screen goes to target/screens/.
 *   mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    companion object {
        @BeforeClass @JvmStatic fun servers() = StubServer.start()
        @AfterClass @JvmStatic fun stopServers() = StubServer.stop()

        /** The device's id, which a phone has and Robolectric's device lacks. */
        fun deviceId(app: Application) {
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        deviceId(app)
        var intent: Intent? = firstIntent()
        var n = 0
        var last: Class<*>? = null
        while (intent != null && n < 8) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            last = cls
            settle(activity)
            shot(activity, ++n)
            println("StartApp: screen $n: ${cls.name}")
            actAsUser(activity)
            intent = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className != cls.name }
        }
        if (System.getProperty("start.activity").isNullOrEmpty()) assertEquals("the screen the start ends on", MainActivity::class.java, last)
    }

    private fun firstIntent(): Intent {
        val name = System.getProperty("start.activity")
        if (name.isNullOrEmpty()) {
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val info = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
            return main.setClassName(app, info.name)
        }
        val intent = Intent().setClassName(app, name)
        System.getProperty("start.extras")?.split(',')?.filter { it.contains('=') }?.forEach {
            val (key, value) = it.split('=', limit = 2)
            intent.putExtra(key, value.toIntOrNull() ?: value)
        }
        return intent
    }

    /** Lets the screen's timers and the stand-in servers' answers run until it opens the next screen, waits for the
     *  user's choice or has loaded (the main screen: its home tab shows and has asked for its web page). */
    private fun settle(activity: Activity) {
        AppHost.waitFor { shadowOf(app).peekNextStartedActivity() != null || nextButton(activity) != null ||
            AppHost.views(activity.window.decorView).any { it is WebView && it.isShown && shadowOf(it).lastLoadedUrl != null } }
    }

    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    /** The guide's page on top: the last one added (the target step is added over the stage page). */
    private fun topPage(activity: Activity): View? =
        activity.findViewById<ViewGroup?>(id("fragment_container"))?.let { it.getChildAt(it.childCount - 1) }

    private fun nextButton(activity: Activity): View? = listOf("study_stage_next_tv", "test_target_objective_next_tv")
        .mapNotNull { topPage(activity)?.findViewById<View>(id(it)) }
        .firstOrNull { it.isShown }

    /** The first-run guide waits for a choice: agree to the privacy guide shown over it, pick the first option of
     *  the page on top and go on, as a user would. */
    private fun actAsUser(activity: Activity) {
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id("login_secret_rule_cb")) != null }?.run {
            findViewById<CheckBox>(id("login_secret_rule_cb")).performClick()
            findViewById<View>(id("bt_confirm")).performClick()
        }
        repeat(2) {
            if (shadowOf(app).peekNextStartedActivity() != null) return
            val next = nextButton(activity) ?: return
            firstCheckBox(topPage(activity)!!)?.takeIf { !it.isChecked }?.performClick()
            if (!next.isEnabled) return
            next.performClick()
            AppHost.waitFor { shadowOf(app).peekNextStartedActivity() != null || nextButton(activity).let { it != null && it !== next } }
        }
    }

    private fun firstCheckBox(view: View): CheckBox? {
        if (view is CheckBox && view.isShown && view.isEnabled) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) firstCheckBox(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun shot(activity: Activity, n: Int) {
        val view = activity.window.decorView
        val width = 1080
        val height = 1920
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val dir = File(System.getProperty("screens.dir", "target/screens")).apply { mkdirs() }
        FileOutputStream(File(dir, "%02d-%s.png".format(n, activity.javaClass.simpleName))).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
