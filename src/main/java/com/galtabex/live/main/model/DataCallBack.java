/*
 * Callback that hands each received data item of type D to its receiver.
 */
package com.galtabex.live.main.model;

public interface DataCallBack<D> {
    //接收到数据的回调
    void onReceiveData(D d);
}
