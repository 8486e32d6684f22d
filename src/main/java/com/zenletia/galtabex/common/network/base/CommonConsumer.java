/*
 * Adapts an RxJava Consumer so that each accepted item goes to the subclass's onSuccess.
 */
package com.zenletia.galtabex.common.network.base;

import io.reactivex.functions.Consumer;

public abstract class CommonConsumer<D> implements Consumer<D> {

    @Override
    public void accept(D t) {
        onSuccess(t);
    }

    protected  abstract void onSuccess(D t);
}
