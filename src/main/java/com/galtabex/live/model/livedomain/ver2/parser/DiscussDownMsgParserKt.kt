/*
 * Maps each discussion protocol type to the protobuf parser for its packet message, used when a
 * frame body is decoded. It holds 16 entries covering both up and down packet types, and each key
 * appears once. A lookup for a type missing here returns null, and the body then stays as raw
 * bytes.
 */
package com.galtabex.live.model.livedomain.ver2.parser

import com.google.protobuf.GeneratedMessageV3
import com.galtabex.live.discuss.packet.DownCloseNoticePacket
import com.galtabex.live.discuss.packet.DownDiscussBanPacket
import com.galtabex.live.discuss.packet.DownDiscussConnectPacket
import com.galtabex.live.discuss.packet.DownDiscussMessageDeletePacket
import com.galtabex.live.discuss.packet.DownDiscussMessagePacket
import com.galtabex.live.discuss.packet.DownDiscussRecoverPacket
import com.galtabex.live.discuss.packet.DownExternalPacket
import com.galtabex.live.discuss.packet.DownLearnCountPacket
import com.galtabex.live.discuss.packet.DownOnlineCountPacket
import com.galtabex.live.discuss.packet.ProtocolType
import com.galtabex.live.discuss.packet.UpDiscussBanPacket
import com.galtabex.live.discuss.packet.UpDiscussConnectPacket
import com.galtabex.live.discuss.packet.UpDiscussMessageDeletePacket
import com.galtabex.live.discuss.packet.UpDiscussMessagePacket
import com.galtabex.live.discuss.packet.UpDiscussRecoverPacket
import com.galtabex.live.discuss.packet.UpExternalPacket
import com.galtabex.live.discuss.packet.UpUserExitPacket

/**
 * A mutable HashMap shared by every parser instance; the decoding path only reads it, and get
 * returns null for absent keys.
 */
val allDiscussPbs = hashMapOf<ProtocolType, com.google.protobuf.Parser<out GeneratedMessageV3>>(
        ProtocolType.downDiscussConnectPacket to DownDiscussConnectPacket.parser(),
        ProtocolType.upDiscussMessagePacket to UpDiscussMessagePacket.parser(),
        ProtocolType.downDiscussMessagePacket to DownDiscussMessagePacket.parser(),
        ProtocolType.upDiscussBanPacket to UpDiscussBanPacket.parser(),
        ProtocolType.downDiscussBanPacket to DownDiscussBanPacket.parser(),
        ProtocolType.upDiscussRecoverPacket to UpDiscussRecoverPacket.parser(),
        ProtocolType.downDiscussRecoverPacket to DownDiscussRecoverPacket.parser(),
        ProtocolType.downOnlineCountPacket to DownOnlineCountPacket.parser(),
        ProtocolType.downCloseNoticePacket to DownCloseNoticePacket.parser(),
        ProtocolType.upDiscussConnectPacket to UpDiscussConnectPacket.parser(),
        ProtocolType.upUserExitPacket to UpUserExitPacket.parser(),
        ProtocolType.downExternalPacket to DownExternalPacket.parser(),
        ProtocolType.upExternalPacket to UpExternalPacket.parser(),
        ProtocolType.downLearnCountPacket to DownLearnCountPacket.parser(),
        ProtocolType.downDiscussMessageDeletePacket to DownDiscussMessageDeletePacket.parser(),
        ProtocolType.upDiscussMessageDeletePacket to UpDiscussMessageDeletePacket.parser()
)
