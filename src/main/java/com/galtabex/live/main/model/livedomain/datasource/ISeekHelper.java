/*
 * Maps a progress value of type P to an Observable of R results.
 */
package com.galtabex.live.main.model.livedomain.datasource;

import io.reactivex.Observable;

public interface ISeekHelper <R,P> {
    /**
     * 查找指定进度的所有消息
     * @param type 查找进度
     */
    Observable<R> findLiveActions(P type);

    void release();
}
