/*
 * Stand-in for a local fork of AndroidNetworkTools' Ping (bare package "networktools", not
 * published): pings an address a number of times on a background thread with
 * InetAddress.isReachable (ICMP echo where allowed, else a TCP probe of port 7), reporting each
 * result and then the totals.
 */
package networktools;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import networktools.ping.PingResult;
import networktools.ping.PingStats;

public class Ping {

    public interface PingListener {
        void onResult(PingResult pingResult);

        void onFinished(PingStats pingStats);
    }

    private final InetAddress address;
    private int timeOutMillis = 1000;
    private int times = 1;

    private Ping(InetAddress address) {
        this.address = address;
    }

    public static Ping onAddress(String address) throws UnknownHostException {
        return new Ping(InetAddress.getByName(address));
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public Ping setTimes(int times) {
        this.times = times;
        return this;
    }

    /** Pings on a new thread; dataSize is the payload size an ICMP echo would carry. */
    public Ping doPing(final PingListener listener, final int dataSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                int lost = 0;
                float total = 0;
                float min = -1;
                float max = -1;
                while (count < times) {
                    PingResult result = ping();
                    count++;
                    if (result.hasError()) {
                        lost++;
                    } else {
                        float t = result.getTimeTaken();
                        total += t;
                        min = min < 0 ? t : Math.min(min, t);
                        max = Math.max(max, t);
                    }
                    listener.onResult(result);
                }
                listener.onFinished(new PingStats(address, count, lost, total, min, max));
            }
        }, "ping").start();
        return this;
    }

    private PingResult ping() {
        long start = System.nanoTime();
        try {
            boolean reachable = address.isReachable(timeOutMillis);
            return new PingResult(address, reachable ? null : "Timed Out", (System.nanoTime() - start) / 1e6f);
        } catch (IOException e) {
            return new PingResult(address, "IOException: " + e.getMessage(), 0);
        }
    }
}
