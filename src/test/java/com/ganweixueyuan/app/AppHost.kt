package com.ganweixueyuan.app

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.login.LoginActivity
import com.zenletia.galtabex.account.model.LoginModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The one way the tests wait and look: the main looper's clock runs (timers, posted work, the stand-in servers'
 * answers) until a condition holds or a generous limit passes, so a busy machine only makes a test slower.
 */
object AppHost {

    /** Runs the main looper's clock on, 100 ms a step, until [check] holds or [limitMs] of wall-clock time pass. */
    fun waitFor(limitMs: Long = 60_000, check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + limitMs
        while (true) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (check()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }

    /** Opens a screen as the system does for [intent], up to resumed. */
    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun <T : Activity> open(cls: Class<T>): T = open(Intent(RuntimeEnvironment.getApplication(), cls))

    /** Waits for the app to start a screen of class [cls] (screens started before it are passed over); its intent. */
    fun startedIntent(cls: Class<*>): Intent {
        var found: Intent? = null
        check(waitFor {
            found = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            found != null
        }) { "${cls.simpleName} was not started" }
        return found!!
    }

    /** Opens the screen of class [cls] that the app starts, as the system would. */
    fun <T : Activity> started(cls: Class<T>): T = open(startedIntent(cls))

    /** Signs in as a user does on the sign-in screen (any code is accepted by the stand-in server). */
    fun signIn(phone: String = "13800138000") {
        if (LoginModel.getInstance().hasLogin()) return
        val screen: LoginActivity = open(LoginActivity::class.java)
        screen.findViewById<EditText>(R.id.phoneNumberEditText).setText(phone)
        screen.findViewById<EditText>(R.id.smsCodeEditText).setText("123456")
        screen.findViewById<CheckBox>(R.id.login_secret_rule_cb).isChecked = true
        val button = screen.findViewById<View>(R.id.loginButton)
        waitFor { button.isEnabled }
        button.performClick()
        check(waitFor { LoginModel.getInstance().hasLogin() }) { "sign-in did not complete" }
    }

    /** The view and all views under it. */
    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The texts of the shown views under [root]. */
    fun texts(root: View): List<String> = views(root).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }

    /** The texts of a screen and of the dialogs over it. */
    fun screenTexts(activity: Activity): List<String> {
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { (it as Dialog).window?.decorView } +
            (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().mapNotNull { (it as? DialogFragment)?.dialog?.window?.decorView }
        return texts(activity.window.decorView) + dialogs.flatMap { texts(it) }
    }

    /** Waits until the screen (or a dialog over it) shows [text]. */
    fun waitForText(activity: Activity, text: String, limitMs: Long = 60_000): Boolean =
        waitFor(limitMs) { screenTexts(activity).any { it.contains(text) } }
}
