/*
 * Turns received byte chunks into decoded down messages. Each chunk is appended to a shared
 * buffer. The buffer head is offered to the parsers in list order, keyed by its first unsigned
 * byte. The first complete message wins, its length is cut from the buffer, and this repeats until
 * no whole frame remains. Partial frames wait for later calls, and all of this runs under this
 * object's lock.
 */
package com.galtabex.live.model.livedomain.ver2

import com.galtabex.live.model.bean.BasePb
import com.galtabex.live.model.livedomain.UnsingedUtils
import com.galtabex.live.model.livedomain.player.audio.BigBytesBuffer
import com.galtabex.live.model.livedomain.ver1.DataPaser
import com.galtabex.live.model.livedomain.ver2.parser.AbsDownMsgParser
import com.galtabex.live.model.livedomain.ver2.parser.DiscussDownMsgParser
import com.galtabex.live.model.livedomain.ver2.parser.DownMsg
import com.galtabex.live.model.livedomain.ver2.parser.Ver1LiveDataParser
import com.galtabex.live.model.livedomain.ver2.parser.Ver2LiveDataParser
import java.nio.ByteBuffer

class ParserGroup(val name: String = "defualt") {

    private val TAG = "ParserGroup"

    /**
     * Tried in this order for every frame; the first success wins.
     */
    private val paserList = arrayListOf<AbsDownMsgParser<*, *>>(
            Ver1LiveDataParser(),
            Ver2LiveDataParser(),
            DiscussDownMsgParser())

    var buffer = BigBytesBuffer(0, true, "new paser")

    fun parse(byteArray: ByteArray): ArrayList<DownMsg<*, *>> {
        var list = arrayListOf<DownMsg<*, *>>()
        synchronized(this@ParserGroup) {
            log("parse datasize:${byteArray.size} buffer.size:${buffer.bytesSize()}")
            buffer.put(byteArray)

            val start = System.currentTimeMillis()
            // Each round consumes one message; false ends the loop, keeping any partial frame
            // buffered.
            do {
                var go = parse(list)
                log("leftBytes:${buffer.left().size} ${if (list.isEmpty()) "" else list.last()}")
            } while (go)

            val time = System.currentTimeMillis() - start
            log("parse finish time:$time size:${list.size} buffer.size:${buffer.bytesSize()}")
        }

        return list
    }

    /**
     * Returns true only when a full frame was decoded and removed; an empty buffer, no matching
     * parser or incomplete data return false and leave the buffer untouched.
     */
    private fun parse(list: ArrayList<DownMsg<*, *>>): Boolean {
        var left = buffer.left()
        if (left.isNotEmpty()) {
            var flag = UnsingedUtils.uint8byte2int(left[0]).apply {
                log("magicNum:$this")
            }
            var (parseSuccess, data) = run {
                var result: Pair<Boolean, DownMsg<*, *>?>? = null
                val iterator = paserList.iterator()
                var finish = false
                // 依次交给各解析器，直到有一个解析成功
                while (iterator.hasNext() && !finish) {
                    // A magic mismatch reports failure and incomplete data reports nothing, so
                    // result stays null unless some parser succeeds.
                    iterator.next().onParse(flag, left) { (success, data) ->
                        if (success) {
                            result = Pair(success, data)
                            finish = true
                        }
                    }
                }
                result ?: Pair(false, null)
            }
            if (parseSuccess && data != null) {
                list.add(data)
                log("list.size:${list.size}")
                // Drops the frame's bytes so the next round starts at the following frame.
                buffer.take(data.getLength())
                log("buffer.bytesSize():${buffer.bytesSize()}")

                return true
            }
        }
        return false
    }


    fun clear() {
        synchronized(this@ParserGroup) {
            buffer.clear()
        }
    }

    fun log(text: String) {
        // 日志输出已关闭
    }

    class Ver1DownMsg(head: BasePb<*>, data: Any, length: Int) : DownMsg<BasePb<*>, Any>(head, data, length) {
        /**
         * Rebuilt from the head alone; data is not included.
         */
        override fun getBytes(): ByteArray {
            return DataPaser.convertDataForSend(getHead())
        }
    }

    companion object {
        /**
         * Head bytes then dataBytes go into an exactly sized array; a null dataBytes gives the
         * head only, and e.g. a 12-byte head plus 20 data bytes gives 32 bytes.
         */
        fun generateBytesForSend(baseHeadData: BaseHeadData, dataBytes: ByteArray?): ByteArray {
            val headData = BaseHead(baseHeadData).getBytes()
            val result = ByteArray(headData.size + (dataBytes?.size ?: 0))
            val wrap = ByteBuffer.wrap(result)
            wrap.put(headData)
            if (dataBytes != null) {
                wrap.put(dataBytes)
            }
            return result
        }

        fun convertBasePbToDownMsg(basePb: BasePb<*>): DownMsg<*, *> {
            val ver1MsgParser = Ver1LiveDataParser.ver1MsgParser
            // The length half of the pair is ignored; a null message makes the cast throw.
            val (_, downMsg) = ver1MsgParser.parse(basePb, basePb.rawBody)
            return downMsg as DownMsg<*, *>
        }
    }
}
