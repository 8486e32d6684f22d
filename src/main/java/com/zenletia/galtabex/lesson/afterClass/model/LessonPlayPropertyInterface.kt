package com.zenletia.galtabex.lesson.afterClass.model

// 一个课程播放时，需要持该接口，且该接口提供基本的属性，用于判断
interface LessonPlayPropertyInterface {
    // 课程是否完全结束了
    fun isLessonFinish(): Boolean
    // 是否支持回放，外部判断过
    fun isSupportPlayBack(): Boolean
    // 不支持回放
    fun notSupportPlayBack() = !isSupportPlayBack()
    // 不支持回放的情况下，是否可点击，可以弹出 isLessonFinish & notSupportPlayBack 同样的一个课程
    fun notSupportPlayBackClick() = notSupportPlayBack() && isLessonFinish()
}
