/*
 * Buffers log text in a 10 MiB heap ByteBuffer and writes it to a file, running every buffer and
 * file operation as a coroutine on one dedicated "log" thread so the buffer is never touched from
 * two threads. write queues an append, and a background loop drains the buffer every second, or
 * once after ten seconds when autoWrite starts false. flush queues a drain, and release queues a
 * drain, then the closing of the stream and thread.
 */
package com.galtabex.kotlinutils

import java.io.File
import java.io.FileOutputStream
import java.nio.BufferOverflowException
import java.nio.ByteBuffer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

/**
 * 单线程 写文件
 */

class LogWriter(logPath: String, append: Boolean = true, var autoWrite: Boolean = true) {
  /**
   * Capacity is 10 * 1024 * 1024 = 10,485,760 bytes; a single log longer than that still overflows
   * after the drain in write.
   */
  val logBuffer = ByteBuffer.allocate(10 * 1024 * 1024)
  val logThread = newSingleThreadContext("log")
  val logFile = FileOutputStream(File(logPath), append)

  init {
    GlobalScope.launch(logThread) {
      if (!autoWrite) {
        // 非自动写时 只在延时后写一次
        delay(10_000)
        realWrite()
        return@launch
      }
      while (autoWrite) {
        delay(1_000)
        realWrite()
      }
    }
  }


  private fun realWrite() {
    try {
      // flip makes limit() the pending byte count, so 300 appended bytes give a 300-byte array,
      // and clear then reopens the whole buffer.
      logBuffer.flip()
      val byteForWrite = ByteArray(logBuffer.limit())
      logBuffer.get(byteForWrite)
      logBuffer.clear()
      logFile.write(byteForWrite)
    } catch (e: Exception) {
      // ignore
    }
  }


  /**
   * The lock covers only launching; the append itself runs later on the log thread.
   */
  fun write(log: String, block: (String) -> kotlin.Unit = {}) = synchronized(this) {
    GlobalScope.launch(logThread) {
      val bytes = log.toByteArray()
      // Drains first when the text would not fit, for example position 10,485,000 plus 1,000
      // bytes.
      if (logBuffer.position() + bytes.size > logBuffer.capacity()) {
        realWrite()
        block.invoke("logBuffer.position:${logBuffer.position()}")
      }
      try {
        block.invoke("(logBuffer.position() + bytes.size) > logBuffer.capacity():${(logBuffer.position() + bytes.size) > logBuffer.capacity()} (logBuffer.position() + bytes.size):${logBuffer.position() + bytes.size} logBuffer.capacity():${logBuffer.capacity()}")
        logBuffer.put(bytes)
      } catch (e: BufferOverflowException) {
        throw RuntimeException("bytes:${bytes.size} logBuffer.position() + bytes.size:${logBuffer.position() + bytes.size} logBuffer.capacity():${logBuffer.capacity()}", e)

      }
    }
  }


  fun flush() {
    GlobalScope.launch(logThread) {
      realWrite()
    }
  }

  fun release() {
    // The loop stops once the log thread is closed.
    flush()
    autoWrite = false
    GlobalScope.launch(logThread) {
      try {
        logFile.close()
      } catch (e: Exception) {
        // ignore
      }
      logThread.close()
    }
  }


}
