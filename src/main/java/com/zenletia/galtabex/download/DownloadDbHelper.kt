package com.zenletia.galtabex.download

import com.zenletia.galtabex.dataPacket.packet.db.IPartDbModel
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel

/**
 * Reads of the download tables shared by the download screens.
 */
object DownloadDbHelper {

    /**
     * The number of lessons and data files of the user still in the download queue: the rows that
     * the download manager lists. Reads the database, so not on the main thread.
     */
    fun getDownloadingCount(): Int {
        val lessons = ILessonDBModel.Factory.create().getWaitDownloadingQueueLists()?.size ?: 0
        val parts = IPartDbModel.Factory.create().getWaitingDownloadQueueLists()?.size ?: 0
        return lessons + parts
    }
}
