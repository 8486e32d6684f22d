/*
 * Timeline provider fixed at 0L for any () -> Long timeline slot.
 */
package com.galtabex.classroom.view

object ZeroTimeline : () -> Long {
    override fun invoke() = 0L
}
