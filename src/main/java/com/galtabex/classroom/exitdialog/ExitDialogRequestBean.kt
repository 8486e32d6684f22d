package com.galtabex.classroom.exitdialog

import com.google.gson.annotations.SerializedName

/**
 * Gson response for the exit pop-up. Every field is nullable, so missing keys stay null.
 */
data class ExitDialogRequestBean(
    /**
     * 0、不弹：隐藏弹框，直接退出直播间
     * 1、弹框：展示弹框内容，包括 popTitle ，popText ，popButton
     */
    @SerializedName("lessonRecordPop")
    val lessonRecordPop: Int? = null,

    /**
     * Button 上的文案
     */
    @SerializedName("popButton")
    val popButton: String? = null,

    /**
     * Tip 文案
     */
    @SerializedName("popText")
    val popText: String? = null,

    /**
     * Title 文案
     */
    @SerializedName("popTitle")
    val popTitle: String? = null
)
