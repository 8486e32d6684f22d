/*
 * Reads and writes the ver1 frame, which is a little-endian header followed by a body. The header
 * holds a one-byte magic, a one-byte version, a two-byte protocol id, a four-byte time line, a
 * two-byte body length and a two-byte reserve. generateHeaderInfos decodes the header alone, and
 * getBasePb adds a check that the whole body is present before it copies the body. The
 * convertDataForSend overloads write the same layout, either from a protocol id with a fixed magic
 * and version, or from an existing BasePb.
 */
package com.galtabex.live.model.livedomain.ver1

import com.galtabex.live.APICommon
import com.galtabex.live.getInvokePathString
import com.galtabex.live.model.bean.BasePb
import com.galtabex.live.model.livedomain.getUInt16
import com.galtabex.live.model.livedomain.getUInt32
import com.galtabex.live.model.livedomain.getUInt8

import java.nio.ByteBuffer
import java.nio.ByteOrder

object DataPaser {
    private var TAG = "DataPaser"
    private var MAGIC_NUM: Short = 76
    private var VERSION: Byte = 1

    fun generateHeaderInfos(header: ByteArray): BasePb<*>? {
        // Input that is too short to hold a header yields null and is not treated as an error.
        if (header.size < BasePb.HEAD_LENGTH) {
            return null
        }
        val byteBuffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)

        val data = BasePb<Any>()
        data.magicNum = byteBuffer.getUInt8().toShort()
        data.version = byteBuffer.getUInt8().toShort()
        data.protocolId = byteBuffer.getUInt16()
        data.timeLine = byteBuffer.getUInt32()

        data.bodyLenth = byteBuffer.getUInt16()
        data.reserve = byteBuffer.getUInt16()
        return data
    }

    fun convertDataForSend(protocalid: Int, bodyByte: ByteArray): ByteArray {
        // Sends with a time line of 0.
        return convertDataForSend(protocalid, 0, bodyByte)
    }

    fun convertDataForSend(protocalid: Int, timeLine: Long, bodyByte: ByteArray): ByteArray {
        var result: ByteArray? = null
        val byteBuffer = ByteBuffer.allocate(BasePb.HEAD_LENGTH + bodyByte.size).order(ByteOrder.LITTLE_ENDIAN)
        try {
            byteBuffer.put(MAGIC_NUM.toByte())
            byteBuffer.put(VERSION)

            byteBuffer.putShort(protocalid.toShort())
            // Only the low 32 bits of the time line are written, matching the four bytes read back
            // by getUInt32.
            byteBuffer.putInt(timeLine.toInt())
            // The length field holds 16 bits, so the body size is stored modulo 65536.
            byteBuffer.putShort(bodyByte.size.toShort())
            byteBuffer.putShort(0)  // 预留位
            byteBuffer.put(bodyByte)
            result = byteBuffer.array()
        } catch (e: Exception) {
            e.printStackTrace()
            APICommon.log(TAG, "e = $e")
        }

        return result!!
    }

    fun convertDataForSend(basePb: BasePb<*>): ByteArray {
        // If writing fails, this overload returns an empty array instead of throwing.
        var b: ByteArray = byteArrayOf()
        val byteBuffer = ByteBuffer.allocate(BasePb.HEAD_LENGTH + basePb.rawBody.size).order(ByteOrder.LITTLE_ENDIAN)
        try {
            byteBuffer.put(basePb.magicNum.toByte())
            byteBuffer.put(basePb.version.toByte())

            byteBuffer.putShort(basePb.protocolId.toShort())
            byteBuffer.putInt(basePb.timeLine.toInt())
            byteBuffer.putShort(basePb.rawBody.size.toShort())
            byteBuffer.putShort(basePb.reserve.toShort())
            byteBuffer.put(basePb.rawBody)
            b = byteBuffer.array()
        } catch (e: Exception) {
            e.printStackTrace()
            APICommon.log(TAG, "convertDataForSend error:${e.stackTrace.getInvokePathString(20)}")
        }
        return b
    }

    fun getBasePb(allByte: ByteArray, readBody: Boolean): BasePb<*>? {
        val basePb = generateHeaderInfos(allByte)
        if (basePb != null) {
            // Returns null when the body has not fully arrived. For example, with a bodyLenth of
            // 20, the array must hold the header plus 20 bytes.
            if (allByte.size < basePb.bodyLenth + BasePb.HEAD_LENGTH) {
                return null
            }
            // With readBody false, only the header fields are filled and rawBody is left as it
            // was.
            if (readBody) {
                val body = ByteArray(basePb.bodyLenth)
                System.arraycopy(allByte, BasePb.HEAD_LENGTH, body, 0, basePb.bodyLenth)
                basePb.rawBody = body
            }
        }
        return basePb
    }

}
