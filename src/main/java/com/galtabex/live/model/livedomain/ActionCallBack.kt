/*
 * Turns raw socket payloads into LiveAction events. onReciveData cuts each payload into chunks of
 * at most 4096 bytes and hands every non-empty chunk to the IDataGenerator given at construction.
 * It then forwards each produced action, in order, to the subclass through onReceiveAction.
 */
package com.galtabex.live.model.livedomain

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.socket.SocketCallBack
import com.galtabex.live.model.livedomain.ver1.IDataGenerator
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.IOException

/**
 * Socket收到数据的回调
 */
abstract class ActionCallBack(private val mDataGenerator: IDataGenerator) : SocketCallBack {


    /**
     * A null payload fails on the non-null assertion before any chunk is parsed.
     */
    override fun onReciveData(bytes: ByteArray?) {
        val bytesList = spliteBytes(bytes!!)
        bytesList.forEach {
            // An empty payload becomes a single empty chunk, which is skipped here, so it yields
            // no action.
            if (it.isNotEmpty()) {
                val liveActions = mDataGenerator.generateNormalActions(it)
                if (liveActions.isNotEmpty()) {
                    liveActions.forEach {
                        onReceiveAction(it)
                    }
                }
            }
        }
    }


    // 超过缓冲区大小的数据按 4K 分块
    private fun spliteBytes(bytes: ByteArray): List<ByteArray> {
        val result = mutableListOf<ByteArray>()
        val bufferSize = 1024 * 4
        // Only payloads strictly larger than 4096 bytes are split, so exactly 4096 stays whole;
        // for 10000 bytes the loop yields chunks of 4096, 4096 and 1808.
        if (bytes.size > bufferSize) {

            var dataInputStream: DataInputStream? = null
            try {
                dataInputStream = DataInputStream(ByteArrayInputStream(bytes))
                val bytesBuffer = ByteArray(bufferSize)
                var readCount = 0
                while (dataInputStream.read(bytesBuffer).also { readCount = it } != -1) {
                    // The read buffer is reused on every pass, so each chunk is copied out at its
                    // real length.
                    val readedBytes = ByteArray(readCount)
                    System.arraycopy(bytesBuffer,0,readedBytes,0,readedBytes.size)
                    result.add(readedBytes)
                }

            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                if (dataInputStream != null) {
                    try {
                        dataInputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }

        } else {
            result.add(bytes)
        }
        return result
    }


    abstract fun onReceiveAction(liveAction: LiveAction<*>)
}
