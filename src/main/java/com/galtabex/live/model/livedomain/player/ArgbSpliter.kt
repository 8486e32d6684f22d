/*
 * Cuts rectangular regions out of a packed frame with 4 bytes per pixel by reusing YuvSpliter's
 * single-plane spliteY once the horizontal values are in bytes. spliteArgbList runs the cuts in a
 * GlobalScope coroutine, stores each cropped buffer on its frame and then passes that frame to the
 * callback.
 */
package com.galtabex.live.model.livedomain.player

import java.nio.ByteBuffer

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ArgbSpliter : YuvSpliter() {
    // ARGB uses 4 bytes per pixel, so horizontal values are scaled before cutting
    fun splite(
        datas: ByteBuffer, width: Int, height: Int, x: Int, y: Int, distWidth: Int, distHeight: Int
    ): ByteBuffer {
        // For example, x = 10 pixels becomes byte offset 40.
        val realx=x*4
        val realwidth=width*4
        val realdistWidth=distWidth*4
        return spliteY(datas, realwidth, height, realx, y, realdistWidth, distHeight)
    }
    fun spliteArgbList(
        datas: ByteBuffer,
        width: Int,
        height: Int,
        list: List<SizeAbleFrame>,
        block: (SizeAbleFrame) -> Unit
    ) {
        // Returns at once, and the callback runs later on a background coroutine rather than on
        // the caller's thread.
        GlobalScope.launch {
            list.forEach {
                // Only the origin is tested, so a frame whose x or y lies at or beyond the source
                // size is skipped and never reaches block.
                if (it.userLocation.x < width && it.userLocation.y < height) {
                    it.datas = splite(
                        datas, width, height, it.userLocation.x.toInt(),
                        it.userLocation.y.toInt(), it.userLocation.w.toInt(), it.userLocation.h.toInt()
                    )
                    block(it)

                }
            }
        }
    }
}
