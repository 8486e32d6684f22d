/*
 * Source of an index of type I, offered as an Observable, through a Consumer callback, or as a
 * running-state Observable.
 */
package com.galtabex.live.main.model.livedomain.datasource.local;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public interface IndexCacher<I> {
    Observable<I> getFileIndex();
    void getResult(Consumer<I> consumer);
    Observable<Boolean> isRunning();
}
