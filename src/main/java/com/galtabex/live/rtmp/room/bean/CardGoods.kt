/*
 * Wraps a non-null list of Good items under a single goods field.
 */
package com.galtabex.live.rtmp.room.bean

data class CardGoods(
    val goods: List<Good>
)
