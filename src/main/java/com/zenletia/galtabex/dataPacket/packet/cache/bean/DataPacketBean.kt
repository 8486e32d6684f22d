/*
 * Holds a course id, a numeric course type and a material list, filled by Gson from matching JSON
 * keys, any absent key staying null.
 */
package com.zenletia.galtabex.dataPacket.packet.cache.bean

import com.google.gson.annotations.SerializedName

data class DataPacketBean(
        @SerializedName("courseId")
        val courseId: String? = null,
        @SerializedName("courseType")
        val courseType: Int? = null,
        @SerializedName("materials")
        val materials: List<Material>? = null
)
