/*
 * Click listener that does nothing when its view is clicked.
 */
package com.galtabex.live.rtmp.room

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }

}
