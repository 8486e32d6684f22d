/*
 * Holds a participant's role and identity, room and class, a timestamp with its sign, and an
 * optional file.
 */
package com.galtabex.discuss.common.bean

import com.galtabex.live.discuss.packet.RoleType
import java.io.File

data class DiscussBean(
    val role: RoleType,
    val userId: String,
    val userName: String,
    val roomId: String,
    val classId: Int,
    val className: String,
    val ts: Long,
    val sign: String,
    val discussFile: File?
)
