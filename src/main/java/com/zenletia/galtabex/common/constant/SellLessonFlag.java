/*
 * Tab identifiers valued 1 to 4; the shift forms give 1 and 2, the same as writing the plain
 * numbers.
 */
package com.zenletia.galtabex.common.constant;

public interface SellLessonFlag {
    /**
     * 课程简介
     */
    int TAB_FLAG_LESSON_INTRO = 0x1;
    /**
     * 课程目录
     */
    int TAB_FLAG_COURSE_LESSON = 0x1 << 1;

    /**
     * 教师信息
     */
    int TAB_FLAG_LESSON_TEACHER = 3;

    /**
     * 学员点评
     */
    int TAB_FLAG_LESSON_COMMENT = 4;
}
