package com.zenletia.galtabex.account.notice

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One message of the message list (remind/r/list). type is the message type, as the
 * NoticeDetailActivity.KEY_NOTICE_* constants number them: 4 class, 5 system, 6 praise, 7 reply.
 * bizTag 1 marks a message about a user (nickName, nickNameUrl) rather than a channel.
 */
data class NoticeEntity(
    @SerializedName("msgId") var msgId: String? = null,
    @SerializedName("type") var type: Int = 0,
    @SerializedName("bizTag") var bizTag: Int = 0,
    @SerializedName("time") var time: Long = 0,
    @SerializedName("tag") var tag: String? = null,
    @SerializedName("desc") var desc: String? = null,
    @SerializedName("content") var content: String? = null,
    @SerializedName("reply") var reply: String? = null,
    @SerializedName("picUrl") var picUrl: String? = null,
    @SerializedName("jumpUrl") var jumpUrl: String? = null,
    @SerializedName("nickName") var nickName: String? = null,
    @SerializedName("nickNameUrl") var nickNameUrl: String? = null,
    @SerializedName("channelId") var channelId: String? = null,
    @SerializedName("channelName") var channelName: String? = null,
    @SerializedName("channelTargetUrl") var channelTargetUrl: String? = null,
    @SerializedName("articleId") var articleId: String? = null,
    @SerializedName("commentId") var commentId: String? = null
) : Serializable
