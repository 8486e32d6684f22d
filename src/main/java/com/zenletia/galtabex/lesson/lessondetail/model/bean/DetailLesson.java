/*
 * Extends the lesson bean with a separate detail time window and classifies the lesson against the
 * current clock using that window. lessonCastToDetail builds one by copying a plain Lesson's
 * fields and leaves the detail times unset until a caller sets them.
 */
package com.zenletia.galtabex.lesson.lessondetail.model.bean;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.common.utils.TimeUtils;

public class DetailLesson extends Lesson {
    private static final String TAG = DetailLesson.class.getSimpleName();

    /**
     * 和开始结束时间不同：该时间为课件详情时间
     */
    private Long detailBegin;
    private Long detailFinish;

    public Long getDetailBegin() {
        return detailBegin;
    }

    public void setDetailBegin(Long detailBegin) {
        this.detailBegin = detailBegin;
    }

    public Long getDetailFinish() {
        return detailFinish;
    }

    public void setDetailFinish(Long detailFinish) {
        this.detailFinish = detailFinish;
    }

    /**
     * 获取课程的状态：4 正在上课，3 今天的课但不在上课时间，2 不是今天的课
     */
    public Integer getStatus() {
        // This method reads detailBegin and detailFinish, not begin and finish. Both must be set
        // before the call, because the arithmetic unboxes them.
        long now = System.currentTimeMillis();
        int ret;
        String lessonDate = TimeUtils.format(detailBegin, "yyyy-MM-dd");
        if (TimeUtils.isToday(lessonDate)) {
            //开始前九分钟也算正在上课
            long lessonStart = detailBegin - 1000 * 60 * 9;
            // The window opens nine minutes early and both ends are exclusive. With detailBegin at
            // 10:00 and detailFinish at 10:45 today, a now of 9:55 gives 4, while 9:50 or exactly
            // 10:45 gives 3.
            if (now > lessonStart && now < detailFinish) {
                ret = 4;
            } else {
                ret = 3;
            }
        } else {
            ret = 2;
        }
        XLoggerUtils.i(TAG, "getStatus consuming " + (System.currentTimeMillis() - now) + " millis.");
        return ret;
    }


    /**
     * 将课程转化为详情
     */
    public static DetailLesson lessonCastToDetail(Lesson lesson) {

        // Only the fields listed below are copied, so md5, group, stage, parcel and detail times
        // keep their defaults. String.valueOf turns a null lesson id into the text "null".
        DetailLesson detailLesson = new DetailLesson();
        detailLesson.setBegin(lesson.getBegin());
        detailLesson.setFinish(lesson.getFinish());
        detailLesson.setAndroidSize(lesson.getAndroidSize());
        detailLesson.setClassId(lesson.getClassId());
        detailLesson.setCourseId(lesson.getCourseId());
        detailLesson.setIndex(lesson.getIndex());
        detailLesson.setLessonUrl(lesson.getLessonUrl());
        detailLesson.setLessonId(String.valueOf(lesson.getLessonId()));
        detailLesson.setTeacherName(lesson.getTeacherName());
        detailLesson.setTitle(lesson.getTitle());
        detailLesson.setType(lesson.getType());
        detailLesson.setLearnedStatus(lesson.getLearnedStatus());
        detailLesson.setDownloadStatus(lesson.getDownloadStatus());

        return detailLesson;
    }
}
