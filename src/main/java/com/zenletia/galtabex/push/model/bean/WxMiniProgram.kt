/*
 * Gson-mapped description of the mini program to open. The JSON key miniProgramType feeds
 * miniprogramType, which defaults to 0 when built in code.
 */
package com.zenletia.galtabex.push.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WxMiniProgram(@SerializedName("userName")
                         val userName: String? = null,

                         @SerializedName("path")
                         val path: String? = null,

                         @SerializedName("miniProgramType")
                         val miniprogramType: Int = 0) : Serializable
