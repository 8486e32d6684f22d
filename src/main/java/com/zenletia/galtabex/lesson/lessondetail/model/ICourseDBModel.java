/*
 * Declares the course table operations. Callers obtain the shared CourseCacheDao through create or
 * Factory.create, and both return the same lazily built instance.
 */
package com.zenletia.galtabex.lesson.lessondetail.model;

import com.zenletia.galtabex.lesson.db.CourseDb;
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course;

import java.util.List;

/**
 * 课程数据库操作
 */

public interface ICourseDBModel {
    static ICourseDBModel create() {
        return Factory.create();
    }

    class Factory {
        public static ICourseDBModel create() {
            return CourseCacheDao.getInstance();
        }
    }

    /**
     * Inserts or updates the course row for the given user and reports true.
     */
    boolean add(Long localUid, Course course);

    /**
     * Looks the course up under the current global user id.
     */
    CourseDb getCourseById (String courseId);

    List<CourseDb> list(long localUid);

    /**
     * Refreshes the date and group fields of an already stored course.
     */
    void updateExpireCourse(long localUid, String courseId, Course course);

    /**
     * 更新课程下载状态
     */
    void updateStatus(long localUid, String courseId, boolean isUpdateUTime);

    /**
     * 更新课程下载大小
     */
    void updateSizeAndCount(long localUid, String courseId);

    /**
     * 将全部未完成的课程移入下载队列
     */
    void startAll(long localUid);

    /**
     * 将全部未完成的课程置为等待状态
     */
    int waitingAll(long localUid);

    /**
     * 获取下载完成的课程
     */
    List<CourseDb> getDownloadedCourses();

    /**
     * 更新返回的课程列表
     */
    void updateCourseLists(List<CourseDb> datas);

    /**
     * 更新课程
     */
    void updateCourse(CourseDb courseDb);
}
