package com.galtabex.library.fullimageview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Starting screens of the viewer module.
 */
object Utils {

    /** Starts cls with the extras of bundle; a non-activity context starts it in a new task. */
    fun goTo(context: Context, cls: Class<out Activity>, bundle: Bundle? = null) {
        val intent = Intent(context, cls)
        bundle?.let { intent.putExtras(it) }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
