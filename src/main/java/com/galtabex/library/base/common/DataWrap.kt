/*
 * Pairs a PageLiveData state with optional data and an optional error, so one observed value says
 * both what to show and what it holds. Each companion factory fixes the state. Only error can
 * carry a throwable, and loading carries neither data nor error.
 */
package com.galtabex.library.base.common

data class DataWrap<T>(val state: PageLiveData, val data: T? = null, val throwable: Throwable? = null) {

    companion object {
        fun <T> normal(data: T): DataWrap<T> {
            return DataWrap(PageLiveData.NORMAL, data)
        }

        fun <T> empty(data: T? = null): DataWrap<T> {
            return DataWrap(PageLiveData.EMPTY, data)
        }

        fun <T> error(data: T? = null, throwable: Throwable? = null): DataWrap<T> {
            return DataWrap(PageLiveData.ERROR, data, throwable)
        }

        fun <T> loading(): DataWrap<T> {
            return DataWrap(PageLiveData.LOADING)
        }

        fun <T> openDialog(data: T? = null): DataWrap<T> {
            return DataWrap(PageLiveData.OPEN_DIALOG, data)
        }

        fun <T> closeDialog(data: T? = null): DataWrap<T> {
            return DataWrap(PageLiveData.CLOSE_DIALOG, data)
        }
    }
}
