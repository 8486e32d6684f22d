/*
 * Wraps one private SharedPreferences file named by FILE_NAME, reached through the Application
 * given to init. Every read and write goes through getPreferences, which returns null until init
 * has run, so reads then give their default and put writes nothing.
 */
package com.galtabex.classroom.common

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

object SharedPreferencesUtils {

    private const val FILE_NAME = "com.galtabex.classroom"
    private const val TAG = "SharedPreferencesUtils"
    private lateinit var context: Application
    /**
     * Guards the lateinit context: reading that property before init would throw, so
     * getPreferences checks this flag first.
     */
    private var hasInit = false

    fun init(context: Application) {
        this.context = context
        this.hasInit = true
    }

    fun getFloat(key: String, default: Float = 0f): Float {
        return getPreferences()?.getFloat(key, default) ?: default
    }

    fun getLong(key: String, default: Long = 0L): Long {
        return getPreferences()?.getLong(key, default) ?: default
    }

    fun getString(key: String, default: String = ""): String {
        return getPreferences()?.getString(key, default) ?: default
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean {
        return getPreferences()?.getBoolean(key, default) ?: default
    }

    /**
     * Only String, Boolean, Float, Int and Long values are written; any other type leaves the edit
     * empty, and apply() still runs.
     */
    fun put(key: String, value: Any) {
        getPreferences()?.edit()?.apply {
            when (value) {
                is String -> {
                    putString(key, value)
                }
                is Boolean -> {
                    putBoolean(key, value)
                }
                is Float -> {
                    putFloat(key, value)
                }
                is Int -> {
                    putInt(key, value)
                }
                is Long -> {
                    putLong(key, value)
                }
            }
            apply()
        }
    }

    private fun getPreferences(): SharedPreferences? {

        return if (hasInit) {
            context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        } else {
            log(TAG, "context has not init")
            // Logs on each call made before init.
            return null
        }
    }

    private fun checkHasInit(match: () -> Unit = {}, noMatch: () -> Unit = {}): Boolean {
        // Runs match or noMatch, then returns hasInit itself.
        return hasInit.apply {
            if (this) {
                match()
            } else {
                noMatch()
                log(TAG, "context has not init")
            }
        }
    }
}
