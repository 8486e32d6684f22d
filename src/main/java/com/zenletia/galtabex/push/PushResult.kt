package com.zenletia.galtabex.push

/**
 * action运行经过
 *
 * response   推送response
 * actionName 推送action
 *
 */
data class PushResult(val response: String?, val actionName: String?, val state: PushState)
