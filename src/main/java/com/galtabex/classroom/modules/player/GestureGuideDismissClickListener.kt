package com.galtabex.classroom.modules.player

import android.view.View

internal class GestureGuideDismissClickListener(private val parent: ShowGestureGuideAction) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any click on the guide dismisses it through ShowGestureGuideAction's parent.
        parent.parent.dismissGuideLayout()
    }
}
