/*
 * Contract for objects that accept encoded byte chunks tagged with a timeline.
 */
package com.galtabex.h264

interface IDecoder {
    fun putBytes(byteArray: ByteArray, timeline: Long)
}
