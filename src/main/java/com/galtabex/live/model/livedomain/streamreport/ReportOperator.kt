package com.galtabex.live.model.livedomain.streamreport

/**
 * 给stream report 传进一个操作器，用于获取缓存文件存放目录与上报数据的接口
 *
 * 使用示例:
 *
 * StreamReporter.init(reportOperator)
 *
 * 上报:
 * StreamReporter.report(type,byteArray)
 */
interface ReportOperator {

    val cachePath: String

    fun log(text: String)

    /**
     * StreamReporter caches data on fail and deletes cached files on success.
     */
    fun send(data: ByteArray, success: () -> Unit = {}, fail: () -> Unit = {})
}
