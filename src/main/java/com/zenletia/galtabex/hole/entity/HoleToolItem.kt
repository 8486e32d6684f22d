/*
 * Describes one tool entry. Touching it records its id for the logged-in user and opens its app
 * link, and isShowTag reports whether this is the last item touched. The key KEY_TOUCH_TOOL plus
 * the uid keeps each account's saved id apart.
 */
package com.zenletia.galtabex.hole.entity

import android.app.Activity
import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.zenletia.common.launchUriAction
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.utils.SpUtils

data class HoleToolItem(
    @SerializedName("appTargetUrl")
    val appTargetUrl: String? = null,   // app跳转地址
    @SerializedName("id")
    val id: String? = null,  //id
    @SerializedName("name")
    val name: String? = null,  // 名称
    @SerializedName("tags")
    val tags: List<String>, //标签
    @SerializedName("usageCount")
    val usageCount: String? = null //使用次数
) {
    fun touchItem(activity: Activity) {
        // The id is saved before launching, so isShowTag is already true for this item when the
        // target opens. A null or empty id skips saving but still launches.
        if (LoginModel.getInstance().hasLogin() && !TextUtils.isEmpty(id)) {
            SpUtils.save(KEY_TOUCH_TOOL + Global.getUid(), id)
        }
        // A null link skips launching, and the id may still be saved.
        appTargetUrl?.run {
            this.launchUriAction(activity)
        }
    }

    val isShowTag: Boolean get() {
        if (LoginModel.getInstance().hasLogin()) {
            // Logged out always yields false.
            return SpUtils.readString(KEY_TOUCH_TOOL + Global.getUid()) == id
        }
        return false
    }

    companion object {
        const val KEY_TOUCH_TOOL = "KEY_TOUCH_TOOL"
    }
}
