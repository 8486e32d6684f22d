/*
 * Immutable serializable cash-back activity record, plus a mutable course id that is attached
 * after construction.
 */
package com.zenletia.galtabex.lesson.lessondetail.model.bean

import java.io.Serializable

/**
 * 活动行为,数据类
 */
data class CashBackBehaveBean(
        val ctime: Long,
        val id: Int,
        val inviteCardUrl: String,
        val inviteeReturnMoney: String,
        val msgContent: String,
        val mtime: Long,
        val name: String,
        val returnMoney: String,
        val valid: Int
) : Serializable {
    /**
     * This is declared outside the constructor, so the data-class equals, hashCode, copy and
     * toString ignore it.
     */
    var courseId: String = ""

    /**
     * Only valid == 1 counts as valid; 0 or any other value gives false.
     */
    fun isBehaveValid(): Boolean = valid == 1
}
