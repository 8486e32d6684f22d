/*
 * Shows a share dialog from a push payload. Title, content, url and icon go to
 * SharePortDialogBuilder, with empty strings in two other slots. The platform list is converted to
 * an IntArray, or is null when absent.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.common.ui.dialog.SharePortDialogBuilder
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * 拉起分享 dialog
 *
 * LaunchShare
 */
class LaunchShare : PushLauncher<LaunchShareEntity>() {
    override fun launch(
        delegate: StartActivityDelegate,
        actionName: String,
        data: LaunchShareEntity?
    ): PushState {
        data?.let {
            val sharePortDialogBuilder = SharePortDialogBuilder.createSharePortDialog(
                delegate.getActivity(),
                it.title,
                it.content,
                "",
                it.url,
                it.icon,
                "",
                it.platformList?.toIntArray()
            )
            // A null payload shows no dialog, and SUCCESS is returned either way.
            sharePortDialogBuilder.create().show()
        }

        return PushState.SUCCESS
    }
}
