/*
 * Builds Rx transformers that turn an upstream into a Boolean test and swap in one of two
 * observables. The upstream's own items are discarded. False selects the main observable and true
 * selects the default. The emptiness variant uses isEmpty as the test.
 */
package com.galtabex.live.utils;

import com.galtabex.live.KliveImp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class RxUtils {

    private static final String TAG = "RxUtils";

    public static <D> ObservableTransformer<Object, D> applyIfNotEmpty(final Observable<D> observable) {
        // With an empty default, an upstream that completes with no items gives a stream that just
        // completes.
        Observable<D> emptyDefualt = Observable.empty();
        return applyIfNotEmpty(observable, emptyDefualt);
    }

    public static <D> ObservableTransformer<Object, D> applyIfNotEmpty(final Observable<D> observable, Observable<D> defualt) {
        return applyIfNotThis(observable, defualt, new ObservableTransformer<Object, Boolean>() {
            @Override
            public ObservableSource<Boolean> apply(Observable<Object> upstream) {
                // isEmpty emits a single Boolean, false on the first item and true on completion
                // with none, so flatMap subscribes to only one branch.
                return upstream.isEmpty().toObservable();
            }
        });
    }

    /**
     * Being a constant true, this turns on logging of every branch choice.
     */
    private static final boolean usefor = true;

    /**
     * The selected observable is subscribed once for each Boolean the test emits, so a test
     * emitting several values merges several subscriptions.
     */
    public static
    <D> ObservableTransformer<Object, D> applyIfNotThis(final Observable<D> observable, final Observable<D> defualt, final ObservableTransformer<Object, Boolean> ifNotThis) {
        return new ObservableTransformer<Object, D>() {
            @Override
            public ObservableSource<D> apply(Observable<Object> upstream) {
                return upstream
                        .compose(ifNotThis)
                        .flatMap(new Function<Boolean, ObservableSource<D>>() {
                            @Override
                            public ObservableSource<D> apply(Boolean ifThis) throws Exception {//如果不是期望的数据 即是true的话
                                if (!ifThis) {
                                    if (usefor)
                                        KliveImp.INSTANCE.log("RxUtils", "not empty");
                                    return observable;
                                } else {
                                    if (usefor)
                                        KliveImp.INSTANCE.log("RxUtils", "empty");
                                    return defualt;
                                }
                            }
                        });
            }
        };
    }
}
