package com.galtabex.live.rtmp.room

/**
 *助教身份
 */
const val ROLE_ASSISTANT = 3

/**
 * 老师身份
 */
const val ROLE_TEACHER = 4
