/*
 * A contract for storing the individual parts of packets and the download queue built from them.
 * Unlike IPacketDbModel, both create() and Factory.create() build a new PartDbModel on every call,
 * so instances share only what the implementation keeps outside itself. Its methods find parts by
 * packet, course or id, pick the current running or waiting task, update status, size, unread
 * counts and ids, and delete parts, with or without their files.
 */
package com.zenletia.galtabex.dataPacket.packet.db;

import com.zenletia.galtabex.database.dao.DataPartDao;
import com.zenletia.galtabex.lesson.db.DataPacketDb;
import com.zenletia.galtabex.lesson.db.DataPartDb;

import java.util.List;

public interface IPartDbModel {

    static IPartDbModel create() {
        return Factory.create();
    }

    class Factory {
        public static IPartDbModel create() {
            // A fresh object per call, with no caching.
            return new PartDbModel();
        }
    }

    int getDownloadStatus();

    DataPartDao getDataPartDbDao();

    /**
     * Takes the packet id before the course id, the reverse of updateSizeAndCount, and because
     * both are Strings a swapped call still compiles.
     */
    List<DataPartDb> getPartListByPackId(String packetId,String courseId);

    DataPartDb getPartById(String downloadId);


    List<DataPartDb> getWaitingDownloadQueueLists();

    List<DataPartDb> getPartListByCourseId(String courseId);
    List<DataPartDb> getPartFinishedListByCourseId(String courseId);

    /**
     * 删除已经完成的任务
     */
    void deleteFinishedLessons(String courseId, List<DataPartDb> lessons);

    /**
     * 删除未完成的任务
     */
    void deleteUnfinishedLessons(String courseId, List<DataPartDb> list);

    /**
     * The owning packet is passed with the part, and the stored part is returned.
     */
    DataPartDb addPartData(DataPacketDb dataPacket, DataPartDb dataPart);


    void updateCourseIdAndPartId(IDownloadPart downloadItem, String courseId, String partId, String packetId);

    void updateCourseId(IDownloadPart downloadItem, String courseId);

    /**
     * The flag chooses whether the update time changes along with the status.
     */
    void updateStatus(IDownloadPart downloadItem, int status, boolean isUpdateUTime);

    void updateSize(String partId, long size);

    /**
     * 更新对应packId的数量。
     *
     * @param courseId 课程ID
     * @param packId   该课程下的dataPacket
     */
    void updateSizeAndCount(String courseId, String packId);

    void updateUnread(Long localId, String courseId, String packetId, String partId, Integer unread);

    /**
     * 获取当前下载的任务
     */
    DataPartDb getCurrDoingTask();

    DataPartDb getCurrWaitingTask();

    /**
     * 清除数据
     *
     * @param isDeleteFile 是否删除文件
     * @param part         要清除的任务
     */
    void deleteFile(boolean isDeleteFile, IDownloadPart part);

    /**
     * 开始所有的等待状态的任务
     */
    void startAll();

    /**
     * 暂停全部任务
     */
    int pauseAll();

    /**
     * 删除指定Part
     */
    void deleteList(Long localUid, String courseId, String packetId, String...partIds);

    /**
     * Like getPartListByPackId, this takes the packet id first and the course id second.
     */
    List<DataPartDb> getCompletedPartLists(String packId, String courseId);

}
