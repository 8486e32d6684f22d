/*
 * Stateless helpers for unsigned widths and byte arrays. The getUint* methods mask signed values
 * into their unsigned range. The getUint*Bytes and *byte2* methods convert little-endian.
 * shortToByteArray, intToByteArray and longToByteArray write the most significant byte first.
 */
package com.galtabex.live.model.livedomain

import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

object UnsingedUtils {

    // 将无符号8位字节转换为short类型
    fun getUint8(s: Short): Short {
        // Keeps only the low 8 bits, e.g. -1 becomes 255.
        return (s.toInt() and 0xFF).toShort()
    }


    // 将无符号的16位短数据转换为整数表示
    fun getUint16(i: Int): Int {
        return 0xFFFF and i
    }


    // 将无符号的32位长整型转换为长整数表示。
    fun getUint32(l: Long): Long {
        return 0xFFFFFFFFL and l
    }

    // 取后半部分并倒序
    fun reversAndcut(bytes: ByteArray): ByteArray {
        // Copies from offset size/2; with an odd size such as 5, bytes 2 and 3 are taken and the
        // last byte is left out.
        val result = ByteArray(bytes.size / 2)
        System.arraycopy(bytes, bytes.size / 2, result, 0, bytes.size / 2)


        return reverse(result)
    }

    fun reverse(array: ByteArray): ByteArray {
        // Reverses in place, so the caller's array itself is changed and returned.
        array.reverse()
        return array
    }

    /**
     * 实现小头存储的Uint32转字节数组
     */
    fun getUint32Bytes(l: Long): ByteArray {
        val byteBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
        // Only the low 32 bits of l are written, least significant first, so 1 gives 01 00 00 00.
        byteBuffer.putInt(l.toInt())
        return byteBuffer.array()
    }


    /**
     * 实现小头存储的Uint16转字节数组
     */
    fun getUint16Bytes(i: Int): ByteArray {
        val byteBuffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.putShort(i.toShort())
        return byteBuffer.array()
    }


    /**
     * 实现小头存储的Uint8转字节数组
     */
    fun getUint8Bytes(s: Short): ByteArray {
        val byteBuffer = ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.put(s.toByte())
        return byteBuffer.array()
    }


    /**
     * Uint32的字节数组转数值
     */
    fun uint32byte2long(res: ByteArray): Long {
        val buffer = ByteBuffer.wrap(res).order(ByteOrder.LITTLE_ENDIAN)
        // Reads the first four bytes little-endian and widens them to a non-negative Long; fewer
        // than four bytes makes ByteBuffer throw BufferUnderflowException.
        return buffer.getUInt32()
    }


    fun uint16byte2int(res: ByteArray): Int {
        val buffer = ByteBuffer.wrap(res).order(ByteOrder.LITTLE_ENDIAN)
        return buffer.getUInt16()
    }

    fun uint8byte2int(b: Byte): Int {
        // readUnsignedByte yields 0 to 255, so byte -1 gives 255.
        val inputStream = DataInputStream(ByteArrayInputStream(byteArrayOf(b)))
        return inputStream.readUnsignedByte()
    }


    fun shortToByteArray(s: Short): ByteArray {
        val targets = ByteArray(2)
        for (i in 0..1) {
            // Index 0 takes the high 8 bits, so 0x0102 gives 01 02.
            val offset = 8 * (targets.size - 1 - i)
            targets[i] = (0xff and (s.toInt() ushr offset)).toByte()
        }
        return targets
    }


    fun intToByteArray(s: Int): ByteArray {
        val intLength = 4
        val buffer = ByteBuffer.allocate(intLength).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until intLength) {
            val offset = 8 * (intLength - 1 - i)
            // Single-byte puts ignore the buffer's byte order, so the output is big-endian:
            // 0x01020304 gives 01 02 03 04.
            buffer.put((0xff and (s ushr offset)).toByte())
        }
        return buffer.array()
    }


    fun longToByteArray(s: Long): ByteArray {
        val targets = ByteArray(8)
        for (i in 0..7) {
            val offset = 8 * (targets.size - 1 - i)
            // The shift runs from 56 down to 0, so the eight bytes come out most significant
            // first.
            targets[i] = ((s ushr offset) and 0xffL).toInt().toByte()
        }
        return targets
    }

}
