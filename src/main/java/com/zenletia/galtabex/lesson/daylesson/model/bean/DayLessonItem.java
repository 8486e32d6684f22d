/*
 * Extends a lesson with a course title and type, and works out a live state from the server clock
 * against the lesson's begin and finish times. The label text and the text colour each recompute
 * that state on every call, so results change as server time passes.
 */
package com.zenletia.galtabex.lesson.daylesson.model.bean;

import androidx.annotation.ColorRes;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.ServerTime;
import com.zenletia.galtabex.common.ui.widget.calendar.CalendarHelper;
import com.zenletia.galtabex.lesson.db.IDownloadLesson;
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson;

import hirondelle.date4j.DateTime;

import java.util.TimeZone;

public class DayLessonItem extends Lesson implements IDownloadLesson {

    private String courseTitle; // 课程标题

    private int courseType;

    @Override
    public String getCourseTitle() {
        return courseTitle;
    }

    @Override
    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    /**
     * True only while server time is within the begin and finish window.
     */
    public boolean isCurrLesson() {
        return getLessonState().equals(LessonState.PLAYING);
    }

    /**
     * Returns "live now" while playing and "watch replay" afterwards; before the start it says
     * "starts today" when the begin instant and today fall on the same day, otherwise "not
     * started".
     */
    public String getCurrStateStr() {
        String str = "";
        switch (getLessonState()) {
            case PLAYING:
                str = "正在直播";
                break;
            case WAIT_FOR_PLAY:
                // Today is taken from server time in the device's default time zone and truncated
                // to the day before being compared with the begin instant.
                DateTime currentTime = DateTime.forInstant(ServerTime.get(), TimeZone.getDefault());
                currentTime = currentTime.truncate(DateTime.Unit.DAY);
                DateTime begin = DateTime.forInstant(this.begin, TimeZone.getDefault());
                if (CalendarHelper.equalsForDay(begin, currentTime)) {
                    str = "今日开课";
                } else {
                    str = "未开课";
                }
                break;
            case PLAY_BACK:
                str = "看回放";
                break;
        }
        return str;
    }

    /**
     * The begin time is inclusive and finish is exclusive. For example, with begin=1000 and
     * finish=2000, a server time of 999 gives WAIT_FOR_PLAY, 1000 to 1999 gives PLAYING, and 2000
     * gives PLAY_BACK.
     */
    public LessonState getLessonState() {
        long ntp = ServerTime.get();
        if (ntp < begin) {
            return LessonState.WAIT_FOR_PLAY;
        } else if (ntp < finish) {
            return LessonState.PLAYING;
        } else {
            return LessonState.PLAY_BACK;
        }
    }

    /**
     * Gives a colour resource ID, not a colour value: yellow while playing, grey for both waiting
     * and replay.
     */
    @ColorRes
    public int getCurrStateTextColor() {
        switch (getLessonState()) {
            case PLAYING:
                return R.color.kc_yellow;
            default:
                return R.color.gray_99;
        }
    }

    public void setCourseType(int type) {
        this.courseType = type;
    }

    public int getCourseType() {
        return courseType;
    }

    @Override
    public String toString() {
        // The course type is not included in this text.
        return "DayLessonItem{" +
                "begin=" + begin +
                ", courseId=" + courseId +
                ", courseTitle='" + courseTitle + '\'' +
                ", finish=" + finish +
                ", lessonId=" + lessonId +
                ", teacherName='" + teacherName + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public enum LessonState {
        PLAY_BACK, PLAYING, WAIT_FOR_PLAY
    }

}
