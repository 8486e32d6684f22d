/*
 * Task maps a study-record section from JSON through Gson annotations, and every field defaults to
 * null when it is absent. The tagState getter reads tag and then typeTag and returns only those
 * whose text passes isNotNullAndNotEmpty.
 */
package com.zenletia.galtabex.lesson.afterClass.main

import com.google.gson.annotations.SerializedName
import com.galtabex.classroom.common.isNotNullAndNotEmpty

/**
 * 待学习记录的节
 */
data class Task(@SerializedName("action") val action: String? = null,//跳转协议，可为空
                @SerializedName("btn") val btn: Tag? = null,//btn按钮选项
                @SerializedName("lessonId") val lessonId: Int? = null,//Lesson Id
                @SerializedName("remind") val remind: String? = null,//任务底部提醒文字
                @SerializedName("status") val status: Int? = null,//状态值
                @SerializedName("tag") val tag: Tag? = null,//标签
                @SerializedName("title") val title: String? = null,//Lesson名称
                @SerializedName("type") val type: Int? = null,//类型
                @SerializedName("typeTag") val typeTag: Tag? = null,//标签
                @SerializedName("vitality") val vitality: String? = null) {

    /**
     * 收集文字非空的标签
     */
    val tagState: ArrayList<Tag> get() {
        // A new list is built on every read, so changing it never alters the Task.
        val list = ArrayList<Tag>()
        tag?.let {
            if (it.text.isNotNullAndNotEmpty()) {
                list.add(it)
            }
        }
        // This runs after tag, so when both qualify the order is tag, then typeTag, with size 2.
        typeTag?.let {
            if (it.text.isNotNullAndNotEmpty()) {
                list.add(it)
            }
        }

        // The list is empty when both tags are null or neither passes the text check.
        return list
    }
}
