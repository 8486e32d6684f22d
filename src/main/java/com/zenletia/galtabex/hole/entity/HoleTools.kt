/*
 * Wraps the list of tool tabs and hands out a copy of one tab's items, recording that tab's name
 * in tagType.
 */
package com.zenletia.galtabex.hole.entity

import com.google.gson.annotations.SerializedName

data class HoleTools(
    @SerializedName("list")
    val list: List<HoleTool>? = ArrayList(),
    @SerializedName("name")
    val name: String? = null
) {
    var tagType: String? = null
    fun getHoleToolList(position: Int = 0): ArrayList<HoleToolItem>? {
        // A null or empty tab list, or a position past the end, returns null and leaves tagType
        // unchanged.
        if (list.isNullOrEmpty() || position >= list.size) {
            return null
        }
        val mList = list[position].list
        // Set even when the tab's items are empty and null is returned.
        tagType = list[position].name
        // The clone is shallow, so callers can reorder or remove entries without touching the
        // parsed list. The HoleToolItem objects themselves are still shared.
        return if (!mList.isNullOrEmpty()) {
            (mList as ArrayList<HoleToolItem>).clone() as ArrayList<HoleToolItem>
        } else {
            null
        }
    }
}
