package com.galtabex.live.model.livedomain.socket;

/**
 * What a data source (socket, local file, playback chips) reports to its user: the connection came
 * up, bytes arrived, the connection went down (with a reason).
 */
public interface SocketCallBack {

    void onConnected();

    void onReciveData(byte[] bytes);

    void onDisconnected(String msg);
}
