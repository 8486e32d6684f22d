package com.zenletia.galtabex.dataPacket.packet.cache.bean

import com.google.gson.annotations.SerializedName
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.common.ui.CheckAbleItem
import com.zenletia.galtabex.dataPacket.packet.DataPacketUtil
import com.zenletia.galtabex.lesson.db.DataPacketDb
import com.zenletia.galtabex.lesson.db.DataPartDb

import java.io.Serializable

/**
 * One row of a course's study materials: a folder (type 1, a data packet) or a file in it
 * (type 2, a data part). The server lists them (material/list, material/sub/list); the download
 * fields come from the local packet and part tables.
 */
class Material(
    @SerializedName("id") var id: String? = null,
    @SerializedName("md5") var md5: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("size") var size: Long? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("intro") var intro: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("weight") var weight: Int? = null,
    @SerializedName("courseId") var courseId: String? = null,
    @SerializedName("courseType") var courseType: Int? = null,
    var downloadStatus: Int? = null,
    /** The folder that a file was listed in. */
    var folder: Material? = null,
    var downloadedSize: Long? = null,
    /** Checked in the edit mode of the downloaded list; null counts as unchecked. */
    var isChecked_2: Boolean? = false,
    var unread: Int? = null,
    @SerializedName("ctime") var ctime: Long = 0,
    var downloadedCount: Int? = null
) : CheckAbleItem, Serializable {

    override fun canSelect(): Boolean = true

    override fun isChecked(): Boolean = isChecked_2 == true

    override fun setChecked(checked: Boolean) {
        isChecked_2 = checked
    }

    fun setDownloadStatus(status: Int) {
        downloadStatus = status
    }

    /**
     * The part row of a file (type 2) for the download tables, in its folder; null for a folder.
     */
    fun toPartDb(): DataPartDb? {
        if (type != DataPacketUtil.FILE) return null
        return DataPartDb().also {
            it.localuid = Global.getUid()
            it.partId = id
            it.packetId = folder?.id
            it.packetName = folder?.name
            it.name = name
            it.md5 = md5
            it.size = size ?: 0
            it.url = url
            it.weight = weight
            it.courseId = courseId
            it.ctime = ctime
            it.downloadStatus = downloadStatus ?: 0
            it.downloadedSize = downloadedSize ?: 0
            it.unread = unread
        }
    }

    /**
     * The packet row of a folder (type 1) for the download tables; null for a file.
     */
    fun toPacketDb(): DataPacketDb? {
        if (type != DataPacketUtil.FOLDER) return null
        return DataPacketDb().also {
            it.localuid = Global.getUid()
            it.packetId = id
            it.name = name
            it.intro = intro
            it.weight = weight
            it.courseId = courseId
            it.ctime = ctime
            it.downloadStatus = downloadStatus
            it.downloadedCount = downloadedCount
            it.downloadedSize = downloadedSize ?: 0
            it.unread = unread
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
