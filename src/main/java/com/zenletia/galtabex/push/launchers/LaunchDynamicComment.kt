/*
 * Opens the comment detail page for the commentId in a PushDynamicCommentEntity payload via
 * DynamicCommentActivity.launch.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.dynamic.comment.DynamicCommentActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

/**
 * 评论详情页跳转
 */
class LaunchDynamicComment : PushLauncher<PushDynamicCommentEntity>() {

    override fun launch(delegate: StartActivityDelegate, actionName: String, data: PushDynamicCommentEntity?): PushState {
        // Without a payload nothing is started, but the method still reports SUCCESS.
        data?.let {
            DynamicCommentActivity.launch(delegate.activity, data.commentId)
        }

        return PushState.SUCCESS
    }
}
