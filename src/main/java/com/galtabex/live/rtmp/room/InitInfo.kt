package com.galtabex.live.rtmp.room

import com.galtabex.classroom.common.ClassroomEnvironmentType

/**
 * 网络参数
 */
data class InitInfo(
        val userId: String,
        val userName: String,
        val roomId: String,
        val classId: Int,
        val className: String,
        val sign: Sign,
        val envType: ClassroomEnvironmentType
)
