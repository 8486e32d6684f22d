/*
 * Sets up the library: Stetho only when debug is true, activity lifecycle tracking through
 * ActivityStack, and removal of three stored keys on each init call.
 */
package com.galtabex.library.qbank.constant

import android.app.Application

import com.facebook.stetho.Stetho
import com.galtabex.library.base.ActivityStack
import com.galtabex.library.base.CoreApplication
import com.galtabex.library.qbank.utils.removeSpKey

object BankInit {
    val debug = false//debug 开关
    /**
     * Taken from CoreApplication.sCoreApplication on first access to BankInit, so that must
     * already be set.
     */
    val sApp: Application = CoreApplication.sCoreApplication//application

    fun init() {
        if (debug) {
            Stetho.initializeWithDefaults(sApp)
        }
        sApp.registerActivityLifecycleCallbacks(ActivityStack.activityLifecycleCallbacks)
        removeSpKey(sApp, "page_turning_remind")
        removeSpKey(sApp, "knowledge_tree_boot_guide")
        removeSpKey(sApp, "exam_boot_guide")
    }
}
