package com.zenletia.galtabex.lesson.afterClass.main

import com.google.gson.annotations.SerializedName

/**
 * 标签
 */
data class Tag(@SerializedName("bdc") val bdc: String? = null,//底边色
               @SerializedName("bgc") val bgc: String? = null,//底色
               @SerializedName("ftc") val ftc: String? = null,//字体颜色
               @SerializedName("text") val text: String? = null)//文字
