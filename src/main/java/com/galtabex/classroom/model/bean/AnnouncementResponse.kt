/*
 * Holds the announcements parsed from a response's data field.
 */
package com.galtabex.classroom.model.bean

import com.google.gson.annotations.SerializedName
import java.util.LinkedList

data class AnnouncementResponse(

    @SerializedName("data")
    val data: LinkedList<AnnouncementBean> = LinkedList()
)
