/*
 * Carries one call's outcome: success flag, data, error code and message.
 */
package com.galtabex.live.main.model.http

data class RequestResult<D>(val success: Boolean, val result: D?, var errorCode: Int = 0, var errorMessage: String = "")
