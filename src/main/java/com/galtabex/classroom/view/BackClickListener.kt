/*
 * Sends back-button clicks to the owning activity's onBackPressed, reached through the
 * initializer.
 */
package com.galtabex.classroom.view

import android.view.View

internal class BackClickListener(private val initializer: ClassroomBindingInitializer) : View.OnClickListener {
    override fun onClick(v: View) {
        initializer.activity.onBackPressed()
    }
}
