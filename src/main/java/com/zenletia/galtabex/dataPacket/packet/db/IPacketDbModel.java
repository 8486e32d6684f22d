/*
 * A contract for storing data packets, addressed mostly by course id and packet id. Both create()
 * and Factory.create() return the same PacketDbModel held in an interface constant, so every
 * caller shares one instance and any state it keeps.
 */
package com.zenletia.galtabex.dataPacket.packet.db;

import com.zenletia.galtabex.database.dao.DataPacketDao;
import com.zenletia.galtabex.lesson.db.DataPacketDb;

import java.util.List;

public interface IPacketDbModel {

    /**
     * Interface fields are implicitly public static final, so this instance is built once, when
     * the interface is initialised.
     */
    PacketDbModel sPacketDbModel = new PacketDbModel();

    static IPacketDbModel create() {
        return Factory.create();
    }

    class Factory {
        // 单例
        public static IPacketDbModel create() {
            return sPacketDbModel;
        }
    }

    DataPacketDao getPacketDao();

    List<DataPacketDb> listPacketDatas();
    List<DataPacketDb> listCompletedPacketDatas(String courseId);

    DataPacketDb getPacketDataByPackId(String packId);

    long addDataPacket(DataPacketDb dataPacket);

    /**
     * 更新DataPacket 的 CourseId & packetId
     */
    void updateDataPacketCourseIdAndPacketId(Long localUid, String oldPacketId, String courseId, String packId);


    /**
     * The flag chooses whether the update also touches the packet's update time.
     */
    void updateStatus(String courseId, String packetId, boolean isUpdateUTime);

    void updateCourseId(String packetId, String courseId);

    /**
     * 开始执行队列
     */
    void startAll();

    /**
     *  等待 - 全部更新为这个
     */
    int waitingAll();



    void delete(String courseId, String packetId);

    /**
     * 刷新当前 size和数量
     */
    void updateSizeAndCount(String courseId, String packetId);

    /**
     * 更新未读数
     */
    void updateUnread(String courseId, String packetId, Integer unread);
}
