/*
 * Rebuilds video messages for one stream from packets that begin with a two-byte header. Packets
 * for other streams are dropped. A single packet loses its header and is forwarded, continuation
 * packets are buffered, and a finishing packet joins all buffered payloads into one. Buffering and
 * callbacks run as coroutines on videoReceiverThread.
 */
package com.galtabex.live.model.livedomain.player

import com.galtabex.live.APICommon
import com.galtabex.live.model.bean.BasePb
import com.galtabex.live.newKcThreadContext

import java.nio.ByteBuffer

import kotlin.experimental.and

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VideoReceiver(val getStreamId: () -> Byte,val dataCallback:(data: BasePb<*>) -> Unit){
    val TAG="VideoDataReceiver"
    /**
     * Holds the packets of the message being assembled, in arrival order.
     */
    private val mSignelBuffer = arrayListOf<BasePb<*>>()
    private var STATE_SINGLE_PACKAGE: Byte = 0
    private val STATE_HAS_MORE: Byte = 1
    private val STATE_FINISH_PACKAGE: Byte = 2
    private val videoReceiverThread=newKcThreadContext("video receiver")
    fun onVideoData(videoData: BasePb<*>){
        GlobalScope.launch (videoReceiverThread){
            // byte 1 holds the stream id, the low two bits of byte 0 the package state
            if(videoData.rawBody.size<2){
                return@launch
            }
            // getStreamId is called for every packet, so the accepted stream can change between
            // packets.
            if(videoData.rawBody[1]!=getStreamId()){
                return@launch
            }
            // For example, byte 0 = 0x06 gives 0b10, a finishing packet; the value 3 matches no
            // branch and the packet is ignored.
            val c=videoData.rawBody[0] and 0b00000011
            if(c== STATE_SINGLE_PACKAGE){
                videoData.rawBody=videoData.rawBody.copyOfRange(2,videoData.rawBody.size)
                putDatas(videoData)
            }else if (c== STATE_HAS_MORE){
                APICommon.log(TAG,"has more:${videoData.rawBody.size}")
                mSignelBuffer.add(videoData)
            }else if (c== STATE_FINISH_PACKAGE){
                // Adding the finishing packet first puts its payload last in the result.
                mSignelBuffer.add(videoData)
                var count=0
                mSignelBuffer.forEach {
                    // For example, packets of 1002, 1002 and 502 bytes give 2500 payload bytes.
                    count+=((it.rawBody.size)-2)
                    APICommon.log(TAG,"it.rawBody.size :${it.rawBody.size}")
                }
                val rawResult=ByteBuffer.allocate(count)
                mSignelBuffer.forEach {
                    rawResult.put(it.rawBody.copyOfRange(2,it.rawBody.size))
                }
                // Emptied so that the next message starts fresh.
                mSignelBuffer.clear()
                // The finishing packet carries the joined payload to the callback.
                videoData.rawBody=rawResult.array()
                APICommon.log(TAG,"finish package rawResult:${videoData.rawBody.size}")
                putDatas(videoData)
            }
        }
    }
    private fun putDatas(videoData: BasePb<*>){
        GlobalScope.launch(videoReceiverThread) {
            dataCallback(videoData)
        }
    }
    /**
     * Drops any partly assembled message.
     */
    fun clear(){
        GlobalScope.launch (videoReceiverThread){
            mSignelBuffer.clear()
        }
    }
}
