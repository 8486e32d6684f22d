/*
 * Extension functions that widen signed types to unsigned values, mostly by masking. They also
 * read unsigned fields or byte slices from a ByteBuffer, advancing its position as the plain reads
 * do.
 */
package com.galtabex.live.model.livedomain

import java.math.BigInteger
import java.nio.ByteBuffer

fun Byte.toUnsigned(): Int = toInt() and 0xFF

fun Short.toUnsigned(): Int = 0xFFFF and toInt()

fun Int.toUnsigned(): Long = toLong() and 0xFFFFFFFFL

// 无符号 long 转 BigInteger：先无符号除以 10，再拼接商与余数
fun Long.toUnsigned(): BigInteger {
    // ushr(1)/5 is an unsigned divide by 10; for 123 this gives 61/5 = 12 with remainder 3, and
    // joining them yields "123".
    val quot = ushr(1) / 5
    val rem = this - quot * 10
    return BigInteger("${quot}${rem}")
}

fun ByteBuffer.getUInt32() = int.toUnsigned()

fun ByteBuffer.getUInt16() = short.toUnsigned()

fun ByteBuffer.getUInt8() = get().toUnsigned()

fun ByteBuffer.getBytes(len: Int): ByteArray? {
    var result: ByteArray? = null
    // When fewer than len bytes remain, the method returns null and leaves the position unchanged.
    if (remaining() >= len) {
        result = ByteArray(len)
        get(result)
    }
    return result
}


fun Number.toUnsingedBytes(): ByteArray {
    // Each type maps to a narrower width: Short to 1 byte, Int to 2 and Long to 4; any other
    // Number type throws.
    return when (this) {
        is Short -> UnsingedUtils.getUint8Bytes(this)
        is Int -> UnsingedUtils.getUint16Bytes(this)
        is Long -> UnsingedUtils.getUint32Bytes(this)
        is Byte -> byteArrayOf(this)
        else -> throw  RuntimeException("error for type")
    }
}


fun Byte.toBinaryString(): String {
    // Adding 0x100 forces nine binary digits, so dropping the first keeps the leading zeros: 5
    // gives "00000101".
    return Integer.toBinaryString((this.toInt() and 0xFF) + 0x100).substring(1)
}

fun Int.toBinaryString(): String {
    return Integer.toBinaryString(this)
}
