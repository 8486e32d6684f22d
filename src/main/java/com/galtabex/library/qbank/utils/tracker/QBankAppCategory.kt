package com.galtabex.library.qbank.utils.tracker

/**
 * Each constant's name becomes an event's xCategory, so renaming one changes the reported value.
 */
enum class QBankAppCategory {
    appPageView,// 页面浏览
    viewCourseDetail,// 查看课程详情
    appClick,// 事件点击
    consultCourse,// 咨询课程
    appStart,// 应用启动
    appShow,// 事件展示
    appOther,// 其他事件
    shareCourse,// 分享课程
    signUp,// 注册
    login,// 登录
    enrollCourse,// 报名课程

}
