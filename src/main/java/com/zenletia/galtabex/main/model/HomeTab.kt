/*
 * Holds one home screen tab, parsed by Gson from name, firstClass and needGroupList.
 */
package com.zenletia.galtabex.main.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HomeTab(
    @SerializedName("name")
    var title: String = "",
    @SerializedName("firstClass")
    val wsType: Int = -1,
    val data: Serializable? = null,
    val showRedDot: Boolean? = false,//是否显示红点
    @SerializedName("needGroupList")
    val needGroupList: Boolean? = null,//是否需要更多（弹窗列表）
    var index: Int = 0
) {

    /**
     * Equality and hashCode use only wsType, so tabs with the same firstClass compare equal
     * whatever their title, index or data.
     */
    override fun equals(other: Any?): Boolean {
        if (other is HomeTab) {
            return wsType == other.wsType
        }
        return false
    }

    override fun hashCode(): Int {
        return wsType
    }

}
