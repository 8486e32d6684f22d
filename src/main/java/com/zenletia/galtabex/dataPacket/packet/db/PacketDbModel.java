package com.zenletia.galtabex.dataPacket.packet.db;

import android.database.sqlite.SQLiteFullException;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.common.utils.Global;
import com.zenletia.galtabex.database.AppDatabase;
import com.zenletia.galtabex.database.dao.DataPacketDao;
import com.zenletia.galtabex.lesson.db.DataPacketDb;
import com.zenletia.galtabex.lesson.db.DataPartDb;

import java.util.List;

/**
 * Every query is scoped to the current user through Global.getUid().
 */
public class PacketDbModel implements IPacketDbModel {

    private static final String TAG = PacketDbModel.class.getSimpleName();

    @Override
    public DataPacketDao getPacketDao() {
        // The DAO is fetched from the default database on every call.
        return AppDatabase.getDefault().getDataPacketDao();
    }

    @Override
    public List<DataPacketDb> listPacketDatas() {
        return getPacketDao().getAllForUid(Global.getUid());
    }

    @Override
    public List<DataPacketDb> listCompletedPacketDatas(String courseId) {
        List<DataPacketDb> packetDbList = getPacketDao().getCompletedForCourseId(courseId, Global.getUid());
        // Returns null only when the course has no completed packets and the whole waiting queue,
        // which is not filtered by course, is empty. If any part is waiting, the empty list is
        // returned instead.
        if (packetDbList.size() == 0) {
            IPartDbModel partDbModel = IPartDbModel.Factory.create();
            List<DataPartDb> partDbList = partDbModel.getWaitingDownloadQueueLists();
            if (partDbList.size() == 0) packetDbList = null;
        } return packetDbList;
    }

    @Override
    public DataPacketDb getPacketDataByPackId(String packId) {
        return getPacketDao().getById(Global.getUid(), packId);
    }

    @Override
    public long addDataPacket(DataPacketDb dataPacket) {
        // ctime is overwritten with the current time on each add.
        dataPacket.setCtime(System.currentTimeMillis());
        return getPacketDao().save(dataPacket);
    }

    @Override
    public void updateDataPacketCourseIdAndPacketId(Long locatMemberId, String packetId, String courseId, String packId) {
        getPacketDao().updateDataPacketCourseIdAndPacketId(locatMemberId, packetId, courseId, packId);
    }

    /**
     * 更新状态：取该packet下所有part中最大的状态值
     */
    @Override
    public void updateStatus(String courseId, String packId, boolean isUpdateUTime) {
        IPartDbModel partDbModel = IPartDbModel.Factory.create();
        List<DataPartDb> dataPartDbs = partDbModel.getPartListByPackId(packId,courseId);
        // The status starts at 1, so a packet with no parts is saved as 1. Part statuses 1, 3 and
        // 2 give 3.
        int status = 1;
        for (DataPartDb item : dataPartDbs) {
            Integer curStatus = item.getDownloadStatus();
            if (curStatus > status) {
                status = curStatus;
            }
        }
        // The packet is looked up by user and packet id only; courseId is used just to select the
        // parts.
        DataPacketDb dataPacket = getPacketDao().getById(Global.getUid(), packId);
        if (dataPacket != null) {
            dataPacket.setDownloadStatus(status);
            if (isUpdateUTime) {
                dataPacket.setCtime(System.currentTimeMillis());
            }
            getPacketDao().save(dataPacket);
        }
    }

    @Override
    public void updateCourseId(String packId, String courseId) {
        getPacketDao().updateCourseId(Global.getUid(), courseId, packId);
    }

    @Override
    public void startAll() {
        // Sets every packet of the current user to state 3.
        getPacketDao().updateState(Global.getUid(), 3);
    }

    @Override
    public int waitingAll() {
        try {
            getPacketDao().updateState(Global.getUid(), 2);
        } catch (SQLiteFullException exception) {
            exception.printStackTrace();
            XLoggerUtils.i(TAG, exception.toString());
        }
        return -1;
    }

    @Override
    public void delete(String courseId, String packetId) {
        getPacketDao().deleteByPacketIdAndCourseId(Global.getUid(), courseId, packetId);
    }

    @Override
    public void updateSizeAndCount(String courseId, String packetId) {
        long size = 0;
        int count = 0;
        IPartDbModel partDbModel = IPartDbModel.Factory.create();
        List<DataPartDb> list = partDbModel.getPartListByPackId(packetId,courseId);
        for (DataPartDb item : list) {
            // Only parts with status 1 are counted. Sizes 100 and 250 at status 1, plus one part
            // at status 3, give size 350 and count 2.
            if (item.getDownloadStatus() == 1) {
                size += item.getSize();
                count++;
            }
        }
        DataPacketDb dataPacket = getPacketDataByPackId(packetId);
        // With no packet row, nothing is written.
        if (dataPacket != null) {
            dataPacket.setDownloadedSize(size);
            dataPacket.setDownloadedCount(count);
            getPacketDao().save(dataPacket);
        }
    }

    /**
     * 更新未读数
     */
    @Override
    public void updateUnread(String courseId, String packetId, Integer unread) {
        getPacketDao().updateUnread(Global.getUid(), courseId, packetId, unread);
    }

}
