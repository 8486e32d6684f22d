/*
 * Contract through which an event gives out its category, name, description and upload flag as
 * plain values.
 */
package com.zenletia.galtabex.tracker.config

interface AppEventInterface {

    /**
     * 事件分类
     */
    fun getxCategory(): String

    /**
     * 事件名称
     */
    fun getxName(): String

    /**
     * 事件描述
     */
    fun getxDesc(): String

    /**
     * 是否上传
     */
    fun getxIsUpload(): Boolean
}
