package com.galtabex.live

/**
 * hls 播放信息，是一个集合，由服务器一次性下发
 */
data class HlsData(
    val url: String,
    val md5: String,
    val key: String // 解密的key
)
