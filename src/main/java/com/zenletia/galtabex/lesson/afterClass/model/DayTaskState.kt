package com.zenletia.galtabex.lesson.afterClass.model

/**
 * 每日任务的状态
 */
enum class DayTaskState(val value: Int) {
  /**
   * value starts at 1, not 0.
   */
  DISABLE(1), // 未开放
  ENABLE(2), // 未完成
  DONE(3), // 已完成
  DOING(4), // 正在进行
  PUNCHED(4) // 已打卡
}
