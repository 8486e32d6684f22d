package com.zenletia.galtabex.tracker.config

/**
 * Entries use lower camel case, so name returns exactly this spelling.
 */
enum class AppCategory {
    appPageView,//页面打开
    viewCourseDetail,//商品详情页
    appClick,//app点击
    consultCourse,//咨询课程
    appStart,//app启动
    appShow,//app展现
    appOther,//其他事件
    shareCourse,//分享课程
    signUp,//注册
    login,//登录
    enrollCourse,//报名课程
    appScroll//滚动
}
