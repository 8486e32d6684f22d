/*
 * Holds one page of lessons with paging data and audition entries; getAllList merges both,
 * audition entries first.
 */
package com.zenletia.galtabex.lesson.lessondetail.bean

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson

import java.io.Serializable

data class CourseListEntity(
    @SerializedName("list")
    val list: ArrayList<Lesson>,
    @SerializedName("page")
    var page: Page,
    @SerializedName("stime")
    val stime: Long,
    @SerializedName("auditionList")
    var auditionList: ArrayList<AuditionListBean>
) : Serializable {
    fun getAllList(): ArrayList<Serializable> {
        val arrayList = arrayListOf<Serializable>()
        // Gson can leave this non-null property null when the JSON lacks it.
        if (null != auditionList) {
            arrayList.addAll(auditionList)
        }
        arrayList.addAll(list)
        return arrayList
    }
}
