/*
 * Frames report bodies with a four-byte little-endian header and hands them to the ReportOperator,
 * appending any packet whose send fails to a cache file under cachePath. init must run first,
 * because every path reads the lateinit operator; init also resends each cached file whole and
 * deletes it once that send succeeds. Cache writes and resend work run as coroutines on one named
 * thread context.
 */
package com.galtabex.live.model.livedomain.streamreport

import com.galtabex.live.model.livedomain.ver2.MAGIC_NUM_REPORT
import com.galtabex.live.newKcThreadContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 上报处理器，
 *
 * 上报前使用 init(reportOperator) 进行初始化时传入的对象须实现 ReportOperator 接口
 *
 * 责任:
 *      将上报的二进制数据打包成约定协议
 *      如果上报失败，负责将数据写入缓存文件
 *      启动的时候，检查缓存文件，有的话，全部上报
 *      写入缓存前，检查当前缓存文件大小，超过 1MB 则新建文件
 *
 * @see ReportOperator
 */
object StreamReporter {

    private lateinit var reportOperator: ReportOperator

    private val streamReportThread = newKcThreadContext("steamReport")

    /**
     * The getter rotates files: the current file is reused while its length is at most 1,048,576
     * bytes, and once it is larger a new file named by the current milliseconds replaces it.
     */
    private var currCacheFile: File? = null
        get() {
            if (field != null && field!!.length() <= 1_024 * 1_024) return field
            val createTime = System.currentTimeMillis()
            reportOperator.log("create stream file:$createTime")
            field = File("${reportOperator.cachePath}${File.separator}${createTime}")
            return field
        }

    /**
     * 初始化上报处理器，
     */
    fun init(reportOperator: ReportOperator) {
        this.reportOperator = reportOperator
        File(reportOperator.cachePath).also {
            GlobalScope.launch(streamReportThread) {
                if (it.exists()) {
                    // Each file is read entirely and sent as one payload, so it may hold several
                    // framed packets; a failed send leaves the file in place for a later init.
                    it.listFiles()?.takeIf { it.isNotEmpty() }?.forEach { everyFile ->
                        reportOperator.send(FileInputStream(everyFile).use { input -> input.readBytes() }, success = {
                            GlobalScope.launch(streamReportThread) {
                                reportOperator.log("delete stream file:${everyFile.name}")
                                everyFile.delete()
                            }
                        })
                    }
                } else {
                    // 目录不存在，则新建
                    it.mkdirs()
                }
            }
        }
    }

    /**
     * 上报二进制数据
     */
    private fun report(byteArray: ByteArray) {
        reportOperator.send(byteArray, fail = {
            GlobalScope.launch(streamReportThread) {
                // 数据发送失败时，写入缓存文件
                val file = getCacheFile()
                reportOperator.log("cache report")
                // Opened in append mode so that successive failed packets pile up in the same
                // file.
                FileOutputStream(file, true).use { fileOutputStream ->
                    fileOutputStream.write(byteArray)
                    fileOutputStream.flush()
                }
            }
        })
    }

    internal fun getCacheFile(): File {
       return currCacheFile!!
    }

    /**
     * 自定义上报协议，加上头部描述（小端序）
     * |--头部 0xf4 (1字节)--|--上报类型 (1字节)--|--长度 (2字节)--|--数据--|
     */
    fun generateDatas(type: Int, body: ByteArray): ByteArray {
        // The body gets 4 header bytes: a 10-byte body yields 14 bytes, with the length written as
        // 0x0A, 0x00.
        ByteBuffer.allocate(body.size + 4).order(ByteOrder.LITTLE_ENDIAN).let {
            it.put(MAGIC_NUM_REPORT.toByte())
            it.put(type.toByte())
            it.putShort(body.size.toShort())
            it.put(body)
            return it.array()
        }
    }

    /**
     * 上报协议，对外接口，只要传入业务需要，业务接收端需要接收的数据类型，上报数据内容
     */
    fun report(type: Int, body: ByteArray) {
        // Public entry point; generateDatas keeps only the low byte of type.
        reportOperator.log("report type:${type}")
        report(generateDatas(type, body))
    }
}
