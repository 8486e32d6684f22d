package com.ganweixueyuan.app

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.login.LoginActivity
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.main.view.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.StubRequest
import stubserver.StubServer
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

    /** The screens opened since the last [closeScreens]. */
    private val screens = mutableListOf<ActivityController<*>>()

    /** Opens a screen as the system does for [intent], up to resumed. */
    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).also { screens += it }.setup().get()
    }

    /** Ends the screens opened, last first, as the system ends them with their app. Else an answer still on its way
     *  to one lays it out in the next test, maybe while Robolectric sets that test's app up with no ActivityThread. */
    fun closeScreens() {
        screens.asReversed().forEach { it.close() }
        screens.clear()
    }

    fun <T : Activity> open(cls: Class<T>): T = open(Intent(RuntimeEnvironment.getApplication(), cls))

    /** Opens the main screen with a push action, as a notification or a deep link hands it on. */
    fun push(json: String): MainActivity = open(MainActivity.createPushIntent(RuntimeEnvironment.getApplication(), json))

    /** The screens the app has asked to start since the last look, oldest first. */
    fun startedIntents(): List<Intent> = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()

    /** Waits for the app to start a screen of class [cls] (screens started before it are passed over; with [last], the
     *  last of them started by then, the rest passed over too); its intent. */
    fun startedIntent(cls: Class<*>, last: Boolean = false): Intent {
        var found: Intent? = null
        check(waitFor {
            val starts = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.filter { it.component?.className == cls.name }
            found = if (last) starts.lastOrNull() else starts.firstOrNull()
            found != null
        }) { "${cls.simpleName} was not started" }
        return found!!
    }

    /** Opens the screen of class [cls] that the app starts, as the system would. */
    fun <T : Activity> started(cls: Class<T>, last: Boolean = false): T = open(startedIntent(cls, last))

    /** Signs in as a user does on the sign-in screen (any code is accepted by the stand-in server). */
    fun signIn(phone: String = "13800138000") {
        if (LoginModel.getInstance().hasLogin()) return
        signIn(open(LoginActivity::class.java), phone)
        check(waitFor { LoginModel.getInstance().hasLogin() }) { "sign-in did not complete" }
    }

    /** Fills the sign-in [screen] as a user does and taps its button. */
    fun signIn(screen: LoginActivity, phone: String = "13800138000") {
        screen.findViewById<EditText>(R.id.phoneNumberEditText).setText(phone)
        screen.findViewById<EditText>(R.id.smsCodeEditText).setText("123456")
        screen.findViewById<CheckBox>(R.id.login_secret_rule_cb).isChecked = true
        val button = screen.findViewById<View>(R.id.loginButton)
        waitFor { button.isEnabled }
        button.performClick()
    }

    /** The view and all views under it. */
    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The texts of the shown views under [root]. */
    fun texts(root: View): List<String> = views(root).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }

    /** The texts of a screen and of the dialogs over it. */
    fun screenTexts(activity: Activity): List<String> {
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView } +
            (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().mapNotNull { (it as? DialogFragment)?.dialog?.window?.decorView }
        return texts(activity.window.decorView) + dialogs.flatMap { texts(it) }
    }

    /** Waits until the screen (or a dialog over it) shows [text]. */
    fun waitForText(activity: Activity, text: String, limitMs: Long = 60_000): Boolean =
        waitFor(limitMs) { screenTexts(activity).any { it.contains(text) } }

    /** Asserts that the screen (or a dialog over it) comes to show [text]. */
    fun assertShows(activity: Activity, text: String) {
        if (!waitForText(activity, text)) throw AssertionError("'$text' not in ${screenTexts(activity)}")
    }

    /** Taps the shown text [text] under [root], once it shows, as a finger does: the nearest view under the finger that
     *  takes the tap (the text itself, a check box, or a row around it). */
    fun tap(root: View, text: String) {
        val find = { views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } }
        check(waitFor { find() != null }) { "'$text' not in ${texts(root)}" }
        generateSequence(find()) { it.parent as? View }.first { it is CompoundButton || it.hasOnClickListeners() }.performClick()
    }

    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    /** The dialog shown last (of those holding a view [id], if given), once one shows. */
    fun shownDialog(id: Int = View.NO_ID): Dialog {
        val last = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && (id == View.NO_ID || it.findViewById<View>(id) != null) } }
        check(waitFor { last() != null }) { "no dialog shown" + if (id == View.NO_ID) "" else " with $id" }
        return last()!!
    }

    /** The view [id] of the dialog shown last that holds one, once it shows. */
    fun dialogView(id: Int): View = shownDialog(id).findViewById(id)

    /** The texts of the toast shown last. */
    fun toastTexts(): List<String> =
        ShadowToast.getLatestToast()?.view?.let { v -> views(v).filterIsInstance<TextView>().map { it.text.toString() } }.orEmpty()

    /** The last request to [path] (that [accepts] takes) the stand-in server received, once the app has sent it. */
    fun request(path: String, accepts: (StubRequest) -> Boolean = { true }): StubRequest {
        var found: StubRequest? = null
        check(waitFor { found = StubServer.requests(path).lastOrNull(accepts); found != null }) { "no request $path as expected in ${StubServer.requests(path)}" }
        return found!!
    }
}
