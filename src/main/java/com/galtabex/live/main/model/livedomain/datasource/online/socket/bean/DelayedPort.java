/*
 * Pairs a server Port with a measured delay, an optional array of delays and a connected flag. The
 * int constructor widens the delay to float and delegates to the float one.
 */
package com.galtabex.live.main.model.livedomain.datasource.online.socket.bean;

import com.galtabex.live.main.model.http.bean.Port;

public class DelayedPort {
    public float delay;
    public Port port;
    public int[] delays;
    private boolean connected;

    public DelayedPort(float delay, Port port) {
        this.delay = delay;
        this.port = port;
    }

    public DelayedPort(int delay, Port port) {
        this((float) delay, port);
    }

    @Override
    public String toString() {
        // Prints only delay and port; delays and the connected flag are left out.
        return "DelayedPort{" +
                "delay=" + delay +
                ", port=" + port +
                '}';
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
