/*
 * Push handler for the worm-hole tab. If the current screen is already MainActivity, it switches
 * tabs directly. Otherwise it restarts MainActivity with an intent that carries this action.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class SwitchWormHoleTabPushLauncher : PushLauncher<Unit>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: Unit?): PushState {
        val main = delegate.activity as? MainActivity
        if (main != null) {
            main.switchToWormHole()
        } else {
            // From another screen the main screen comes to the front and takes the action itself.
            delegate.startActivity(MainActivity.createPushIntent(delegate.activity, PushDispatcher.createLauncherActionJson(actionName)))
        }
        // Success is reported in both branches, even before a relaunched main screen has acted.
        return PushState.SUCCESS
    }

}
