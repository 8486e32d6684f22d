package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction

/**
 * 文件说明：跳转后的数据Bean
 */
data class SeekResult(val seekId: Int, val data: List<LiveAction<*>>)
