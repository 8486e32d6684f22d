/*
 * Defines the shared ver2 flag and type bits, and the contract that pairs decoded data with its
 * serialized bytes.
 */
package com.galtabex.live.model.livedomain.ver2

val MSG_FLAG_T_CLOSE: Byte = 0b00000000
var MSG_FLAG_T_OPEN: Byte = 0b00000001
    private set
var MSG_TYPE_PING: Byte = 0b00000001
    private set
var MSG_TYPE_PONG: Byte = 0b00000010
    private set

interface IMsg<DATA> {
    fun getBytes(): ByteArray
    var data: DATA?
}
