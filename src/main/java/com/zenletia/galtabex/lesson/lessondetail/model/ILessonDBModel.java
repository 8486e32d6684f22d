/*
 * Declares the lesson table and downloaded-file operations used by the download flow: status and
 * progress updates, queue queries, playback position, and deletion of rows together with their
 * files. Callers reach the shared LessonDbModel through create or Factory.create. Deleting lesson
 * rows also makes the course model recompute that course's downloaded size, count and status.
 */
package com.zenletia.galtabex.lesson.lessondetail.model;

import com.zenletia.galtabex.database.dao.LessonCacheDao;
import com.zenletia.galtabex.lesson.db.IDownloadLesson;
import com.zenletia.galtabex.lesson.db.LessonDb;

import java.util.List;
import java.util.Map;

/**
 * 课件数据库操作
 */

public interface ILessonDBModel {
    /**
     * Delegates to Factory.create, so both paths yield the same object.
     */
    static ILessonDBModel create() {
        return Factory.create();
    }

    class Factory {
        public static ILessonDBModel create() {
            // Returns the single LessonDbModel instance, which is created on first use.
            return LessonDbModel.getInstance();
        }
    }

    /**
     * 更新课件状态
     */
    void updateStatus(long localUid, IDownloadLesson lesson, int status, boolean isUpdateUTime);

    /**
     * 获取用户所有课件的下载状态
     */
    Map<String, Integer> listStatus(long localUid);

    /**
     * 获取某门课下的课件列表
     */
    List<LessonDb> list(long localUid, String courseId);

    /**
     * 获取多门课的所有课件列表
     */
    List<LessonDb> list(long localUid, List<String> courseId);

    /**
     * 获取下载完成的课件列表
     */
    List<LessonDb> listFinished(long localUid, List<String> courseId);

    /**
     * 获取正在下载的课件
     */
    LessonDb getCurrDoingTask();

    /**
     * 获取正在等待下载的课件
     */
    LessonDb getCurrWaitingTask(long localUid);

    /**
     * 更新课件未看状态
     */
    void updateUnread(long localUid, IDownloadLesson lesson, int unread);

    /**
     * 将全部暂停的课件移入下载队列
     */
    void startAll(long localUid);

    /**
     * 暂停下载队列中的所有课件
     */
    int pauseAll(long localUid);

    /**
     * 更新下载进度
     */
    void updateSize(long localUid, String lessonId, long soFarBytes);

    /**
     * 更新播放进度
     */
    void updateLessonPosition(long localUid,Integer lessonId,int position);

    /**
     * 获取播放进度
     */
    long getPreLessonPosition(long localUid,String lessonId);

    /**
     * 删除课件
     */
    void deleteList(long localUid, String courseId, String... lessonIds);

    /**
     * 获取dao
     */
    LessonCacheDao getLessonDbDao();

    /**
     * 获取待下载的课件列表
     */
    List<LessonDb> getWaitDownloadingQueueLists();

    /**
     * Counts the lessons that getWaitDownloadingQueueLists returns for the current global user,
     * giving 0 when that list is null or empty.
     */
    int getDownloadingQueueCount();

    /**
     * 更新课件列表到数据库
     */
    void updateLessons(List<LessonDb> datas);

    /**
     * 获取数据库下载状态
     */
    int getDownloadStatus();

    /**
     * 根据id获取课件
     */
    LessonDb getLessonById(String lessonId);

    /**
     *  删除已下载的lesson
     */
    void deleteLessons(List<? extends IDownloadLesson> likArrays);

    /**
     *  删除未完成的下载
     */
    void deleteUnfinishedLessons(List<? extends IDownloadLesson> likArrays);

    /**
     * 下载完成后将文件移动到重命名后的路径
     */
    String getMovedVideoPath(IDownloadLesson lesson);

    /**
     * 删除文件
     */
    void deleteFile(boolean isFinished, IDownloadLesson lesson);


}
