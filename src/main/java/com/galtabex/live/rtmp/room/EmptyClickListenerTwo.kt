/*
 * A second click listener that also ignores every click it receives.
 */
package com.galtabex.live.rtmp.room

import android.view.View

object EmptyClickListenerTwo : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
