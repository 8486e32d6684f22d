/*
 * Optional timestamp carried by a push action; null means none was given.
 */
package com.zenletia.galtabex.push.launchers

data class ActionTargetTime(val timestamp: Long? = null)
