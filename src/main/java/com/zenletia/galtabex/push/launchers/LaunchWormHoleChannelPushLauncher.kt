/*
 * Opens ChannelMainActivity for the channel named in the push payload.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.daysign.channel.ChannelMainActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.push.model.bean.ActionChannelExtra

class LaunchWormHoleChannelPushLauncher : PushLauncher<ActionChannelExtra>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: ActionChannelExtra?): PushState {
        // A non-null payload opens the channel page with its id and name and returns SUCCESS from
        // inside apply. A null payload falls through to ILLEGAL_ARGS.
        data?.apply {
            ChannelMainActivity.launch(delegate.getActivity(), channelId, channelName)
            return PushState.SUCCESS
        }
        return PushState.ILLEGAL_ARGS
    }
}
