/*
 * Base Reactive Streams subscriber that asks for all items when it subscribes and hands each one
 * to onSuccess. Errors are only logged, and completion does nothing.
 */
package com.zenletia.galtabex.common.network.base;

import com.galtabex.library.base.utils.XLoggerUtils;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class CommonSubscriber<D> implements Subscriber<D> {
    public CommonSubscriber() {
        super();
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Logs here and requests unbounded demand. Under Reactive Streams, no onNext arrives
        // until demand is requested.
        XLoggerUtils.e("CommonSubscriber", s.toString());
        s.request(Long.MAX_VALUE);
    }

    /**
     * Subclasses that must react to a failure have to override this, since here the throwable's
     * text is only logged.
     */
    @Override
    public void onError(Throwable t) {
        XLoggerUtils.e("CommonSubscriber", t.toString());
    }

    @Override
    public void onNext(D d) {
        onSuccess(d);
    }

    @Override
    public void onComplete(){
    }

    protected abstract void onSuccess(D data);
}
