/*
 * Holds three optional rates for a class: class average, learned rate and taught progress.
 */
package com.zenletia.galtabex.lesson.purchased.bean

data class Report(
    /**
     * 班级平均值
     */
    var classAvgRate: Float?,
    /**
     * 学完率
     */
    var learnedRate: Float?,
    /**
     * 老师已讲进度
     */
    var taughtRate: Float?
)
