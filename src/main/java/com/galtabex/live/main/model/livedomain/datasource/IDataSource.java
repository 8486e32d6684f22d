/*
 * Contract for a live data connection: connect to a Port, write bytes, report and close the
 * connection, and handle PPT page downloads and their local paths.
 */
package com.galtabex.live.main.model.livedomain.datasource;

import com.galtabex.live.event.LiveEvent;
import com.galtabex.live.main.model.DownloadPPTCallBack;
import com.galtabex.live.main.model.http.bean.Port;
import com.galtabex.live.model.livedomain.socket.SocketCallBack;
import com.galtabex.live.model.proto.message.DownPPTPage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface IDataSource {

    /**
     * The values getConnectState returns, running from disconnected (0) through connecting and
     * connected to stopping (3).
     */
    int STATE_DISCONNECTED = 0;
    int STATE_CONNECTING = 1;
    int STATE_CONNECTED = 2;
    int STATE_STOPING = 3;

    boolean isConnected();

    void close(String reason);

    void write(byte[] data);

    void connect(Port port, SocketCallBack socketCallBack);

    void reset();

    void release();

    int getConnectState();

    void setConnectInfoCallback(Function1<LiveEvent, Unit> callback);

    void downloadPPT(DownPPTPage element, DownloadPPTCallBack callBack);

    boolean hasDownloadPPT(DownPPTPage element);

    String getPPTDownloadPath(DownPPTPage element);

    int getConnectTime();
}
