/*
 * Converts milliseconds to PCM byte counts and back at 96 bytes a millisecond: 10 ms is 960 bytes.
 */
@file:JvmName("OpusDecoderKt")

package com.galtabex.live.main.model.livedomain.player

fun toSampleRateSize(time: Int): Int {
    return time * 2 * 48
}

@JvmName("intToSampleRateSize")
fun Int.toSampleRateSize(): Int = toSampleRateSize(this)

fun toTime(bytes: Int): Int {
    return bytes / 48 / 2
}
