package com.zenletia.galtabex

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zenletia.galtabex.common.tomato.TomatoActivity
import com.zenletia.galtabex.common.upgrade.VersionUpgrade
import java.util.LinkedList

/**
 * The app's live activities, oldest first, kept by the lifecycle callbacks that
 * KcApplicationDelegate registers. Kotlin callers read topActivity/parentActivity as properties
 * or call their getters; Java callers use the static getters.
 */
object ActivityStack : Application.ActivityLifecycleCallbacks {

    private val activities = LinkedList<Activity>()

    /**
     * Activities between onStart and onStop; zero means the app is in the background.
     */
    private var startedCount = 0

    @JvmStatic
    fun getInstance(): ActivityStack = this

    /**
     * The most recently created activity that is still alive, or null when none is.
     */
    val topActivity: Activity?
        @JvmName("topActivityOrNull")
        get() = activities.peekLast()

    @JvmStatic
    fun getTopActivity(): Activity? = topActivity

    /**
     * The activity just below the top one: the page the user came from.
     */
    val parentActivity: Activity?
        @JvmName("parentActivityOrNull")
        get() = if (activities.size >= 2) activities[activities.size - 2] else null

    @JvmStatic
    fun getParentActivity(): Activity? = parentActivity

    /**
     * True while no activity of the app is started.
     */
    val isBackground: Boolean
        get() = startedCount <= 0

    /**
     * The newest live activity whose class name ends with the given name, e.g.
     * "webview.WebViewActivity".
     */
    @JvmStatic
    fun getActivity(className: String): Activity? {
        return activities.lastOrNull { it.javaClass.name.endsWith(className) }
    }

    /**
     * The newest live activity that is not the tomato timer.
     */
    @JvmStatic
    fun getNotTomatoActivity(): Activity? {
        return activities.lastOrNull { it !is TomatoActivity }
    }

    /**
     * Finishes every live activity, which leaves the app.
     */
    @JvmStatic
    fun exitAppList() {
        ArrayList(activities).forEach {
            if (!it.isFinishing) {
                it.finish()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        VersionUpgrade.checkPopDialogAgain(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        VersionUpgrade.onActivityPaused()
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }
}
