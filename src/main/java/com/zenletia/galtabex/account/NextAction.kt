/*
 * Post-login action: either ready actionJson, or protocol and params.
 */
package com.zenletia.galtabex.account

import com.google.gson.JsonElement

class NextAction(var protocol: String = "", var isLoad: Boolean = false, var actionJson: String = "",var params:JsonElement?=null)
