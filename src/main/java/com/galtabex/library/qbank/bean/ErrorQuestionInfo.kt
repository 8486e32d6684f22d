package com.galtabex.library.qbank.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 描述： 错题信息
 */
data class ErrorQuestionInfo(
        @SerializedName("answers") val answers: ArrayList<Int>, //用户当前答案
        @SerializedName("questionId") val questionId: String,   //试题id
        @SerializedName("utime") val utime: Long,               //交卷时间
        @SerializedName("cost") val cost: Long                  //答题的时间
) : Serializable {

}
