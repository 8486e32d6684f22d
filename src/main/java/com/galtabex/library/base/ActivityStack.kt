/*
 * Keeps an in-memory list of live activities, filled by a lifecycle callback object that has to be
 * registered with the Application before it sees anything. Creation pushes an activity and
 * destruction removes it, so topActivity and activityAlreadyLaunched only reflect activities
 * created after registration.
 */
package com.galtabex.library.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

object ActivityStack {
    @JvmStatic
    fun getInstance() = this


    /**
     * push adds at the head and peek reads the head, so the head is always the most recently
     * created activity that is still alive.
     */
    private val activities = LinkedList<Activity>()

    val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity?) {
        }

        override fun onActivityResumed(activity: Activity?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityDestroyed(activity: Activity?) {
            activity?.let {
                activities.remove(activity)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        }

        override fun onActivityStopped(activity: Activity?) {
        }

        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            activity?.let {
                activities.push(it)
            }
        }

    }

    val topActivity: Activity?
        get() {
            // Returns null when no tracked activity is alive.
            return activities.peek()
        }


    fun activityAlreadyLaunched(activity: Class<Activity>):Boolean{

        // Compares exact classes by identity, so an instance of a subclass does not count as a
        // match.
        return activities.find { it.javaClass === activity}!=null
    }

}
