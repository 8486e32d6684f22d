/*
 * Gson-mapped exam entry with its type code, name, picture and a separate type field.
 */
package com.galtabex.library.qbank.bean

import com.google.gson.annotations.SerializedName

data class Exam(@SerializedName("examType") val examType:Int,
                @SerializedName("examName") val examName:String,
                @SerializedName("examPic") val examPic:String,
                @SerializedName("type")val type: Int)
