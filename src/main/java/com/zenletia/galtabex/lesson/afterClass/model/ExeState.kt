package com.zenletia.galtabex.lesson.afterClass.model

/**
 * 课后训练的状态
 */
enum class ExeState(val value: Int) {
  /**
   * value runs 1 to 6 with no gaps, one per entry.
   */
  DISABLE(1), // 未解锁
  UNDO(2), // 未完成
  DONE(3), // 已完成,待补卡
  DOING(4), // 正在进行
  LOCKED(5), // 已解锁（预留）
  CORRECTING(6) // 批改中
}
