/*
 * Defines the question bank's tracking events as enum constants, each holding a category, a
 * human-readable desc label and an isUpload flag. The enum implements AppEventInterface, so
 * tracker code can read any constant through the four getx accessors without knowing this type.
 * Two enums work together here: QBankAppCategory groups the events, and the accessors hand back
 * enum names as plain strings instead of objects. No entry passes isUpload, so each one keeps the
 * default of false.
 */
package com.galtabex.library.qbank.utils.tracker

import com.zenletia.galtabex.tracker.config.AppEventInterface

/**
 * The constant's own name is the event name and category.name is the category string, so renaming
 * a constant or a QBankAppCategory value changes what gets reported.
 */
enum class QBankAppEvent(val category: QBankAppCategory, val desc: String, val isUpload: Boolean = false) : AppEventInterface {

    examChoosePageview(QBankAppCategory.appPageView, "页面加载成功时"),// 页面浏览
    examClick(QBankAppCategory.appClick, "点击热区时触发"),// 考试选择页点击
    knowledgeListPageview(QBankAppCategory.appPageView, "知识点列表页页面浏览"),// 知识点列表页页面浏览
    examNameClick(QBankAppCategory.appClick, "考试名字点击"),// 考试名字点击
    errorBookClick(QBankAppCategory.appClick, "错题本点击"),// 错题本点击
    myCollectionClick(QBankAppCategory.appClick, "我的收藏点击"),// 我的收藏点击
    paperBankClick(QBankAppCategory.appClick, "真题库点击"),// 真题库点击
    tabClick(QBankAppCategory.appClick, "tab点击"),// tab点击
    knowledgePointClick(QBankAppCategory.appClick, "知识点点击"),// 知识点点击
    learningModeClick(QBankAppCategory.appClick, "学习模式点击"),// 学习模式点击
    answerPageview(QBankAppCategory.appPageView, "答题页页面浏览"),// 答题页页面浏览
    timeClick(QBankAppCategory.appClick, "时间点击"),// 时间点击
    pauseCardClick(QBankAppCategory.appShow, "暂停卡片展示"),// 暂停卡片展示
    continueClick(QBankAppCategory.appClick, "继续答题点击"),// 继续答题点击
    draftClick(QBankAppCategory.appClick, "草稿纸点击"),// 草稿纸点击
    answerSheetClick(QBankAppCategory.appClick, "答题卡点击"),// 答题卡点击
    leftSlide(QBankAppCategory.appOther, "左滑"),// 左滑
    rightSlide(QBankAppCategory.appOther, "右滑"),// 右滑
    draftPageshow(QBankAppCategory.appShow, "草稿纸展示"),// 草稿纸展示
    withdrawClick(QBankAppCategory.appClick, "撤回点击"),// 撤回点击
    recoverClick(QBankAppCategory.appClick, "复原点击"),// 复原点击
    deleteClick(QBankAppCategory.appClick, "删除点击"),// 删除点击
    answerSheetPageview(QBankAppCategory.appPageView, "答题卡页面浏览"),// 答题卡页面浏览
    submitPaperClick(QBankAppCategory.appClick, "交卷点击"),// 交卷点击
    resultPageview(QBankAppCategory.appPageView, "结果页页面浏览"),// 结果页页面浏览
    numberClick(QBankAppCategory.appClick, "题号点击"),// 题号点击
    allAnalysisClick(QBankAppCategory.appClick, "全部解析点击"),// 全部解析点击
    wrongAnalysisClick(QBankAppCategory.appClick, "错题解析点击"),// 错题解析点击
    analysisPageview(QBankAppCategory.appPageView, "解析页页面浏览"),// 解析页页面浏览
    collectClick(QBankAppCategory.appClick, "收藏点击"),// 收藏点击
    cancelCollectClick(QBankAppCategory.appClick, "取消收藏点击"),// 取消收藏点击
    deleteWrongClick(QBankAppCategory.appClick, "删除错题点击"),// 删除错题
    applyExplainClick(QBankAppCategory.appClick, "申请讲题点击"),// 申请讲题点击
    correctClick(QBankAppCategory.appClick, "纠错点击"),// 纠错点击
    knowledgePoint4Click(QBankAppCategory.appClick, "知识点4点击"),// 知识点4点击
    correctPageview(QBankAppCategory.appPageView, "纠错页页面浏览"),// 纠错页页面浏览
    typeClick(QBankAppCategory.appClick, "错误类型点击"),// 错误类型点击
    submitQuestionClick(QBankAppCategory.appClick, "问题提交点击"),// 问题提交点击
    paperBankPageview(QBankAppCategory.appPageView, "真题库页面浏览"),// 真题库页面浏览
    paperClick(QBankAppCategory.appClick, "试卷点击");// 试卷点击


    /**
     * Returns the category's enum name as a string, for example "appClick" for examClick and
     * "appPageView" for answerPageview.
     */
    override fun getxCategory(): String
        = category.name
    override fun getxDesc(): String
        = desc
    /**
     * The Kotlin enum name, for example "paperClick".
     */
    override fun getxName(): String
        = name
    /**
     * Gives false for every constant, since none of them sets isUpload.
     */
    override fun getxIsUpload(): Boolean
        = isUpload
}
