/*
 * A function object that forwards each DownLaserPointer message unchanged to the wrapped callback.
 */
package com.galtabex.live.main.model

import com.galtabex.live.model.proto.message.DownLaserPointer

class LaserForwarder(private val callback: (DownLaserPointer) -> Unit) : (DownLaserPointer) -> Unit {
    override fun invoke(pointer: DownLaserPointer) {
        callback.invoke(pointer)
    }
}
