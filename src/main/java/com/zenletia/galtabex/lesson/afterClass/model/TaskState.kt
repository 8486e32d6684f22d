package com.zenletia.galtabex.lesson.afterClass.model

/**
 * 训练任务
 */
enum class TaskState(val value: Int) {
    /**
     * Codes start at 1, so value never equals ordinal (UNOPEN: 1 versus 0).
     */
    UNOPEN(1),//未解锁
    UNDONE(2),//已解锁
    DONE(3)//已完成
}
