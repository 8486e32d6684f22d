/*
 * Gson-mapped sort option shown as a selectable tab, where every field has a default so an
 * instance can be built with no arguments.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.common.ui.adapter.TabSelectEntity
import java.io.Serializable

/**
 * isSelected starts as false; all other fields start as null.
 */
data class SortDisplay(
    @SerializedName("sortDefault")
    var sortDefault: Int? = null,
    @SerializedName("sortDesc")
    var sortDesc: String? = null,
    @SerializedName("sortName")
    var sortName: String? = null,
    @SerializedName("sortType")
    val sortType: String? = null,
    @SerializedName("expandDefault")
    val expandDefault: Int? = null,

    @SerializedName("isSelected")
    var isSelected: Boolean? = false

) : TabSelectEntity(), Serializable {
    /**
     * Falls back to an empty string when sortName is null, so the tab label is never null.
     */
    override val name: String
        get() = sortName ?: ""
}
