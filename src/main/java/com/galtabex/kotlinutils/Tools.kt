/*
 * Two inline helpers: one reads a stream chunk by chunk into a callback, the other returns an
 * iterator's first match.
 */
package com.galtabex.kotlinutils

import java.io.InputStream

/**
 * 读流 不用inputstream.available
 */
inline fun InputStream.read(buffersize: Int = DEFAULT_BUFFER_SIZE, doClose: Boolean = true, block: (ByteArray) -> Unit) {
  val buffer: ByteArray = kotlin.ByteArray(buffersize)

  try {
    while (true) {
      val count = this.read(buffer)
      // read returns -1 at end of stream; copyOf(count) gives the block a new array of only the
      // bytes read, e.g. 100 of 8192.
      if (count <= 0) break
      val bs = buffer.copyOf(count)
      block(bs)
    }
  } finally {
    if (doClose) {
      this.close()
    }
  }
}

/**
 * iterator<T> 通过predicate判断是否符合  返回第一个符合项 没有则返回null
 */
inline fun <T> Iterator<T>.find(predicate: (T) -> Boolean): T? {
  // Consumes elements up to and including the match.
  while (this@find.hasNext()) {
    val next = this@find.next()
    if (predicate(next)) {
      return next
    }
  }
  return null
}
