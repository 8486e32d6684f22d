/*
 * Enum of analytics events for the feedback, customer-service, work-order and feedback-history
 * screens. Each constant carries an AppCategory, a description and an upload flag, and the four
 * overrides expose them through AppEventInterface so a tracker can read any constant the same way.
 * Every constant here passes false for isUpload.
 */
package com.zenletia.galtabex.feedback.tracker

import com.zenletia.galtabex.tracker.config.AppCategory
import com.zenletia.galtabex.tracker.config.AppEventInterface

enum class FeedBackAppEvent(
    val category: AppCategory,
    val desc: String,
    val isUpload: Boolean
) : AppEventInterface {
    connectServerPageview(AppCategory.appPageView, "联系客服页面浏览", false),

    techFeedbackButtonClick(AppCategory.appClick, "技术反馈按钮点击", false),

    onlineServiceButtonClick(AppCategory.consultCourse, "在线客服按钮点击", false),

    feedbackHistoryClick(AppCategory.consultCourse, "点击反馈历史按钮", false),

    // 技术反馈页面
    technicalFeedbackPageView(AppCategory.appPageView, "页面加载成功时触发", false),

    submitButtonClick(AppCategory.appClick, "点击提交按钮时触发", false),

    //反馈历史页面
    feedbackHistoryPageView(AppCategory.appPageView, "页面加载成功时触发", false),

    workOrderClick(AppCategory.appClick, "点击列表中任意工单时触发", false),

    //工单详情
    workOrderDetailPageView(AppCategory.appPageView, "页面加载成功时触发", false),

    //发送图片
    sendPictureClick(AppCategory.appClick, "点击图片选择按钮时触发", false),

    sendPictureUpload(AppCategory.appClick, "上传图片时触发", false),

    //发送日志
    sendLogClick(AppCategory.appClick, "点击发送日志按钮时触发", false),

    sendLogUpload(AppCategory.appClick, "上传日志时触发", false),

    //发送消息
    sendMessageClick(AppCategory.appClick, "点击回复消息按钮时触发", false),

    //更多菜单
    moreMenuClick(AppCategory.appClick, "点击更多菜单时触发", false),

    //反馈成功
    feedbackPageView(AppCategory.appPageView, "反馈成功页面浏览", false),

    //返回按钮
    backButtonClick(AppCategory.appClick, "返回按钮点击", false);

    /**
     * Reports the enum name of the AppCategory constant, not a readable label.
     */
    override fun getxCategory(): String = category.name

    override fun getxDesc(): String = desc

    override fun getxIsUpload(): Boolean = isUpload

    /**
     * This is the Kotlin constant name, so renaming a constant changes the event name that gets
     * reported.
     */
    override fun getxName(): String = name
}
