/*
 * Declares one callback, onSpeedChanged, which hands a listener the new speed as a Float.
 */
package com.galtabex.classroom.view

interface PlaySpeedCallback {
    fun onSpeedChanged(speed: Float)
}
