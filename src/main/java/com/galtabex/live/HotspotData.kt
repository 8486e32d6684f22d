package com.galtabex.live

/**
 * 热点数据
 */
data class HotspotData(val text: String,// 热点文本
                       val timeline: Int// 热点时间点
)
