/*
 * Extends the data source contract with access to the current server, as a single DelayedPort and
 * as an RxJava Observable of DelayedPort values.
 */
package com.galtabex.live.main.model.livedomain.datasource.online;

import com.galtabex.live.main.model.livedomain.datasource.IDataSource;
import com.galtabex.live.main.model.livedomain.datasource.online.socket.bean.DelayedPort;

import io.reactivex.Observable;

public interface OnlineDataSource extends IDataSource {
    /**
     * 获取当前服务器
     */
    DelayedPort getCurrServer();

    Observable<DelayedPort> getCurrServersObserver();
}
