/*
 * Opens the mixed content list page with the title and business resource id from the push.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.mall.mix.MixContentActivity
import com.zenletia.galtabex.mall.model.MixListPageExtra
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class MixedListPagePushLauncher : PushLauncher<MixListPageExtra>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: MixListPageExtra?): PushState {
        // A non-null payload opens MixContentActivity and returns SUCCESS. A null payload returns
        // ILLEGAL_ARGS without opening anything.
        data?.run {
            MixContentActivity.launch(delegate.getActivity(), title, businessResourceId)
            return PushState.SUCCESS
        }
        return PushState.ILLEGAL_ARGS
    }
}
