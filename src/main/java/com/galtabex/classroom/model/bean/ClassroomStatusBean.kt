/*
 * Mutable live-room status list item (live, playback, teacher presence, audience count), all
 * defaulting to off or zero.
 */
package com.galtabex.classroom.model.bean

data class ClassroomStatusBean(var isLive: Boolean = false,
                               var isPlayback: Boolean = false,
                               var isTeacherOnline: Boolean = false,
                               var onlineAudience: Int = 0):IClassroomItem
