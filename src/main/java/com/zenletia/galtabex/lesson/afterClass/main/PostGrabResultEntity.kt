package com.zenletia.galtabex.lesson.afterClass.main

import com.google.gson.annotations.SerializedName

/**
 * 抢座结果实体
 */
data class PostGrabResultEntity(@SerializedName("errorCode") val errorCode: Int = -1,
                                @SerializedName("message") val message: String? = "",
                                @SerializedName("errorMsg") val errorMsg: String? = "")
