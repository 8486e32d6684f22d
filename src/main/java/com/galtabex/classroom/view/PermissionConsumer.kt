/*
 * Adapts a Kotlin (Boolean) -> Unit callback to an RxJava Consumer, handing each received Boolean
 * straight to it.
 */
package com.galtabex.classroom.view

import io.reactivex.functions.Consumer

internal class PermissionConsumer(
        private val permissions: Array<String>,
        private val block: (Boolean) -> Unit) : Consumer<Boolean> {

    override fun accept(it: Boolean) {
        block(it)
    }
}
