/*
 * Stand-in for a local fork of AndroidNetworkTools (bare package "networktools", not published):
 * the result of one ping.
 */
package networktools.ping;

import java.net.InetAddress;

public class PingResult {

    private final InetAddress ia;
    private final String error;
    private final float timeTaken;

    public PingResult(InetAddress ia, String error, float timeTaken) {
        this.ia = ia;
        this.error = error;
        this.timeTaken = timeTaken;
    }

    public boolean hasError() {
        return error != null;
    }

    /** Round-trip time in milliseconds. */
    public float getTimeTaken() {
        return timeTaken;
    }

    @Override
    public String toString() {
        return "PingResult{ia=" + ia + ", error='" + error + "', timeTaken=" + timeTaken + '}';
    }
}
