/*
 * Holds the data for an after-class share: background picture, quoted copy and its source,
 * completion counts, and promotion copy and link.
 */
package com.zenletia.galtabex.lesson.afterClass.model

data class AfterClassShareResult(
        var backgroundPic: String,
        var inspirationCopy: String,
        var inspirationCopySource: String,
        var lessonDoneNumber: Int,
        var practiceDoneNumber: Int,
        var promotionCopy: String,
        var promotionUrl: String,
        var punchNumber: Int
)
