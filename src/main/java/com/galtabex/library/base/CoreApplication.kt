package com.galtabex.library.base

import android.app.Application

/**
 * Base Application of the library modules: keeps the process-wide Application that the library
 * code (toasts, question bank) reads. The app's Application extends it or sets sCoreApplication.
 */
open class CoreApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        sCoreApplication = this
    }

    companion object {
        @JvmStatic
        lateinit var sCoreApplication: Application

        @JvmStatic
        fun getCoreApplication(): Application = sCoreApplication
    }
}
