/*
 * Pairs an External payload with its target roles, for LiveManager.sendExternalMessage.
 */
package com.galtabex.live

import com.galtabex.live.model.proto.message.External
import com.galtabex.live.model.proto.message.TargetRole

data class ExternalMessage(
    val targetRole: List<TargetRole>,//要发送的角色 可多选
    val message: External
)
