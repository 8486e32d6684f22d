/*
 * Passes a packet of parent, child list and course from one thread to another. putData stores it
 * under a random UUID key and returns the key, and getData removes it on read, so each key works
 * once. ConcurrentHashMap lets both sides use the map at the same time.
 */
package com.zenletia.galtabex.download

import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * 临时存放数据包,存入后返回唯一key,其他线程用这个key取出数据(取出后即移除)
 */
object WorkerDataTransferPool {

    data class TransferDataPacket(val parent: Any?, val childList: List<Any>?, val course: Course?)

    private val dataMap = ConcurrentHashMap<String, TransferDataPacket>()

    fun putData(parent: Any?, childList: List<Any>?, course: Course?): String {
        val data = TransferDataPacket(parent, childList, course)
        val key = UUID.randomUUID().toString()
        dataMap[key] = data
        return key
    }

    fun getData(key: String?): TransferDataPacket? {
        // A null, unknown or already-used key returns null. Packets that are never claimed stay in
        // the map.
        return if (key != null) dataMap.remove(key) else null
    }
}
