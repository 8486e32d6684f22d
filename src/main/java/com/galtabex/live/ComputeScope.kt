/*
 * Scope on Dispatchers.Default with its own Job, so cancelling it stops every coroutine launched
 * from it.
 */
package com.galtabex.live

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * 如果需要做一些大量运算工作
 */
class ComputeScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Default + Job()
}
