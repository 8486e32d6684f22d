/*
 * Pairs a calendar date string with an integer status code for that date.
 */
package com.zenletia.galtabex.lesson.afterClass.model

data class CalendarDateState(
        var date: String,
        var status: Int
)
