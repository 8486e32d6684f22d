/*
 * Dispatch outcomes with numeric codes, where INTERNAL_ERROR uses Integer.MAX_VALUE rather than
 * the next number.
 */
package com.zenletia.galtabex.push

enum class PushState constructor(val code: Int) {
    SUCCESS(0),
    NO_ACTION_ERROR(1),
    ILLEGAL_ARGS(2),
    NEED_PRE_CONDITION(3),
    INTERNAL_ERROR(Integer.MAX_VALUE),
    UNKNOW_ERROR(4)
}
