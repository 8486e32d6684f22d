/*
 * Room state given to the login callback, with mutable fields.
 */
package com.galtabex.live

import com.galtabex.live.main.model.livedomain.datasource.SourceType
import com.galtabex.live.model.proto.message.User

data class RoomInfo(var sourceType:SourceType,var teacherOnline:Boolean,var discussGAG:Boolean,var users:List<User>)
