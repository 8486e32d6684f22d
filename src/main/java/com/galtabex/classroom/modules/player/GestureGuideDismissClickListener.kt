package com.galtabex.classroom.modules.player

import android.view.View

internal class GestureGuideDismissClickListener(private val parent: GestureGuideSetup) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any click on the guide dismisses it through GestureGuideSetup's player view.
        parent.playerView.dismissGuideLayout()
    }
}
