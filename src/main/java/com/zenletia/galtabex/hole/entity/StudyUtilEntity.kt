package com.zenletia.galtabex.hole.entity

import android.app.Activity
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.utils.SpUtils

/**
 * 首页中部频道
 */
data class StudyUtilEntity(
        @SerializedName("appTargetUrl")
        val appTargetUrl: String,
        @SerializedName("appToolUrl")
        val appToolUrl: String,
        @SerializedName("channelName")
        val channelName: String,
        @SerializedName("desc")
        val desc: String,
        @SerializedName("id")
        val channelId: String,
        @SerializedName("logo")
        val logo: String,
        @SerializedName("type")
        val type: Int,
        @SerializedName("wsType")
        val wsType: Int,
        @SerializedName("wsTypeName")
        val wsTypeName: String,
        @SerializedName("publishTime")
        val publishTime: String? = null
){

    /**
     * Marks the channel as seen by saving publishTime under KEY_TOUCH_CHANNEL plus channelId, so
     * isShowRed stays false until publishTime changes. Nothing is saved when publishTime is null
     * or empty.
     */
    fun touchItem(activity : Activity){
        appTargetUrl.launchUriAction(activity)
        if(!TextUtils.isEmpty(publishTime)) {
            SpUtils.save(KEY_TOUCH_CHANNEL + channelId,publishTime.toString())
        }
    }

    /**
     * Shows the red dot only when publishTime is non-empty and differs from the value last saved
     * for this channel.
     */
    val isShowRed : Boolean get() {
        if(TextUtils.isEmpty(publishTime)) {
           return false
        }else{
            val readString = SpUtils.readString(KEY_TOUCH_CHANNEL + channelId)
            if(readString == publishTime.toString()){
                return false
            }else{
                return true
            }
        }
    }
    companion object{
        const val KEY_TOUCH_CHANNEL = "KEY_TOUCH_CHANNEL"

    }
}
