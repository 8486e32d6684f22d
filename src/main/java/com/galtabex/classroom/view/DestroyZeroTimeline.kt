/*
 * Timeline provider that always returns 0L, fitting any () -> Long slot.
 */
package com.galtabex.classroom.view

object DestroyZeroTimeline : () -> Long {
    override fun invoke() = 0L
}
