/*
 * Models one recommended entry read from JSON through Gson, each property bound to the key named
 * in its SerializedName. Only constructor properties take part in the generated equals, hashCode,
 * copy and toString, so the mutable date below is left out of them.
 */
package com.zenletia.galtabex.hole.entity

import com.google.gson.annotations.SerializedName

data class HoleRecommendEntity(
        @SerializedName("activityId")
        val activityId: Int,//活动id

        @SerializedName("adTag")
        val adTag: String? = "挑战活动",//发现页标签

        @SerializedName("appTargetUrl")
        val appTargetUrl: String,//活动点击跳转链接（跳转活动）

        @SerializedName("articleId")
        val articleId: Int,//文章id

        @SerializedName("channelId")
        val channelId: Int,//频道id

        @SerializedName("channelName")
        val channelName: String,//频道名称

        @SerializedName("channelTargetUrl")
        val channelTargetUrl: String,//频道跳转链接

        @SerializedName("participateCounts")
        val participateCounts: Int = 0,//活动参与人数

        @SerializedName("pic")
        val pic: String,//活动配图

        @SerializedName("readCount")
        val readCount: Long,//阅读数量

        @SerializedName("recommendId")
        val recommendId: Int,//活动推荐id

        @SerializedName("recommendTime")
        val recommendTime: Long,//活动推荐时间

        @SerializedName("recommendType")
        val recommendType: Int,//活动推荐类型(推荐活动0)

        @SerializedName("tag")
        val tag: String,//活动标签

        @SerializedName("title")
        val title: String,//活动名称

        @SerializedName("type")
        val type: String,//活动类型

        @SerializedName("wsTypeName")
        val wsTypeName: String,//类型名称

        /**
         * 活动头部信息
         */
        @SerializedName("commentContent")
        val commentContent: String?,//头部文字

        @SerializedName("commentLogoUrl")
        val commentLogoUrl: String?//头部图标
) {
    /**
     * 是否是活动类型
     */
    fun isWormHoleActivity(): Boolean {
        // True only when recommendType is 0. Any other value, such as 1, returns false.
        return recommendType == 0
    }

    /**
     * Declared in the class body, so it starts empty and is not carried by copy. Copying an entity
     * therefore resets date to an empty string, and two entries with different dates still compare
     * equal.
     */
    var date: String = ""
}
