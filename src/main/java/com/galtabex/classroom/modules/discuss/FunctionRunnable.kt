/*
 * Wraps a lambda as a Runnable, and its return value is discarded.
 */
package com.galtabex.classroom.modules.discuss

/**
 * 类功能:
 * 用于将函数作为Runnable执行
 */
internal class FunctionRunnable(private val function: () -> Any) : Runnable {

    override fun run() {
        function.invoke()
    }
}
