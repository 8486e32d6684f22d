/*
 * Runs a piece of work off the main thread and hands its single result back on the Android main
 * thread. createRxSubscribe wraps the caller's OnSubscribeProcess in a Flowable: onThreadCall runs
 * on the computation scheduler, and then onMainThreadComplete or onError runs on the main thread.
 * SimpleOnSubscribeProcess gives no-op defaults to override selectively, and the two transformer
 * factories bundle the same kind of thread switch for other streams.
 */
package com.zenletia.galtabex.tracker;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class RxUtils {

    public static <T> void createRxSubscribe(final OnSubscribeProcess<T> subscribeProcess) {

        Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) {
                // One value is emitted per subscription. An exception thrown by onThreadCall, or a
                // null result, which RxJava 2 turns into a NullPointerException, reaches onError
                // instead of onMainThreadComplete.
                emitter.onNext(subscribeProcess.onThreadCall());
            }
        }, BackpressureStrategy.BUFFER)
                .compose(flowableApplyScheduler())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) {
                        subscribeProcess.onMainThreadComplete(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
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
            // Unless this is overridden, the null returned here makes createRxSubscribe report a
            // NullPointerException through onError.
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
                // Upstream work runs on the computation pool, which is sized for CPU-bound tasks;
                // observableApplyScheduler below uses the io pool, meant for blocking calls.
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
