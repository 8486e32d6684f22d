/*
 * Serializable page of courses parsed by Gson, with paging data, an "stime" value and optional
 * course groups that stay null when the JSON lacks "groupList".
 */
package com.zenletia.galtabex.mall.model

import com.google.gson.annotations.SerializedName
import com.galtabex.library.base.kc.loadmore.entity.Page

import java.io.Serializable

data class HomeCourseListEntity(
        @SerializedName("list")
        val list: ArrayList<Course>,
        @SerializedName("page")
        var page: Page,
        @SerializedName("stime")
        val stime: Long,

        @SerializedName("groupList")
        val groupList : ArrayList<Group>? =null
) : Serializable
