/*
 * Carries the server-supplied setup for an after-class dialog that shows a QR code or contact
 * entry and invites the user to follow or join. Gson fills each property from the key named in its
 * SerializedName. The text properties supply the dialog's titles and button labels. The integer
 * and string codes, such as dialogType, modelType, scene and buttonType, tell the display code
 * which layout, source and action to use. The class is Serializable, so the whole bean can be
 * passed along intact.
 */
package com.zenletia.galtabex.lesson.purchased.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only communityInfo and the two mini-program properties are nullable, and there are no defaults,
 * so every argument must be supplied. The class does not check the integer codes, so a value
 * outside the listed ones is kept unchanged.
 */
data class AfterClassWechatQRCodeBean(
        /** 引导关注微信对话框-允许按钮标题 */
        @SerializedName("allowButtonTitle")
        val allowButtonTitle: String,
        /** 引导关注微信对话框-标题-允许 */
        @SerializedName("allowTitle")
        val allowTitle: String,

        /** 助教专选信息 */
        @SerializedName("communityInfo")
        val communityInfo: CommunityInfo?,
        /** 按钮标题 */
        @SerializedName("dialogButtonTitle")
        val dialogButtonTitle: String,
        /** 引导关注微信对话框-类型（1：I型，2：II型） */
        @SerializedName("dialogType")
        val dialogType: Int,
        /** 引导关注微信对话框-标题（底部） */
        @SerializedName("footTitle")
        val footTitle: String,
        /** 引导关注微信对话框-标题-头部 */
        @SerializedName("headTitle")
        val headTitle: String,
        /** 引导关注微信对话框-标题（中部） */
        @SerializedName("middleTitle")
        val middleTitle: String,
        /** 模板类型，normal-普通类型，guide-引导类型 */
        @SerializedName("modelType")
        val modelType: String,
        /** 场景 0-系统消息 1-公众号二维码 2-企业微信 3-专辑码 4-邀请码5-小程序码 8-视频讲座 */
        @SerializedName("scene")
        val scene: Int,
        /** 微信号/专辑码 */
        @SerializedName("templateId")
        val templateId: String,
        //显示按钮类型，1-加入助教、2-添加助教，3-复制口令，4-参与互动，6-点击跳转，其他-不显示
        @SerializedName("buttonType")
        val buttonType: Int,
        /**
         * buttonType ==6 "点击跳转"，才有意义
         * 小程序名称
         * */
        @SerializedName("miniProgramName")
        val miniProgramName: String?,
        /**
         * buttonType ==6 "点击跳转"，才有意义
         * 小程序  url
         * */
        @SerializedName("miniProgramUrl")
        val miniProgramUrl: String?,

        ) : Serializable
