/*
 * Runs a unit of work on a background thread and delivers its single result or error on the
 * Android main thread. createRxSubscribe builds a one-item Flowable from
 * OnSubscribeProcess.onThreadCall and moves it with flowableApplyScheduler onto the computation
 * pool. It subscribes CommonConsumer handlers that call onMainThreadComplete, or log and then call
 * onError. SimpleOnSubscribeProcess provides no-op defaults, and observableApplyScheduler does the
 * same thread switch for Observables on the io pool.
 */
package com.zenletia.galtabex.utils;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.galtabex.common.network.base.CommonConsumer;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class RxUtils {

    public static <T> void createRxSubscribe(final OnSubscribeProcess<T> subscribeProcess) {

        Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) {
                // An exception thrown by onThreadCall, or a null result, which RxJava 2 reports as
                // a NullPointerException, goes to the error handler instead of
                // onMainThreadComplete.
                emitter.onNext(subscribeProcess.onThreadCall());
            }
        }, BackpressureStrategy.BUFFER)
                .compose(flowableApplyScheduler())
                .subscribe(new CommonConsumer<T>() {
                    @Override
                    protected void onSuccess(T t) {
                        subscribeProcess.onMainThreadComplete(t);
                    }
                }, new CommonConsumer<Throwable>() {
                    @Override
                    protected void onSuccess(Throwable throwable) {
                        XLoggerUtils.e("RxUtils", throwable.toString());
                        subscribeProcess.onError(throwable);
                    }
                });


    }

    public interface OnSubscribeProcess<R> {
        R onThreadCall();

        void onMainThreadComplete(R result);

        void onError(Throwable throwable);
    }


    public static class SimpleOnSubscribeProcess<R> implements RxUtils.OnSubscribeProcess<R> {
        @Override
        public R onThreadCall() {
            // Unless this is overridden, the null result reaches onError rather than
            // onMainThreadComplete.
            return null;
        }

        @Override
        public void onMainThreadComplete(R result) {

        }

        @Override
        public void onError(Throwable throwable) {

        }
    }

    public static <D> FlowableTransformer<D, D> flowableApplyScheduler() {
        return new FlowableTransformer<D, D>() {
            @Override
            public Publisher<D> apply(Flowable<D> upstream) {
                return upstream.subscribeOn(Schedulers.computation()).
                        observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <D> ObservableTransformer<D, D> observableApplyScheduler() {
        return new ObservableTransformer<D, D>() {
            @Override
            public ObservableSource<D> apply(Observable<D> baseApiObservable) {
                return baseApiObservable.subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
