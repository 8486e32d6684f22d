/*
 * Local record of a downloadable material packet that can be ticked in edit lists and turned into
 * a Material for display. The nullable isChecked field backs the CheckAbleItem methods, and
 * toMaterial copies the packet, count and progress fields across.
 */
package com.zenletia.galtabex.lesson.db

import com.zenletia.galtabex.common.ui.CheckAbleItem
import com.zenletia.galtabex.dataPacket.packet.cache.bean.Material
import java.io.Serializable

class DataPacketDb : CheckAbleItem, Serializable {

    var id: Long = 0//数据库id
    var packetId: String? = null//资料包 id
    var localuid: Long = 0
    var name: String? = null//名称
    var intro: String? = null//描述
    var type: Int? = null //资料包类型
    var state: Int? = null // 资料包状态
    var weight: Int? = null //权重
    var ctime: Long = 0//创建时间
    var utime: Long = 0//更新时间
    var downloadStatus: Int? = null //下载状态
    var downloadedCount: Int? = null //已下载的个数
    var downloadedSize: Long = 0 //下载的总大小
    var courseId: String? = null
    /**
     * Defaults to 0 and is handed to Material unchanged by toMaterial.
     */
    var unread: Int? = 0 //是否未读
    //用户被选中编辑列表存储的字段
    var isChecked: Boolean? = false

    override fun isChecked(): Boolean {
        // A null flag reads as unchecked, so callers of the interface get a non-null Boolean.
        return isChecked ?: false
    }

    override fun canSelect(): Boolean {
        return true
    }

    override fun setChecked(isChecked: Boolean) {
        this.isChecked = isChecked
    }

    override fun toString(): String {
        return "DataPacketDb{" +
                "id=" + id +
                ", packetId=" + packetId +
                ", name='" + name + '\''.toString() +
                ", intro='" + intro + '\''.toString() +
                ", type=" + type +
                ", state=" + state +
                ", weight=" + weight +
                ", ctime=" + ctime +
                ", utime=" + utime +
                ", downloadStatus=" + downloadStatus +
                ", downloadedCount=" + downloadedCount +
                ", downloadedSize=" + downloadedSize +
                '}'.toString()
    }

    fun toMaterial(): Material {
        // type is fixed to 1 rather than taken from the stored type, and intro, state, utime, id
        // and localuid are not carried over; packetId is the first positional argument.
        return Material(packetId, type = 1, weight = weight, courseId = courseId,
                downloadStatus = downloadStatus, downloadedSize = downloadedSize,
                unread = unread, ctime = ctime, downloadedCount = downloadedCount, name = name)
    }

    companion object {

        const val serialVersionUID: Long = 536871008
    }
}
