/*
 * Gson fills these nullable fields from JSON keys body and protocolId, leaving null where a key is
 * absent.
 */
package com.galtabex.custom.classroom.plugin.model

import com.google.gson.annotations.SerializedName

data class External(
        /**
         * body
         */
        @SerializedName("body")
        val body: String? = null,
        /**
         * protocolId
         */
        @SerializedName("protocolId")
        val protocolId: Int? = null

)
