/*
 * Holds one mini program entry mapped from JSON by Gson; each field is a nullable var, so a key
 * missing from the payload stays null.
 */
package com.zenletia.galtabex.lesson.afterClass.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implementing Serializable lets standard Java serialization write the whole object.
 */
data class MiniProgram(
    @SerializedName("description") var description: String?,
    @SerializedName("lockStatus") var lockStatus: Int?,
    @SerializedName("miniProgramId") var miniProgramId: String?,
    @SerializedName("name") var name: String?,
    @SerializedName("status") var status: Int?,
    @SerializedName("unlockTime") var unlockTime: String?,
    @SerializedName("unlockCopy") var unlockCopy: String?,
    @SerializedName("action") var action: String?
) : Serializable
