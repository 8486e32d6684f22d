/*
 * Declares a source that emits loading-time values as an Observable of Int.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import io.reactivex.Observable

interface ILoadingTime {
    fun getLoadingTime(): Observable<Int>
}
