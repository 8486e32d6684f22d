/*
 * Maps a playback index reply whose fields may all be missing from the JSON. The nullable
 * properties are private and read only through getters. Those getters return zero, an empty string
 * or an empty list in place of null.
 */
package com.galtabex.discuss.net.bean

import com.google.gson.annotations.SerializedName

data class PlaybackIndexResponse(

        @SerializedName("dataSize")
        private val dataSize: Long?,
        @SerializedName("metaFile")
        private val metaFile: String?,
        @SerializedName("metaMd5")
        private val metaMd5: String?,
        @SerializedName("metaPrefix")
        private val metaPrefix: List<String>?
) {

    fun getDataSize(): Long = dataSize ?: 0

    fun getMetaFile(): String = metaFile ?: ""

    fun getMetaMd5(): String = metaMd5 ?: ""

    fun getMetaPrefix(): List<String> = metaPrefix ?: emptyList()
}
