/*
 * Gson-mapped lesson block nested in the live-lesson response, holding the sub-class id, its name
 * and the in-class award address, each possibly null.
 */
package com.zenletia.galtabex.play.onlineplay.model.bean

import com.google.gson.annotations.SerializedName

data class LessonVO(
        /**
         * 课程 id
         */
        @SerializedName("subClassId")
        val subClassId: String?,
        /**
         * 课程的名称
         */
        @SerializedName("subClassName")
        val subClassName: String?,
        /**
         * 课堂奖励的地址
         */
        @SerializedName("inClassAwardUrl")
        val inClassAwardUrl: String?
)
