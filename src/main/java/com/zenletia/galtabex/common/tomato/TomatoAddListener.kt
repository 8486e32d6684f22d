/*
 * Abstract class declaring two callbacks, block and success, for subclasses.
 */
package com.zenletia.galtabex.common.tomato

abstract class TomatoAddListener {
    abstract fun block()
    abstract fun success()
}
