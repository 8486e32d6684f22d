/*
 * A view holding a nullable presenter, with a release hook.
 */
package com.galtabex.classroom.modules

interface IView<P> {

    var presenter: P?

    /**
     * 释放
     */
    fun release()
}
