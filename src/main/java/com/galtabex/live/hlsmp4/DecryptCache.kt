/*
 * Keeps byte arrays as files in Env.decryptDir, each named by an md5 string, and uses them to
 * restore a local file that no longer hashes to that md5. cache writes an entry and realGetCache
 * reads one back, and hasCache and resetFile build on that read. getCache checks the file's hash,
 * tries resetFile, and then checks again before returning the entry.
 */
package com.galtabex.live.hlsmp4

import com.galtabex.live.Env
import com.galtabex.live.getFileMD5
import com.galtabex.live.getMd5
import com.galtabex.live.utils.log
import com.galtabex.live.utils.newKcThreadContext

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 用作请求到的ts文件的缓存，在加解密过程中，使用该缓存， 单利创建
 */
object DecryptCache {

    val decryptThread = newKcThreadContext("decrypt")

    fun cache(md5: String, encryptData: ByteArray) {
        log("cache waste data")
        // An existing entry under the same md5 is replaced, because FileOutputStream truncates the
        // file before writing.
        val file = File(Env.decryptDir, md5)
        with(FileOutputStream(file)) {
            write(encryptData)
            flush()
            close()
        }
    }

    fun getCache(file: File, md5: String): ByteArray? {
        log("getCache")
        // The !! throws a NullPointerException whenever getFileMD5 returns null.
        val filemd5 = getFileMD5(file)!!
        if (filemd5 == md5) {
            log("getCache1")
            return realGetCache(md5)
        } else {
            log("getCache2")
//               1.1 丢失or改变文件，需要增加该文件头512byte
            val bytes = ByteArray(512)
            // Saves the file's first 512 bytes, or fewer if the file is shorter, before resetFile
            // may overwrite it.
            FileInputStream(file).use { it.read(bytes) }
            // resetFile writes only when an entry for md5 exists, so with no entry the second hash
            // check sees the file unchanged.
            resetFile(file, md5)
            val filemd5 = getFileMD5(file)!!//一般只所以这里会多一个判断，是因为在4的判断逻辑中有重置文件的动作

            if (filemd5 == md5) {
                log("getCache3")
                // This lookup names the cache file by the md5 argument, as cache() does.
                val cacheByteArr = with(File(Env.decryptDir, md5)) {
                    //这里应该不是用name，应该用文件的md5
                    if (exists()) {
                        readBytes()
                    } else {
//                            1.2  拿不到，先保存512byte，下次请求下载整个文件

                        FileOutputStream(file).use { it.write(bytes) }
                        null
                    }
                }
                return cacheByteArr
            } else {
                log("getCache4")
            }
            return null
        }
    }

    private fun realGetCache(md5: String): ByteArray? {
        return with(File(Env.decryptDir, md5)) {
            if (exists()) {
                readBytes()
            } else {
                null
            }
        }
    }

    fun clearCache(md5: String) {
        log("clearCache")
        val startTime = System.currentTimeMillis()
        with(File(Env.decryptDir, md5)) {
            if (exists()) {
                delete()
            }
        }
        val useTime = System.currentTimeMillis() - startTime
        log("clearCache finish:${useTime}")
    }

    fun hasCache(md5: String): Boolean {
        // Returns true when the entry file exists, and realGetCache reads the whole entry to
        // decide this.
        return realGetCache(md5) != null
    }

    /**
     * 判断是否文件丢失，若是就从缓存中拿
     */
    fun resetFile(mp4File: File, md5: String) {
        val startTime = System.currentTimeMillis()
        val filemd5 = getFileMD5(mp4File)
        if (filemd5 != md5) {
            realGetCache(md5)?.let {
                with(BufferedRandomAccessFile(mp4File, "rw")) {
                    this@DecryptCache.log("reset file")
                    write(it)
                    close()
                }
            }
        }
        val useTime = System.currentTimeMillis() - startTime
        // Hashes mp4File again for the log, so the logged value shows whether the reset made it
        // match md5.
        log("reset file finish filemd5:${mp4File.getMd5()} origin:${md5} time:${useTime}")
    }

    fun runJob(block: suspend () -> Unit) {
        // GlobalScope gives the job no parent scope, so it keeps running after the caller is gone
        // and cannot be cancelled through one.
        GlobalScope.launch(decryptThread) { block() }
    }
}
