package com.zenletia.galtabex.income.withdraw.model

/**
 * Named outcomes that a withdrawal attempt can be labelled with.
 */
enum class WithdrawState {
    NON,
    UNBIND,
    SUCCESS,
    SYSTEM_ERROR
}
