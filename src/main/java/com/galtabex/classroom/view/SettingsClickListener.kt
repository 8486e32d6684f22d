/*
 * More-button action that opens the activity's settings through the initializer's activity
 * reference.
 */
package com.galtabex.classroom.view

import android.view.View

internal class SettingsClickListener(private val initializer: ClassroomBindingInitializer) : View.OnClickListener {
    override fun onClick(v: View) {
        initializer.activity.showSettings()
    }
}
