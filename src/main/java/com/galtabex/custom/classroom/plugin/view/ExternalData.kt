/*
 * Pairs a protocol number with a protobuf ByteString message body.
 */
package com.galtabex.custom.classroom.plugin.view

import com.google.protobuf.ByteString

data class ExternalData(
        val protocolid: Int, // 协议号
        val body: ByteString, //消息内容
)
