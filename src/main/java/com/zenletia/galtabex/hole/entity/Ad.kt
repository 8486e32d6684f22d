/*
 * Gson model of one recommended feed entry whose property names match the JSON keys one to one;
 * the fields are plain values with no logic or shared state.
 */
package com.zenletia.galtabex.hole.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson can build this class without running its constructor, so a key missing from the JSON leaves
 * numbers at zero and strings null despite the non-null types.
 */
data class Ad(
    @SerializedName("activityId") val activityId: Int,
    @SerializedName("adTag") val adTag: String,
    @SerializedName("appTargetUrl") val appTargetUrl: String,
    @SerializedName("articleId") val articleId: Int,
    @SerializedName("channelId") val channelId: Int,
    @SerializedName("channelName") val channelName: String,
    @SerializedName("channelTargetUrl") val channelTargetUrl: String,
    @SerializedName("participateCounts") val participateCounts: Int,
    @SerializedName("pic") val pic: String,//"图片",
    @SerializedName("readCount") val readCount: Int,
    @SerializedName("recommendId") val recommendId: Long,
    @SerializedName("recommendTime") val recommendTime: Int,
    @SerializedName("recommendType") val recommendType: Int,
    @SerializedName("tag") val tag: String,
    @SerializedName("title") val title: String,//"标题",
    @SerializedName("type") val type: Int,
    @SerializedName("wsTypeName") val wsTypeName: String
)
