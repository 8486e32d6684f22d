package com.galtabex.live.model.livedomain.ver2.parser

/**
 * Ver1 reports a short buffer as PARSE_ERROR_DATA_INCOMPLETE paired with null.
 */
interface Parser <D> {

    /**
     * 返回 Pair<int,data?>
     *     first : 未完成的网络数据包的长度 。   如果是接收到完整的一个网络数据包   为数据包的长度。 如果是收到了未完全解析的数据包。 收到一个完整的数据包需要的总数据量
     *     second : 完全的网络数据包,包括网络数据包的头 .   如果是一个未完全解析的数据包就是null
     */
    fun parse(byteArray: ByteArray):Pair<Int,D?>
}
