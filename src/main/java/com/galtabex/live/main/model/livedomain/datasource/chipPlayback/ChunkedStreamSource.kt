/*
 * Reads an InputStream in chunks of up to 500 bytes and emits each chunk as its own array, then
 * completes.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.InputStream

class ChunkedStreamSource(val inputStream: InputStream):ObservableOnSubscribe<ByteArray>{
    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<ByteArray>) {
        // use closes the stream before onComplete, and also when read throws.
        inputStream.use {
            val byteArray = ByteArray(500)
            while(true){
                val nextLen = it.read(byteArray)
                if (nextLen <= 0) {
                    break
                } else {
                    // copyOf trims the chunk to the bytes actually read, so the reused buffer
                    // itself is never emitted.
                    emitter.onNext(byteArray.copyOf(nextLen))
                }
            }
        }
        emitter.onComplete()
    }
}
