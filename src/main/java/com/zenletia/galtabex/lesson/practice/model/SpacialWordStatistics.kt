/*
 * Groups thirteen mutable Int counters for word practice, named for today, overall and repeat
 * rounds; nothing here keeps them consistent.
 */
package com.zenletia.galtabex.lesson.practice.model

data class SpacialWordStatistics
(
        var grandTotalGrasp: Int,
        var graspAgain: Int,
        var unskilledAgain: Int,
        var skilled: Int,       // 已经会了
        var todayDone: Int,
        var todayGrasp: Int,
        var todayTotal: Int,
        var totalWords: Int,
        var unskilled: Int,

        var practiceAgain: Int,
        var practiceDone: Int,
        var lastTotal: Int,
        var againTimes: Int
)
