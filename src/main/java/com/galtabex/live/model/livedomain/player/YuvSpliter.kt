/*
 * Crops rectangular regions out of a planar YUV 4:2:0 frame laid out as a full Y plane followed by
 * quarter-size U and V planes. spliteList cuts the frame into its three planes with spliteYuv,
 * then crops each plane for every SizeAbleFrame's userLocation through spliteY (luma) and
 * spliteUorV (chroma at half resolution). It packs the three crops into a buffer from the shared
 * bufferManager and passes the frame to block.
 */
package com.galtabex.live.model.livedomain.player

import com.galtabex.camera.BufferManager
import com.galtabex.live.APICommon
import com.galtabex.live.slice
import java.nio.ByteBuffer
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.newSingleThreadContext

/**
 *       desc   : 从大画幅的yuv数据中分离出小画幅yuv数据
 */
open class YuvSpliter {
    val TAG = "YuvSpliter";
    val bufferManager = BufferManager(40)

    /**
     * spliteList only copies into buffers when bufferManager.isInit() reports true, so this setup
     * must come before any split.
     */
    init {
        bufferManager.initBuffer(160, 160)
    }

    val spliteThread = newSingleThreadContext("splite")


    /**
     * Copies distHeight rows of distWidth bytes, starting at column x of row y, from a plane whose
     * row stride is width; e.g. width 640, x 10, y 20, distWidth 10 gives row 0 as bytes 12810
     * until 12820.
     */
    fun spliteY(datas: ByteBuffer, width: Int, height: Int, x: Int, y: Int, distWidth: Int, distHeight: Int): ByteBuffer {
        var result = ByteBuffer.allocate(distWidth * distHeight)
        for (index in 0 until distHeight) {
            try {
                // The limit is widened first because setting a position beyond the limit left by
                // the previous row would throw.
                datas.limit(datas.capacity())
                datas.position((y + index) * width + x)
                datas.limit((y + index) * width + x + distWidth);
                // slice() covers only position to limit, and put advances result by one row; datas
                // keeps the moved position and limit afterwards.
                result.put(datas.slice());
            }catch (e:Exception){
                // A row past the end of the plane stops the copy; the missing rows stay zero, so
                // the result still holds distHeight rows.
                APICommon.log(TAG,"aaa");
                result.position(result.capacity())
                break;
            }
        }
        // After an early break the position was forced to capacity, so flip still exposes all
        // distWidth * distHeight bytes.
        result.flip()
        return result
    }

    /**
     * In 4:2:0 each chroma plane is half size in both directions, so every coordinate is halved
     * with integer division; e.g. x 11 and distWidth 101 become 5 and 50.
     */
    fun spliteUorV(datas: ByteBuffer, width: Int, height: Int, x: Int, y: Int, distWidth: Int, distHeight: Int): ByteBuffer {
        val ux = x / 2
        val uy = y / 2

        val uwidth = width / 2
        val uheight = height / 2

        val udistWidth = distWidth / 2
        val udistHeight = distHeight / 2
        return spliteY(datas, uwidth, uheight, ux, uy, udistWidth, udistHeight)
    }

    /**
     * For 640x480, Y covers 0 to 307200, U 307200 to 384000 and V 384000 to 460800, each chroma
     * plane being a quarter of the luma size.
     */
    fun spliteYuv(datas: ByteBuffer, width: Int, height: Int): Array<ByteBuffer> {
        val ysize = width * height
        val uvsize = ysize / 4
        return arrayOf(datas.slice(0, ysize), datas.slice(ysize, ysize + uvsize), datas.slice(ysize + uvsize, ysize + uvsize * 2))
    }

    fun spliteList(datas: ByteBuffer, width: Int, height: Int, list: List<SizeAbleFrame>, block: (SizeAbleFrame) -> Unit) {

        val yuvArray = spliteYuv(datas, width, height)

        val yData = yuvArray[0]
        val uData = yuvArray[1]
        val vData = yuvArray[2]

        list.forEach{ sizeinfo ->
            if (sizeinfo.userLocation.x < width && sizeinfo.userLocation.y < height) {
                val resultY = spliteY(yData, width, height, sizeinfo.userLocation.x.toInt(), sizeinfo.userLocation.y.toInt(), sizeinfo.userLocation.w.toInt(), sizeinfo.userLocation.h.toInt())
                val resultU = spliteUorV(uData, width, height, sizeinfo.userLocation.x.toInt(), sizeinfo.userLocation.y.toInt(), sizeinfo.userLocation.w.toInt(), sizeinfo.userLocation.h.toInt())
                val resultV = spliteUorV(vData, width, height, sizeinfo.userLocation.x.toInt(), sizeinfo.userLocation.y.toInt(), sizeinfo.userLocation.w.toInt(), sizeinfo.userLocation.h.toInt())

                if(bufferManager.isInit()) {
                    bufferManager.getBuffer {buffer->
                        if(buffer != null){
                            // The crops are written back to back in Y, U, V order, so the buffer
                            // holds the region as its own planar frame.
                            buffer.put(resultY)
                            buffer.put(resultU)
                            buffer.put(resultV)
                            buffer.flip();
                            sizeinfo.datas = buffer

                            block(sizeinfo);
                            sizeinfo.datas?.clear()//clear 不影响buffer数据，只是重置buffer的读取位置
                        }
                    }
                }
            }
        }

    }


    fun clear(){
        bufferManager.clear();
    }

    /**
     * Besides the pooled buffers, this closes the single-thread dispatcher created when the object
     * was built.
     */
    fun release(){
        bufferManager.release()
        spliteThread.close()
    }
}
