package com.galtabex.live.model.livedomain.socket;

/**
 * Connection state of MessageCenter.connect, told to the player model.
 */
public interface SocketConnectCallBack {

    void onConnected();

    void onDisconnected(String msg);
}
