/*
 * Categories for tracker events; ClassroomTracker sends each constant's name as the category
 * string.
 */
package com.galtabex.classroom.tracker

enum class ClassroomEventCategory {
    appPageView,
    viewCourseDetail,
    appClick,
    consultCourse,
    appStart,
    appShow,
    appOther,
    shareCourse,
    signUp,
    login,
    enrollCourse,
    webPageView
}
