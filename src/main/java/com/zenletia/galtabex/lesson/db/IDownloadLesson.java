/*
 * Describes a downloaded lesson as read-only values: course, lesson and teacher names, file url,
 * schedule and playback state. These sit on top of the two interfaces it extends. setCourseTitle
 * is its only setter.
 */
package com.zenletia.galtabex.lesson.db;

import com.zenletia.galtabex.common.constant.DownloadStatus;
import com.zenletia.galtabex.lesson.download.IDownloadItem;

/**
 * 用户数据库下载信息的接口
 */

public interface IDownloadLesson extends DownloadStatus, IDownloadItem {

    /**
     * 课程ID
     *
     * @return ID
     */
    String getCourseId();

    String getCourseTitle();
    void setCourseTitle(String title);

    /**
     * 课程下的每章课程Id
     * @return  lessonID
     */
    String getLessonId();

    /**
     * 课程下的每章课程名字
     * @return  lessonName
     */
    String getLessonName();
    /**
     * 课程的主讲老师
     * @return  teacherName
     */
    String getTeacherName();

    /**
     * 获取文件已下载的大小
     */
    @Override
    long getDownloadedSize();

    @Override
    String getMd5();


    /**
     * 获取下载文件地址
     */
    String getLessonUrl();

    boolean isHasNps();

    /**
     * 获取课程的开始时间
     */
    long getBegin();

    /**
     * 获取课程的结束时间
     */
    long getFinish();
    /**
     * 是否已学
     */
    int getLearnedStatus();

    long getPlayTime();

    int getPlayStatus();

    int getLiveType();
}
