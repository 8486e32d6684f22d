/*
 * Adapts a Kotlin function to View.OnClickListener and discards the function's return value.
 */
package com.galtabex.live.rtmp.room

import android.view.View

class ViewOnClickListenerWrapper(private val function: (View) -> Any) : View.OnClickListener {
    override fun onClick(v: View) {
        function(v)
    }
}
