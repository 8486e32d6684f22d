package com.zenletia.galtabex.tracker

/**
 * 用于不从继承父类，需要 暴露实现方法  实现 页面埋点数据
 */
interface PageParamInterface {
    /**
     * Each method must return a non-null string.
     */
    fun pageName():String
    fun PageCHSName():String
    fun pageReferrer():String
}
