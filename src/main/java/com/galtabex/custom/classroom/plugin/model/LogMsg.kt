package com.galtabex.custom.classroom.plugin.model

import com.google.gson.annotations.SerializedName

/**
 * Describe <h3>插件打印log 日志的},第一个参数</h3>
 */
data class LogMsg(@SerializedName("logText") val logText:String)
