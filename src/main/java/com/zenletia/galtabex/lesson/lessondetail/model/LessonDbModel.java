/*
 * Implements lesson storage on top of LessonCacheDao and the downloaded files on disk. Deletion
 * groups lessons by course and removes their rows course by course through deleteList. deleteList
 * then has the course model recompute downloaded size, count and status, and afterwards each
 * lesson's file is cleared via FileDownloader or FileUtils. Batch start and pause rewrite lesson
 * status with strictly increasing utime values so the stored order is kept. Some queries take an
 * explicit user id, while others read Global.getUid().
 */
package com.zenletia.galtabex.lesson.lessondetail.model;

import android.database.sqlite.SQLiteFullException;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.zenletia.common.utils.Global;
import com.zenletia.galtabex.database.AppDatabase;
import com.zenletia.galtabex.database.dao.LessonCacheDao;
import com.zenletia.galtabex.download.DownLoadFileUtils;
import com.zenletia.galtabex.download.DownloadPathUtils;
import com.zenletia.galtabex.lesson.db.IDownloadLesson;
import com.zenletia.galtabex.lesson.db.LessonDb;
import com.zenletia.galtabex.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课件本地数据库Model
 */

public class LessonDbModel implements ILessonDBModel {
    private static final String TAG = "LessonDbModel";

    /**
     * Shared instance created on first use; the private constructor leaves getInstance as the only
     * way to obtain one.
     */
    private static LessonDbModel sInstance;

    public static LessonDbModel getInstance() {
        if (sInstance == null) {
            sInstance = new LessonDbModel();
        }
        return sInstance;
    }

    private LessonDbModel() {
    }

    private void deleteLessons(boolean isFinished,IDownloadLesson... lessons) {
        // Rows are deleted first, with one deleteList call per course. Only then are files removed
        // for every lesson, treated as finished or not according to isFinished.
        List<List<IDownloadLesson>> list = spliteLessons(lessons);
        for ( List<IDownloadLesson> lessonlist: list) {
            String lessonids[] = new String[lessonlist.size()];
            for(int i=0;i<lessonlist.size();i++) {
                lessonids[i] = lessonlist.get(i).getLessonId();
            }
            // Each group is non-empty, so get(0) supplies the course id shared by every lesson in
            // it.
            ILessonDBModel.Factory.create().deleteList(Global.getUid(),lessonlist.get(0).getCourseId(),lessonids);
        }
        for (IDownloadLesson lesson:lessons) {
            deleteFile(isFinished, lesson);
        }
    }

    /**
     * Buckets lessons by course id in a HashMap, so group order is unspecified while each group
     * keeps input order. An empty array gives an empty list.
     */
    private List<List<IDownloadLesson>> spliteLessons(IDownloadLesson[] lessons) {
        List<List<IDownloadLesson>> lessonGroup = new ArrayList<>();
        HashMap<String, List<IDownloadLesson> > groups = new HashMap<>();
        for (IDownloadLesson lesson: lessons) {
            if (!groups.containsKey(lesson.getCourseId())) {
                groups.put(lesson.getCourseId(), new ArrayList<>() );
            }
            groups.get(lesson.getCourseId()).add(lesson);
        }
        for(String s: groups.keySet()) {
            lessonGroup.add(groups.get(s));
        }
        return lessonGroup;
    }

    @Override
    public void deleteFile(boolean isFinished, IDownloadLesson lesson) {
        // Finished downloads have the file at their saved path removed. Unfinished ones are
        // cleared through FileDownloader using their download id and saved path. Any exception is
        // printed and swallowed.
        try {
            if(isFinished){
                String savedPath = DownLoadFileUtils.INSTANCE.getSavedPath(lesson);
                XLoggerUtils.i(TAG, "savedPath = " + savedPath);
                FileUtils.deleteFile(savedPath);
            }else {
                int pausedDownloadId = DownLoadFileUtils.INSTANCE.getDownloadId(lesson);
                FileDownloader.getImpl().clear(pausedDownloadId, DownLoadFileUtils.INSTANCE.getSavedPath(lesson));
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Runs whether or not the removal above failed, so the saved path record is always
            // dropped.
            DownLoadFileUtils.INSTANCE.deleteSavedPath(lesson);
        }
    }

    @Override
    public void deleteLessons(List<? extends IDownloadLesson> lessons) {
        deleteLessons(true, caseListToArrayLessons(lessons));
    }

    /**
     * Copies the list element by element into an array for the varargs delete path.
     */
    private IDownloadLesson[] caseListToArrayLessons(List<? extends IDownloadLesson> lessons) {
        IDownloadLesson[] lessonarray = new IDownloadLesson[lessons.size()];
        for (int i=0;i<lessonarray.length;i++) {
            lessonarray[i] = lessons.get(i);
        }
        return lessonarray;
    }

    @Override
    public void deleteUnfinishedLessons(List<? extends IDownloadLesson> likArrays) {
        deleteLessons(false, caseListToArrayLessons(likArrays));
    }

    @Override
    public String getMovedVideoPath(IDownloadLesson lesson) {
        // Moves the file from its saved path to the renamed path and returns that new path. For
        // example, a saved name .abc becomes abc, and abc becomes .abc.
        String pathByStringArray = getRenamePath(lesson);
        FileUtils.mv(DownLoadFileUtils.INSTANCE.getSavedPath(lesson), pathByStringArray);
        return pathByStringArray;
    }

    // Toggles the leading "." (hidden file) on the last path segment
    private String getRenamePath(IDownloadLesson lesson) {
        String[] split = DownLoadFileUtils.INSTANCE.getSavedPath(lesson).split("/");
        if (split[split.length - 1].startsWith(".")) {
            split[split.length - 1] = split[split.length - 1].substring(1);
        }else {
            split[split.length - 1] = "." + split[split.length - 1];
        }

        return DownloadPathUtils.INSTANCE.createPathByStringArray(split);
    }

    @Override
    public Map<String, Integer> listStatus(long localUid) {
        // Maps lesson id to download status. If two rows share a lesson id, the later one in the
        // DAO list wins.
        Map<String, Integer> statusMap = new HashMap<>();
        List<LessonDb> list = getLessonDbDao().getListForCurrentUser(localUid);
        for (LessonDb item : list) {
            statusMap.put(item.getLessonId(), item.getDownloadStatus());
        }
        return statusMap;
    }

    @Override
    public List<LessonDb> list(long localUid, String courseId) {
        return getLessonDbDao().getOrderedListByCourseId(localUid, courseId);
    }

    @Override
    public List<LessonDb> list(long localUid, List<String> courseId) {
        return getLessonDbDao().getListByCourseIds(localUid, courseId);
    }

    @Override
    public List<LessonDb> listFinished(long localUid, List<String> courseId) {
        return getLessonDbDao().getFinishedListByCourseIds(localUid, courseId);
    }

    @Override
    public LessonDb getCurrDoingTask() {
        return getLessonDbDao().getCurrDoingTask(Global.getUid());
    }

    @Override
    public LessonDb getCurrWaitingTask(long localUid) {
        return getLessonDbDao().getCurrWaitingTask(localUid);
    }

    @Override
    public void updateStatus(long localUid, IDownloadLesson lesson, int status, boolean isUpdateUTime) {
        XLoggerUtils.i(TAG, "updateStatus lessonId: " + lesson.getLessonId() + ", status:" + status);
        // Only stored LessonDb rows with a non-null _id are changed; other IDownloadLesson types
        // and unsaved rows are ignored. The passed object itself is also mutated.
        if( lesson instanceof LessonDb ){
            LessonDb lessonDb = (LessonDb) lesson;
            if( lessonDb.get_id() == null ){
                return;
            }
            lessonDb.setDownloadStatus(status);
            if (isUpdateUTime) {
                lessonDb.setUtime(System.currentTimeMillis());
            }
            // The update matches by download URL under the current global user, not by localUid.
            // When isUpdateUTime is false, it writes the row's existing utime.
            getLessonDbDao().updateDownloadStateAndUtimeByUrl(Global.getUid(),
                    lessonDb.getDownloadUrl(),
                    status,
                    lessonDb.getUtime());
        }
    }

    @Override
    public void updateUnread(long localUid, IDownloadLesson lesson, int unread) {
        if( lesson instanceof LessonDb ){
            // Updates by the row's _id; lessons that are not LessonDb instances are ignored.
            getLessonDbDao().updateUnreadById(((LessonDb) lesson).get_id(), unread);
        }
    }

    @Override
    public void startAll(long localUid) {
        XLoggerUtils.i(TAG,"pauseAll localUid: " + localUid);
        List<LessonDb> list = getLessonDbDao().getPausedListOrderByUtime(localUid);
        // Paused lessons come back ordered by utime and receive consecutive stamps now, now+1,
        // now+2, so each stamp is distinct and the original order is kept. All of them go to
        // status 3 in one batch save.
        long utime = System.currentTimeMillis();
        for (LessonDb lessonDb : list) {
            lessonDb.setDownloadStatus(3);
            lessonDb.setUtime(utime++);
            XLoggerUtils.i(TAG,"lessonDb = " + lessonDb.getTitle() + " utime = " + utime);
        }
        getLessonDbDao().save(list);
    }

    @Override
    public int pauseAll(long localUid) {
        try {

        XLoggerUtils.i(TAG,"pauseAll localUid: " + localUid);
        // Every lesson in the current global user's waiting queue moves to status 2 with
        // consecutive utime stamps. The return value is how many were changed, or -1 when the disk
        // is full.
        List<LessonDb> list = getWaitDownloadingQueueLists();
        long utime = System.currentTimeMillis();
        for (LessonDb lessonDb : list) {
            lessonDb.setDownloadStatus(2);
            lessonDb.setUtime(utime++);
        }
        getLessonDbDao().save(list);
        return list.size();
        } catch (SQLiteFullException e) {
            e.printStackTrace();
            XLoggerUtils.i("LessonDbModel",e.toString());
            return -1;
        }
    }

    @Override
    public void updateSize(long localUid, String lessonId, long soFarBytes) {
        getLessonDbDao().updateDownloadSize(localUid, lessonId, soFarBytes);
    }

    @Override
    public void updateLessonPosition(long localUid, Integer lessonId, int position) {
        XLoggerUtils.i(TAG,"position = " + position);
        getLessonDbDao().updateLessonPosition(localUid,lessonId,position);
    }

    @Override
    public long getPreLessonPosition(long localUid, String lessonid) {
        List<LessonDb> lesson = getLessonDbDao().getListByLessonId(localUid,lessonid);
        XLoggerUtils.i(TAG,"lesson = " + lesson);
        // With no stored row the position is 0; otherwise the first matching row's position is
        // used.
        return lesson.isEmpty() ? 0 : lesson.get(0).getLessonPosition();
    }

    @Override
    public void deleteList(long localUid, String courseId, String... lessonIds) {
        // With no ids, the DAO is called with the course id alone.
        if (lessonIds.length > 0) {
            getLessonDbDao().deleteByCourseIdAndLessonIds(localUid, courseId, lessonIds);
        } else {
            getLessonDbDao().deleteByCourseIdAndLessonIds(localUid, courseId);
        }
        XLoggerUtils.i(TAG,"list not empty");
        // Size and count are refreshed before the course status, and the status update also stamps
        // the course utime.
        ICourseDBModel.Factory.create().updateSizeAndCount(localUid, courseId);
        ICourseDBModel.Factory.create().updateStatus(localUid, courseId, true);
    }

    @Override
    public LessonCacheDao getLessonDbDao() {
        return AppDatabase.getDefault().getLessonCacheDao();
    }

    @Override
    public List<LessonDb> getWaitDownloadingQueueLists() {
        return getLessonDbDao().getWaitDownloadingQueueLists(Global.getUid());
    }

    @Override
    public int getDownloadingQueueCount() {
        List<LessonDb> lessonDbs = getWaitDownloadingQueueLists();
        return null == lessonDbs || lessonDbs.size() <= 0 ? 0 : lessonDbs.size();
    }

    @Override
    public void updateLessons(List<LessonDb> lessons) {
        // A null or empty list is skipped without touching the database.
        if (null == lessons || lessons.isEmpty()) {
            return;
        }
        getLessonDbDao().save(lessons);
    }

    @Override
    public int getDownloadStatus() {
        // Statuses checked in priority order; the first one present wins
        int status[] = {4, 3, 2};
        // With no lessons at 4, 3 or 2, the result is also 4. For example, counts of 0 for status
        // 4 and 5 for status 3 return 3 without querying status 2.
        for (int s: status) {
            long downloadStatusCount = getLessonDbDao().getCountByDownloadStatus(Global.getUid(), s);
            if (downloadStatusCount > 0) {
                return s;
            }
        }
        return 4;
    }

    /**
     * 根据id获取课件
     */
    @Override
    public LessonDb getLessonById(String lessonId) {
        // Looks the lesson up under the current global user id.
        return getLessonDbDao().getByLessonId(Global.getUid(), lessonId);
    }
}
