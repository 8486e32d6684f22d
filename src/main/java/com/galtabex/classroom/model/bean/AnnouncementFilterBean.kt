package com.galtabex.classroom.model.bean

/**
 * فیلترهای اطلاعیه
 */
data class AnnouncementFilterBean(
    /**
     * فقط سوالات استاد را نمایش میدهد
     */
    var isJustShowTeacher: Boolean = false,
    /**
     * نمایش سوالات
     */
    var showQuestion: Boolean = false
) : IClassroomItem
