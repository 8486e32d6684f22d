/*
 * Parses incoming byte arrays and passes each discussion message to the callbacks registered for
 * its protocol type. Parsing, registration and clearing all run on one single-thread dispatcher,
 * so they execute one at a time in the order they were called.
 */
package com.galtabex.discuss.datasource

import com.galtabex.discuss.common.log
import com.galtabex.live.discuss.packet.ProtocolType
import com.galtabex.live.model.livedomain.ver2.ParserGroup
import com.galtabex.live.model.livedomain.ver2.parser.DiscussHeader
import com.galtabex.live.model.livedomain.ver2.parser.DownMsg
import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

class DataManager {
    val TAG = "DataManager"
    /**
     * Holds the callbacks for each protocol type in the order they were registered. Each callback
     * receives the message payload and the header's time line.
     */
    val msgListeners: HashMap<ProtocolType, ArrayList<Function2<Any, Int, Unit>>> = HashMap()
    val parserGroup: ParserGroup = ParserGroup()

    // Single thread so that parsing and listener changes never run concurrently
    val parseThread: ExecutorCoroutineDispatcher = Executors.newSingleThreadExecutor()
            .asCoroutineDispatcher()

    fun parseAndNotify(bytes: ByteArray) {
        log(TAG, "parseAndNotify:${bytes.size}")
        GlobalScope.launch(parseThread) {
            parserGroup.parse(bytes)
                    .forEach { downMsg ->
                        downMsg as DownMsg
                        val header = downMsg.head
                        // Only messages whose head is a DiscussHeader are delivered. A null
                        // payload makes the !! throw, which ends delivery for this batch.
                        if (header is DiscussHeader) {
                            msgListeners[header.head.protocol]?.forEach {
                                it(downMsg.data!!, header.head.timeLine)
                            }
                            log(TAG, "discuss datas:${downMsg.data}")
                        }

                    }
        }
    }


    /**
     * The cast to D is unchecked, so a wrong type fails only where the callback uses the value.
     */
    fun <D : Any> setMsgListener(protocolType: ProtocolType, callback: (D, Int) -> Unit) {
        GlobalScope.launch(parseThread) {
            if (msgListeners[protocolType] == null)
                msgListeners[protocolType] = ArrayList()
            msgListeners[protocolType]!!.add { data, timeline ->
                callback(data as D, timeline)
            }
        }
    }


    /**
     * Parses queued before this call still deliver to the old listeners before they are dropped.
     */
    fun clear() {
        GlobalScope.launch(parseThread) {
            msgListeners.clear()
        }
    }
}
