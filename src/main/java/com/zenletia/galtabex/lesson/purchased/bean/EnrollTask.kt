/*
 * Describes one prerequisite task inside Enroll.enrollTasks, with its display texts, the url the
 * button opens and its own force flag. Gson fills each property by its key.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName

data class EnrollTask(
        @SerializedName("desc") val desc: String? = null,//描述
        @SerializedName("enrollName") val enrollName: String? = null,//名字
        @SerializedName("enrollType") val enrollType: Int? = null,//前置任务类型
        @SerializedName("enrollUrl") val enrollUrl: String? = null,//前置任务页面的url,按钮跳转用
        @SerializedName("forceStatus") val forceStatus: Int? = null,//是否必须完成报名信息, 0：否，1：是
        @SerializedName("status") val status: Int? = null,
        @SerializedName("subDesc") val subDesc: String? = null,//子描述
        @SerializedName("actionDesc") val actionDesc: String? = null,//前置按钮文字
        @SerializedName("taskAction") val taskAction: Int? = 0,
)
