/*
 * Role code constants; @JvmName lets Java callers reach them through IClassroomItemKt.
 */
@file:JvmName("IClassroomItemKt")

package com.galtabex.classroom.model.bean

//老师及助教
const val  ROLE_ASSISTANT = 3
const val ROLE_TEACHER = 4
