/*
 * Opens SignInActivity with the push's SignInPushBody when one is present.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.hole.signin.SignInActivity
import com.zenletia.galtabex.hole.signin.SignInPushBody
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class SignInPushLaunch: PushLauncher<SignInPushBody>() {

    override fun launch(delegate: StartActivityDelegate, actionName: String, data: SignInPushBody?): PushState {

        data?.let{
            SignInActivity.launch(delegate.activity,it)
        }

         // Returns SUCCESS even when a null body means nothing was launched.
         return PushState.SUCCESS
    }
}
