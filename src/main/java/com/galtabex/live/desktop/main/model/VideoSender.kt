/*
 * Takes an encoded video frame and splits it into chunks of at most 20000 bytes. Each chunk gets a
 * fixed-offset header holding the session id, the chunk flag and the stream id, and the result is
 * handed to the sender lambda. Version 1 adds getBaseTimeline() to the frame timeline and sends it
 * as message type 30. Version 2 writes the timeline into the body and sends it as type 33. Any
 * other version sends nothing.
 */
package com.galtabex.live.desktop.main.model

import com.galtabex.live.APICommon
import com.galtabex.live.model.livedomain.ver1.DataPaser
import java.nio.ByteBuffer

class VideoSender(val version: Int, val getBaseTimeline: () -> Long, val sender: (data: ByteArray) -> Unit) {
    /**
     * Largest payload per chunk, in bytes; a frame of exactly this size is still sent whole.
     */
    private val limitSize = 20000
    val TAG="VideoSender"

    fun sendVideoData(streamId: Byte, sessionId: String, bytes: ByteArray, timeline: Long) {

        if (bytes.size > limitSize) {//视频数据过大，拆包
            var offset = limitSize
            var startindex = 0;
            while (startindex < bytes.size) {
                // Flag 1 marks a chunk with more to follow, the last chunk is marked
                // 2, and an unsplit frame sends 0. For example, 45000 bytes go out as 20000(1),
                // 20000(1), 5000(2).
                var hasPackageBytes: Byte = 1
                // When the rest fits, shrink the chunk to what remains. For example, at startindex
                // 40000 of a 45000-byte frame, offset becomes 5000.
                if (startindex + offset >= bytes.size) {
                    offset = bytes.size - startindex
                    hasPackageBytes = 2
                }
                val splite = bytes.copyOfRange(startindex, startindex + offset)
                APICommon.log(TAG,"startindex:" + startindex + " startindex + offset:" + (startindex + offset) + " splite.size:" + splite.size + " it.size:" + bytes.size)
                packageVideoAndSend(streamId, sessionId, splite, hasPackageBytes, timeline)
                startindex += offset
            }
        } else {
            packageVideoAndSend(streamId, sessionId, bytes, 0, timeline)
        }
    }

    /**
     * Versions other than 1 and 2 fall into the empty branch, so the chunk is dropped.
     */
    private fun packageVideoAndSend(streamId: Byte, sessionId: String, splite: ByteArray, hasPackageBytes: Byte, timeline: Long) = when (version) {
        1 -> {
            packageVideoAndSendV1(streamId, sessionId, splite, hasPackageBytes, timeline)
        }
        2 -> packageVideoAndSendV2(streamId, sessionId, splite, hasPackageBytes, timeline)
        else -> {
        }
    }

    private fun packageVideoAndSendV2(streamId: Byte, sessionId: String, splite: ByteArray, hasPackageBytes: Byte, timeline: Long) {
        APICommon.log(TAG,"packageVideoAndSend")
        // The 23 header bytes are 17 for the session id, one for the flag, one for the stream id
        // and 4 for the timeline.
        val wrapper = ByteBuffer.allocate(23 + splite.size)
        wrapper.put(sessionId.toByteArray(Charsets.UTF_8))
        val splitOffSet = 17
        // Jumping to 17 keeps the flag and stream id at fixed offsets however many bytes the
        // session id wrote.
        wrapper.position(splitOffSet)
        wrapper.put(hasPackageBytes)
        wrapper.put(streamId)
        // toInt keeps only the low 32 bits of the timeline.
        wrapper.putInt(timeline.toInt())
        wrapper.put(splite)

        // The envelope timeline is 0 here because the timeline already travels in the body.
        val forSend = DataPaser.convertDataForSend(33, 0, wrapper.array())
        sender(forSend)
        APICommon.log(TAG,"packageVideoAndSend video CommonPaser.getBasePb(wrapper,true).bodyLenth:" + DataPaser.getBasePb(forSend, true)!!.bodyLenth + " data length:" + wrapper.capacity() + " splite.size:" + splite.size + " all.size:" + splite.size + " hasPackageBytes:" + hasPackageBytes)
    }

    private fun packageVideoAndSendV1(streamId: Byte, sessionId: String, splite: ByteArray, hasPackageBytes: Byte, timeline: Long) {
        APICommon.log(TAG,"packageVideoAndSend")
        // The 21 header bytes are 17 for the session id, the flag, the stream id and two bytes
        // that stay zero.
        val wrapper = ByteArray(21 + splite.size)
        System.arraycopy(sessionId.toByteArray(Charsets.UTF_8), 0, wrapper, 0, sessionId.length)
        var splitOffSet = 17
        wrapper[splitOffSet] = hasPackageBytes
        splitOffSet++
        wrapper[splitOffSet] = streamId
        splitOffSet++
        splitOffSet += 2;
        System.arraycopy(splite, 0, wrapper, splitOffSet, splite.size)

        // Turns the relative frame timeline into an absolute one by adding the base supplied by
        // the caller.
        val videoTimeline = getBaseTimeline() + timeline
        APICommon.log(TAG,"videoTimeline:" + videoTimeline)

        val forSend = DataPaser.convertDataForSend(30, videoTimeline, wrapper)
        sender(forSend)
        APICommon.log(TAG,"packageVideoAndSend video CommonPaser.getBasePb(wrapper,true).bodyLenth:" + DataPaser.getBasePb(forSend, true)!!.bodyLenth + " data length:" + wrapper.size + " splite.size:" + splite.size + " all.size:" + splite.size + " hasPackageBytes:" + hasPackageBytes)
    }
}
