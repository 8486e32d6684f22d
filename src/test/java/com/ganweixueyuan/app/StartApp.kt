package com.ganweixueyuan.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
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
        while (intent != null && n < 8) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            settle(activity)
            shot(activity, ++n)
            println("StartApp: screen $n: ${cls.name}")
            actAsUser(activity)
            intent = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className != cls.name }
        }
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

    /** Lets the screen's timers and the stand-in servers' answers run until it opens the next screen or waits for
     *  the user's choice (the main screen, which does neither, gets 10 s to load). */
    private fun settle(activity: Activity) {
        AppHost.waitFor(10_000) { shadowOf(app).peekNextStartedActivity() != null || nextButton(activity) != null }
    }

    private fun nextButton(activity: Activity): View? = listOf("study_stage_next_tv", "test_target_objective_next_tv")
        .mapNotNull { activity.window.decorView.findViewById<View>(app.resources.getIdentifier(it, "id", app.packageName)) }
        .firstOrNull { it.isShown }

    /** The first-run guide waits for a choice: pick the first option and go on, as a user would. */
    private fun actAsUser(activity: Activity) {
        repeat(2) {
            if (shadowOf(app).peekNextStartedActivity() != null) return
            val next = nextButton(activity) ?: return
            firstCheckBox(activity.window.decorView)?.takeIf { !it.isChecked }?.performClick()
            next.performClick()
            AppHost.waitFor(10_000) { shadowOf(app).peekNextStartedActivity() != null || nextButton(activity).let { it != null && it !== next } }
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
