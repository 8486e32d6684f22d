/*
 * Stages of a payment result; the result dialog picks its display from these.
 */
package com.zenletia.galtabex.payment

enum class PaymentState {
    CHECKING,
    SUCCESS,
    FAIL,
    NO_RESULT
}
