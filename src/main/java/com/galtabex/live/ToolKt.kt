/*
 * Shared helpers compiled into the JVM class ToolKt: cached single-thread coroutine dispatchers, a
 * bulk take from blocking deques, MD5 of files, streams and strings as lowercase hex, stack-trace
 * call paths, time formatting and ByteBuffer slicing. Every MD5 helper ends in getInputStreamMd5,
 * which reads the stream to its end and closes it before hex() renders the digest. Dispatchers
 * stay in threadMap until releaseAllCoroutineDispatcher closes and forgets them.
 */
@file:JvmName("ToolKt")

package com.galtabex.live

import com.galtabex.live.ui.TimeFormateUtil
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.newSingleThreadContext

val threadMap = HashMap<String, CoroutineDispatcher>()

/**
 * Repeated calls with one name return the same dispatcher, so they share one thread.
 */
fun newKcThreadContext(name: String): CoroutineDispatcher {
    return if (threadMap[name] == null) {
        val coroutineDispatcher = newSingleThreadContext(name).apply {
            cancel()
        }
        threadMap[name] = coroutineDispatcher
        coroutineDispatcher
    } else {
        threadMap[name]!!
    }
}

/**
 * Closing executor-backed dispatchers ends their threads; after the clear, newKcThreadContext
 * creates fresh ones.
 */
fun releaseAllCoroutineDispatcher() {
    if (threadMap.isEmpty()) return
    threadMap.values.forEach { coroutineDispatcher: CoroutineDispatcher ->
        coroutineDispatcher.cancel()
        (coroutineDispatcher as? ExecutorCoroutineDispatcher)?.close()
    }
    threadMap.clear()
}

/**
 * Takes exactly count head elements or none: with size 3 and count 5 the result is empty and the
 * source is untouched.
 */
fun <E> BlockingDeque<E>.takeOf(count: Int): BlockingDeque<E> {
    val newQueue = LinkedBlockingDeque<E>()
    if (size >= count) {
        for (index in 0 until count) {
            newQueue.add(take())
        }
    }
    return newQueue
}


/**
 * 参数真实存在且为文件时，返回文件的MD5值，如果不存在或不为文件，则返回null
 */
fun getFileMD5(file: File): String? {
    // Missing paths and directories yield null before any stream is opened.
    if (!file.isFile) {
        return null
    }
    val fileInputStream = FileInputStream(file)
    try {
        return getInputStreamMd5(fileInputStream).also {
            fileInputStream.close()
        }
    } catch (e: Exception) {
        // Read failures become null instead of propagating.
        return null
    } finally {
        fileInputStream.close()
    }
}

@JvmName("fileMD5")
fun File.getFileMD5(): String? = getFileMD5(this)

/**
 * 参数真实存在且为文件时，返回文件的MD5值，如果不存在或不为文件，则返回null
 */
fun File.getMd5(): String? {
    if (!isFile) {
        return null
    }
    return FileInputStream(this).getMd5()
}

/**
 * 返回输入流的MD5值
 */
fun InputStream.getMd5(): String {
    return getInputStreamMd5(this)
}

/**
 * 返回String的MD5值
 */
fun String.getMd5(): String {
    // Hashes the string's UTF-8 bytes, Kotlin's default for toByteArray.
    return ByteArrayInputStream(toByteArray()).getMd5()
}

fun getInputStreamMd5(fileInputStream: InputStream): String {
    val messageDigest = MessageDigest.getInstance("MD5")
    try {
        val buffer = ByteArray(8192)
        var len: Int
        // The loop stops at end of stream (-1) and also on a zero-length read.
        while (fileInputStream.read(buffer).also { len = it } > 0) {
            // copyOf(len) feeds only the bytes this read filled, so leftovers from an earlier,
            // longer read are not hashed.
            messageDigest.update(buffer.copyOf(len))
        }
    } finally {
        fileInputStream.close()
    }
    // The 16 digest bytes become 32 hex characters.
    return messageDigest.digest().hex()
}


/**
 * Each byte gives two characters: byte -1 is 0xFF, or 0x100 gives "1ff", kept as "ff"; byte 10
 * gives "10a", kept as "0a".
 */
fun ByteArray.hex(): String {
    val sb = StringBuffer()
    forEach {
        //加上0x100保证每个字节输出两位
        sb.append(Integer.toHexString(0xFF.and(it.toInt()) or 0x100).substring(1, 3))
    }
    return sb.toString()
}


fun invocationPath(any: Any, methodCount: Int) {
    val stackTrace = Thread.currentThread().stackTrace
    APICommon.log(any.javaClass.simpleName, stackTrace.getInvokePathString(methodCount).toString())
}

/**
 * Prints frames from index methodCount down to 1, skipping indexes past the array end; index 0 is
 * never printed.
 */
fun Array<out StackTraceElement>.getInvokePathString(methodCount: Int): StringBuilder {
    var level = ""
    val builder = StringBuilder()
    var i = methodCount
    while (i >= 1) {
        val stackIndex = i
        if (stackIndex >= size) {
            //超出堆栈深度时跳过
            i--
            continue
        }
        builder.append("║ ")
                .append(level)
                .append(getSimpleClassName(this[i].className))
                .append(".")
                .append(this[i].methodName)
                .append(" ")
                .append(" (")
                .append(this[i].fileName)
                .append(":")
                .append(this[i].lineNumber)
                .append(")")
                .append("\n")
        // Each later, nearer frame is indented three more spaces, so the outermost selected caller
        // appears first at column zero.
        level += "   "
        i--
    }
    return builder
}

@JvmName("invokePathString")
fun getInvokePathString(stackTrace: Array<out StackTraceElement>, methodCount: Int) = stackTrace.getInvokePathString(methodCount)


/**
 * "a.b.C" becomes "C"; a name without dots is returned whole, since lastIndexOf gives -1.
 */
private fun getSimpleClassName(name: String): String {
    val lastIndex = name.lastIndexOf(".")
    return name.substring(lastIndex + 1)
}


fun Number.toTimeFormate(layer: Int): String {
    return TimeFormateUtil.getTimeFormate(toLong(), layer).str
}

fun ByteBuffer.slice(from: Int, to: Int): ByteBuffer {
    // Restoring the full limit first keeps position(from) from being rejected when from exceeds
    // the old limit.
    limit(capacity())
    position(from)
    limit(to)
    // The slice shares this buffer's content from index from to to; this buffer keeps position
    // from and limit to afterwards.
    return slice()
}
