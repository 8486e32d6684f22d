/*
 * Defines how a discussion data source is started, stopped and asked for data from a time line.
 */
package com.galtabex.discuss.datasource

interface IDiscussDataSource {


    fun start()

    fun stop(sendCloseToServer:Boolean)


    /**
     * 加载数据
     */
    fun loadData(timeLine: Long)
}
