/*
 * Wraps a downstream message and handles both protocol versions by checking the head's type: a
 * BasePb head means VER1, any other head is treated as a VER2 BaseHeadData. Protocol id, version
 * and head accessors all branch on this check. PB is computed once at construction: VER1 yields
 * the message data, VER2 yields the whole message, through an unchecked cast. The extra properties
 * expose the same values under separate JVM names.
 */
package com.galtabex.live.model.bean

import com.galtabex.live.model.livedomain.ProtocolIds
import com.galtabex.live.model.livedomain.ver2.BaseHeadData
import com.galtabex.live.model.livedomain.ver2.parser.DownMsg

//兼容 ver1版本的命令  和ver2版本的命令
class LiveAction<DATA>(val downMsg: DownMsg<*, *>) {

    /**
     * In VER2 the head must be a BaseHeadData, or the cast throws; msgType is widened to Int.
     */
    fun getProtocolId(): Int =
        when (downMsg.head) {
            is BasePb<*> -> (downMsg.head as BasePb<*>).protocolId
            else -> (downMsg.head as BaseHeadData).msgType.toInt()
        }

    //ver1版本使用的协议体  为兼容 前期的版本使用
    fun getBasePb(): BasePb<*>? = when (downMsg.head) {
        is BasePb<*> -> downMsg.head as BasePb<*>
        else -> null
    }

    //获取下行数据包的版本号
    val ver: DownMsgType @JvmName("verValue") get() = getVer()

    fun getVer() = if (downMsg.head is BasePb<*>) DownMsgType.VER1 else DownMsgType.VER2

    fun getBaseHead(): BaseHeadData? =
        when (downMsg.head) {
            is BaseHeadData -> (downMsg.head as BaseHeadData)
            else -> null
        }

    /**
     * The cast is unchecked because of erasure, so a wrong DATA type fails only where PB is used.
     */
    @JvmField
    val PB: DATA = when (downMsg.head) {
        is BasePb<*> -> downMsg.data as DATA
        else -> downMsg as DATA
    }

    fun getPB(): DATA {
        return PB
    }

    val pb: DATA get() = PB
    val pB: DATA @JvmName("pBValue") get() = PB
    val basePb: BasePb<*>? @JvmName("basePbValue") get() = getBasePb()
    val protocolId: Int @JvmName("protocolIdValue") get() = getProtocolId()

    override fun toString(): String {
        // Audio and video block payloads are not printed; for other ids PB!! throws if PB is null.
        return "LiveAction{" +
                "timeline=${if (downMsg.head is BasePb<*>) (downMsg.head as BasePb<*>).timeLine else 0L}\n" +
                "basePb=$downMsg" +
                ",protocolId:${getProtocolId()}" +
                " PB='${if (getProtocolId() == ProtocolIds.MSG_DOWN_AUDIO_BLOCK || getProtocolId() == ProtocolIds.MSG_DOWN_VIDIO_BLOCK) "audo or video" else PB!!.toString()}\'" +
                '}'
    }

    companion object {
        private const val TAG = "LiveAction"
    }

}
