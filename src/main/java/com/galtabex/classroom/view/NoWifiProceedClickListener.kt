/*
 * Proceed action for the no-Wifi alert: hides the alert, resumes playback, then reports that play
 * continues without Wifi. Both presenter calls are skipped when the presenter is null.
 */
package com.galtabex.classroom.view

import android.view.View
import com.galtabex.classroom.databinding.ClassroomActivityBinding

internal class NoWifiProceedClickListener(private val initializer: ClassroomBindingInitializer, private val binding: ClassroomActivityBinding) : View.OnClickListener {
    override fun onClick(v: View) {
        binding.playerControllerLayout.noWifiContainerView.visibility = View.GONE
        initializer.activity.presenter?.classPlayerPresenter?.play()
        initializer.activity.presenter?.proceedPlayWithoutWifi()
    }
}
