/*
 * Observable data holder that also loads its data asynchronously and reports it through a
 * RequestListener.
 */
package com.zenletia.galtabex.common.model;

import com.zenletia.galtabex.common.network.base.RequestListener;

public interface ILocalDataModel<Data>  extends IObserveAbleModel,DataOperator<Data> {

    void asyncGetData(RequestListener<Data> listener);

}
