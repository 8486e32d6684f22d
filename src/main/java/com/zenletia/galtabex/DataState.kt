/*
 * Pairs a PageLiveData page state with optional data. The loading, error and empty factories carry
 * no data, and only success holds a value.
 */
package com.zenletia.galtabex

import com.galtabex.library.base.common.PageLiveData

data class DataState<T>(val state: PageLiveData, val data: T? = null) {
    companion object {
        fun <T> loading() = DataState<T>(PageLiveData.LOADING)

        fun <T> error() = DataState<T>(PageLiveData.ERROR)

        fun <T> empty() = DataState<T>(PageLiveData.EMPTY)

        fun <T> success(data: T) = DataState<T>(PageLiveData.NORMAL, data)
    }
}
