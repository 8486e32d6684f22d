/*
 * Holds one page of entries with the study target, a DayCount and stime. Entries are typed as the
 * base DaySignListBean, so Gson fills only its fields.
 */
package com.zenletia.galtabex.daysign.bean

import com.google.gson.annotations.SerializedName
import com.galtabex.library.base.kc.loadmore.entity.Page

import java.io.Serializable

data class DaySignListEntity(
    @SerializedName("studyTarget")
    val studyTarget: String,
    @SerializedName("page")
    val page: Page,
    @SerializedName("list")
    val list: ArrayList<DaySignListBean>,
    @SerializedName("dayCount")
    val dayCount: DayCount,
    @SerializedName("stime")
    val stime: Long
) : Serializable
