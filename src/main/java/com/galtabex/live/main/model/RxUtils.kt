/*
 * Turns an Observable of lists into one that emits every element of each list in turn, so an empty
 * list adds nothing. fromList accepts any List subtype, while fromArrayList accepts only
 * ArrayList.
 */
package com.galtabex.live.main.model

import io.reactivex.Observable

fun <T, L : List<T>> Observable<L>.fromList() : Observable<T>{
 return this.flatMap { Observable.fromIterable(it) }
}

fun <T> Observable<ArrayList<T>>.fromArrayList() : Observable<T>{
 return this.flatMap { Observable.fromIterable(it) }
}
