/*
 * Wraps a protobuf User's role, id and name in a data class whose fields may all be null.
 */
package com.galtabex.custom.classroom.plugin.model

import com.galtabex.live.model.proto.message.User

data class RoomUser(val role: Int?, val userId: String?, val userName: String?) {
    companion object {

        fun fromPb(user: User): RoomUser {
            return RoomUser(user.role, user.uId, user.uName)
        }
    }
}
