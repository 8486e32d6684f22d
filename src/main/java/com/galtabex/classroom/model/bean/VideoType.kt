/*
 * Lists the two video kinds the classroom code tells apart.
 */
package com.galtabex.classroom.model.bean

enum class VideoType {
    KAO_CHONG,
    VIDEO_RECORD
}
