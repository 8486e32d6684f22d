/*
 * Pairs an audio byte array with a caller-supplied creation timestamp.
 */
package com.galtabex.live.main.model.livedomain.player.audio.echo

class EchoItem(val data: ByteArray, val createTime: Long)
