/*
 * Holds one named tab of tool items and remembers which tab the logged-in user last touched. It
 * saves the tab name in SpUtils under KEY_TOUCH_TOOL_TAG plus the uid, so each account keeps its
 * own value.
 */
package com.zenletia.galtabex.hole.entity

import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.utils.SpUtils

/**
 * 虫洞，工具 数据
 */
data class HoleTool(
    @SerializedName("list")
    val list: List<HoleToolItem>,  //这个是数组形式
    @SerializedName("name")
    val name: String? = null //顶部的tab
) {
    fun touchTag() {
        // Nothing is stored when logged out or when name is null or empty.
        if (LoginModel.getInstance().hasLogin() && !TextUtils.isEmpty(name)) {
            SpUtils.save(KEY_TOUCH_TOOL_TAG + Global.getUid(), name)
        }
    }

    fun isSwitchTag(): Boolean {
        if (LoginModel.getInstance().hasLogin()) {
            // True when the name stored for this uid equals this tab's name. A logged-out user
            // always gets false.
            return SpUtils.readString(KEY_TOUCH_TOOL_TAG + Global.getUid()) == name
        }
        return false
    }

    companion object {
        const val KEY_TOUCH_TOOL_TAG = "KEY_TOUCH_TOOL_TAG"
    }
}
