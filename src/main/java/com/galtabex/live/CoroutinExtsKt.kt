/*
 * Launches block on Dispatchers.Main as a child of the receiver scope and returns that Job.
 */
@file:JvmName("CoroutinExtsKt")

package com.galtabex.live

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.runOnUiThread(block: suspend () -> Unit): Job = launch(Dispatchers.Main) {
    block.invoke()
}
