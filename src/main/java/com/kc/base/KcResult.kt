/*
 * Either a Success holding data or an Error holding an exception.
 */
package com.kc.base

sealed class KcResult<out R> {
    data class Success<out T>(val data: T) : KcResult<T>()
    data class Error(val exception: Exception) : KcResult<Nothing>()
}
