/*
 * Reads and writes download-part rows through the Room DAO, and keeps the matching packet and
 * course rows in step when parts change. Most queries are scoped to Global.getUid(). Parts are
 * saved together with their packet, and their status, utime, course id, unread flag and size are
 * updated in place. Batch status changes give each part a strictly increasing utime. Deletion
 * groups parts by packet id, deletes the rows of each packet, then deletes or recomputes the
 * packet and course aggregates, and only after all rows are gone removes files from disk or clears
 * them from the downloader.
 */
package com.zenletia.galtabex.dataPacket.packet.db;

import android.database.sqlite.SQLiteFullException;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.zenletia.common.utils.Global;
import com.zenletia.galtabex.database.AppDatabase;
import com.zenletia.galtabex.database.dao.DataPartDao;
import com.zenletia.galtabex.download.DownLoadFileUtils;
import com.zenletia.galtabex.lesson.db.DataPacketDb;
import com.zenletia.galtabex.lesson.db.DataPartDb;
import com.zenletia.galtabex.lesson.db.LessonDb;
import com.zenletia.galtabex.lesson.lessondetail.model.ICourseDBModel;
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel;
import com.zenletia.galtabex.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartDbModel implements IPartDbModel {
    private static final String TAG = "PartDbModel";

    public PartDbModel() {
    }

    @Override
    public DataPartDao getDataPartDbDao() {
        // The DAO is looked up from the default AppDatabase on every call rather than cached, and
        // every method below reaches the database through this getter.
        return AppDatabase.getDefault().geDataPartDao();
    }

    @Override
    public List<DataPartDb> getPartListByPackId(String packetId, String courseId) {
        return getDataPartDbDao().getListByPackId(Global.getUid(), packetId, courseId);
    }

    @Override
    public List<DataPartDb> getPartListByCourseId(String courseId) {

        return getDataPartDbDao().getListByCourseId(Global.getUid(), courseId);
    }

    @Override
    public List<DataPartDb> getPartFinishedListByCourseId(String courseId) {
        return getDataPartDbDao().getPartFinishedListByCourseId(Global.getUid(), courseId);
    }

    @Override
    public DataPartDb addPartData(DataPacketDb dataPacketDb, DataPartDb partDb) {
        // Both rows are stamped with the current uid because the reads here filter by it. The part
        // then starts in status 3 with zero downloaded bytes and takes the packet's course id.
        dataPacketDb.setLocaluid(Global.getUid());
        partDb.setLocaluid(Global.getUid());
        partDb.setDownloadStatus(3);
        partDb.setSize(partDb.getSize());
        partDb.setCourseId(dataPacketDb.getCourseId());
        partDb.setDownloadedSize(0L);
        // The packet is written before the part row is saved.
        IPacketDbModel.Factory.create().addDataPacket(dataPacketDb);
        getDataPartDbDao().save(partDb);
        return partDb;
    }

    @Override
    public DataPartDb getCurrDoingTask() {
        return getDataPartDbDao().getCurrDoingTask(Global.getUid());
    }

    @Override
    public DataPartDb getCurrWaitingTask() {
        return getDataPartDbDao().getCurrWaitingTask(Global.getUid());

    }

    @Override
    public void updateStatus(IDownloadPart partDb, int status, boolean updateUTime) {
        // Only DataPartDb instances are written; any other IDownloadPart is ignored. The row is
        // matched by uid and download URL, not by part id. When updateUTime is false, the part's
        // existing utime is written back unchanged.
        if (partDb instanceof DataPartDb) {
            ((DataPartDb) partDb).setDownloadStatus(status);
            if (updateUTime) {
                ((DataPartDb) partDb).setUtime(System.currentTimeMillis());
            }
            getDataPartDbDao().updateStateAndUtime(Global.getUid(), partDb.getDownloadUrl(), status, ((DataPartDb) partDb).getUtime());
        }
    }

    @Override
    public void updateCourseId(IDownloadPart partDb, String courseId) {
        getDataPartDbDao().updateCourseId(Global.getUid(), partDb.getPartId(), courseId);
    }

    @Override
    public void updateCourseIdAndPartId(IDownloadPart dataPartDb, String courseId, String partId, String packetId) {
        getDataPartDbDao().updateCourseIdAndPartId(Global.getUid(), dataPartDb.getPartId(), courseId, partId, packetId);
    }

    @Override
    public void updateUnread(Long localUid, String courseId, String packetId, String partId, Integer unread) {
        getDataPartDbDao().updateUnread(localUid, courseId, packetId, partId, unread);
    }

    @Override
    public void updateSize(String partId, long downloadedSize) {
        getDataPartDbDao().updateDownloadSize(Global.getUid(), partId, downloadedSize);
    }


    @Override
    public void startAll() {
        // 逐个递增utime，防止多个DataPartDb的utime都一致
        List<DataPartDb> partDbLists = getDataPartDbDao().queryByState(Global.getUid(), 2);
        // Starting from the current time, each part gets a utime one above the previous one. For
        // example, three parts at time T get T, T+1 and T+2.
        long utime = System.currentTimeMillis();
        for (DataPartDb partDb : partDbLists) {
            partDb.setDownloadStatus(3);
            partDb.setUtime(utime++);
            // utime has already been incremented here, so the logged value is the next one to be
            // assigned, one above this part's own utime.
            XLoggerUtils.i(TAG, "DataPartDb = " + partDb.getName() + " utime = " + utime);
        }
        // All changes go to the database in a single saveAll call after the loop.
        getDataPartDbDao().saveAll(partDbLists);
    }

    @Override
    public int pauseAll() {
        // Returns how many waiting parts were moved to status 2, or -1 when SQLite reports the
        // database full. Other exceptions propagate to the caller.
        try {
            XLoggerUtils.i(TAG, "pauseAll localUid: " + Global.getUid());
            List<DataPartDb> waitingDownloadQueueLists = getWaitingDownloadQueueLists();
            long utime = System.currentTimeMillis();
            for (DataPartDb item : waitingDownloadQueueLists) {
                item.setDownloadStatus(2);
                // Uses the same one-per-part utime increment as startAll, so the paused parts keep
                // a distinct order.
                item.setUtime(utime++);
            }
            // 全部批量更新写进数据库
            getDataPartDbDao().saveAll(waitingDownloadQueueLists);
            return waitingDownloadQueueLists.size();
        } catch (SQLiteFullException e) {
            e.printStackTrace();
            XLoggerUtils.i(TAG, e.toString());

        }
        return -1;

    }

    @Override
    public List<DataPartDb> getWaitingDownloadQueueLists() {
        return getDataPartDbDao().getWaitingDownloadQueueLists(Global.getUid());

    }

    @Override
    public void updateSizeAndCount(String packetId, String courseId) {
        // Only parts in status 1 count toward the packet totals. For example, parts of size 10, 20
        // and 30 with statuses 1, 3 and 1 give a total of 40 and a count of 2.
        long partTotalSize = 0;
        int count = 0;
        List<DataPartDb> partList = getPartListByPackId(packetId, courseId);
        for (DataPartDb item : partList) {
            if (item.getDownloadStatus() == 1) {
                partTotalSize += item.getSize();
                count++;
            }
        }
        //更新Packet表
        IPacketDbModel packetDbModel = IPacketDbModel.Factory.create();
        DataPacketDb dataPacketDb = packetDbModel.getPacketDataByPackId(packetId);
        // If the packet row does not exist, the computed totals are discarded.
        if (dataPacketDb != null) {
            dataPacketDb.setDownloadedSize(partTotalSize);
            dataPacketDb.setDownloadedCount(count);
            packetDbModel.getPacketDao().save(dataPacketDb);
        }
    }

    /**
     * 根据当前的任务状态，判断当前课程的状态
     */
    @Override
    public int getDownloadStatus() {
        // Statuses are checked in the order 4, 3, 2, and the first one with at least one row for
        // the user wins. With no status-4 rows but some rows in both 3 and 2, the result is 3.
        // When no row matches any of the three, the result is also 4.
        int[] downloadState = new int[]{4, 3, 2};
        for (int state : downloadState) {
            boolean bExit = getDataPartDbDao().getCountByState(Global.getUid(), state) > 0;
            if (bExit) {
                return state;
            }
        }
        return 4;
    }

    /**
     * 批量删除本地未同步完成的数据
     */
    @Override
    public void deleteUnfinishedLessons(String courseId, List<DataPartDb> list) {
        deleteParts(false, courseId, caseListToArrayParts(list));
    }

    /**
     * 批量删除本地已同步完成的数据
     */
    @Override
    public void deleteFinishedLessons(String courseId, List<DataPartDb> list) {
        deleteParts(true, courseId, caseListToArrayParts(list));
    }

    private IDownloadPart[] caseListToArrayParts(List<DataPartDb> list) {
        // Copies the list into an array in the same order; an empty list gives an empty array.
        IDownloadPart[] downloads = new IDownloadPart[list.size()];
        for (int i = 0; i < downloads.length; i++) {
            downloads[i] = list.get(i);
        }
        return downloads;
    }

    /**
     * Rows are deleted one packet group at a time, then a file is removed for each part in the
     * original order. bFinished selects the removal path in deleteFile. Empty input deletes
     * nothing and never calls deleteList.
     */
    public void deleteParts(boolean bFinished, String courseId, IDownloadPart... downloaded) {
        List<List<IDownloadPart>> spliteList = spliteLessons(downloaded);
        for (List<IDownloadPart> partlist : spliteList) {
            String[] downloadedArr = new String[partlist.size()];
            for (int i = 0; i < partlist.size(); i++) {
                downloadedArr[i] = String.valueOf(partlist.get(i).getPartId());
            }
            // Each group gets its first part when it is created, so get(0) always exists. All
            // parts in a group share one packet id, so the first part's id stands for the whole
            // group.
            deleteList(Global.getUid(), courseId, partlist.get(0).getPacketId(), downloadedArr);
        }
        for (IDownloadPart part : downloaded) {
            deleteFile(bFinished, part);
        }
    }

    private List<List<IDownloadPart>> spliteLessons(IDownloadPart[] downloaded) {
        List<List<IDownloadPart>> result = new ArrayList<>();
        HashMap<String, List<IDownloadPart>> kv = new HashMap<>();
        for (IDownloadPart part : downloaded) {
            // String.valueOf turns a null packet id into the key "null", so such parts are grouped
            // together.
            String key = String.valueOf(part.getPacketId());
            if (kv.containsKey(key)) {
                kv.get(key).add(part);
            } else {
                kv.put(key, new ArrayList<>());
                kv.get(key).add(part);
            }
        }
        // HashMap iteration order is unspecified, so the order in which packets are deleted is not
        // fixed.
        for (String key : kv.keySet()) {
            result.add(kv.get(key));
        }
        return result;
    }

    @Override
    public void deleteFile(boolean bFinished, IDownloadPart download) {
        try {
            // Finished parts lose the file at their saved path and then the saved-path record.
            // Unfinished parts are cleared from FileDownloader by download id and path. Any
            // exception is printed and swallowed, so one failing part does not stop the loop in
            // deleteParts.
            if (bFinished) {
                String localPath = DownLoadFileUtils.INSTANCE.getSavedPath(download);
                XLoggerUtils.i(TAG, "savedPath = " + localPath);
                FileUtils.deleteFile(localPath);
                DownLoadFileUtils.INSTANCE.deleteSavedPath(download);
            } else {
                int downloadID = DownLoadFileUtils.INSTANCE.getDownloadId(download);
                FileDownloader.getImpl().clear(downloadID, DownLoadFileUtils.INSTANCE.getSavedPath(download));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除的Data部分与大课
     */
    @Override
    public void deleteList(Long localuid, String courseId, String packetId, String... partIds) {
        //按partId删除数据
        getDataPartDbDao().deleteByPacketIdCourseIdAndPartIds(localuid, courseId, packetId, partIds);
        // The packet's remaining parts are read again after the delete. When none are left, the
        // packet row itself is deleted. Otherwise its status is set to true and its size and count
        // are recomputed.
        List<DataPartDb> listByPackId = getPartListByPackId(packetId, courseId);
        if (listByPackId.isEmpty()) {
            XLoggerUtils.i(TAG, "list empty");
            IPacketDbModel.Factory.create().delete(courseId, packetId);
        } else {
            XLoggerUtils.i(TAG, "list not empty");
            //更新本地packetId是否同步完整的状态
            IPacketDbModel.Factory.create().updateStatus(courseId, packetId, true);
            IPacketDbModel.Factory.create().updateSizeAndCount(courseId, packetId);
        }

        //该课程下已无数据部分时，若仍有课时则更新大课状态
        List<DataPartDb> listByCourseId = getPartListByCourseId(courseId);
        // When the course has no parts left but still has lessons for localuid, the course status
        // is set to true.
        if (listByCourseId.isEmpty()) {
            List<LessonDb> lessonDbs = ILessonDBModel.Factory.create().list(localuid, courseId);
            if (!lessonDbs.isEmpty()) {
                //更新大课同步完整的状态
                ICourseDBModel.Factory.create().updateStatus(localuid, courseId, true);
            }
        }

        // Course size and count are recomputed whichever branch ran above.
        ICourseDBModel.Factory.create().updateSizeAndCount(localuid, courseId);
    }

    @Override
    public List<DataPartDb> getCompletedPartLists(String courseId, String packetId) {
        return getDataPartDbDao().getCompletedPartLists(Global.getUid(), courseId, packetId);

    }

    @Override
    public DataPartDb getPartById(String partId) {
        // Looks up a single part by id for the current user.
        return getDataPartDbDao().getPartDBById(Global.getUid(), partId);
    }
}
