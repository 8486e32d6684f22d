/*
 * Pairs a user's location rectangle with the pixel bytes cut out for it.
 */
package com.galtabex.live.model.livedomain.player

import com.galtabex.live.model.proto.message.UserLocation

import java.nio.ByteBuffer

data class SizeAbleFrame(
    val userLocation:UserLocation,
    var datas:ByteBuffer?=null
)
