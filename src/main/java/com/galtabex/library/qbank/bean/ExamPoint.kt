/*
 * Serializable Gson-mapped knowledge point with its id, name and test frequency, so it can travel
 * as one object through Java serialization.
 */
package com.galtabex.library.qbank.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExamPoint (
        @SerializedName("frequence")
        val frequence: Int,     //考查频次
        @SerializedName("id")
        val id: Int,            //知识点id
        @SerializedName("knowledgeName")
        val knowledgeName: String   //知识点名称
) : Serializable
