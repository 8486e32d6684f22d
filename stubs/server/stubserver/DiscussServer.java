// Stand-in for the live discussion service: its websocket (ws://host:port/kcwebsocket, which the
// discuss SDK's LiveWebSocketClient opens on the host that serviceList.do lists) and its HTTP side on
// the stand-in server's discussion port (login, polling, discuss: the fallback when the websocket is
// out). Both carry the same framed protobuf packets; made-up chat lines; records what the app sends.
package stubserver;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.TextFormat;
import com.galtabex.live.discuss.packet.DownDiscussConnectPacket;
import com.galtabex.live.discuss.packet.DownDiscussMessage;
import com.galtabex.live.discuss.packet.DownDiscussMessagePacket;
import com.galtabex.live.discuss.packet.DownExternalPacket;
import com.galtabex.live.discuss.packet.DownOnlineCountPacket;
import com.galtabex.live.discuss.packet.OnlineCount;
import com.galtabex.live.discuss.packet.ProtocolType;
import com.galtabex.live.discuss.packet.RacketHead;
import com.galtabex.live.discuss.packet.RoleType;
import com.galtabex.live.discuss.packet.UpDiscussConnectPacket;
import com.galtabex.live.discuss.packet.UpDiscussMessageDeletePacket;
import com.galtabex.live.discuss.packet.UpDiscussMessagePacket;
import com.galtabex.live.discuss.packet.UpExternalPacket;
import com.galtabex.live.discuss.packet.UpUserExitPacket;
import com.galtabex.live.model.proto.message.External;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The websocket on kc.host (default 127.0.0.1), port of the setting stubserver.ws.port (default 18090; serviceList.do
 * in stubs/data gives it as {{wsPort}}); the HTTP side answers on every StubServer port.
 * <p>
 * Packet, as the SDK's DiscussMsg writes and DiscussDownMsgParser reads it (little-endian): magic
 * byte 1, total length (uint32: the 4 bytes of the head length, the head and the body), head length
 * (uint32), head (RacketHead: protocol, time line), body (the protocol's message). A websocket message
 * carries whole packets; over HTTP the JSON field results.data holds their bytes.
 * <p>
 * The app logs in (upDiscussConnectPacket) and gets its token (downDiscussConnectPacket), the online
 * count and the chat so far (downDiscussMessagePacket). A chat line it sends (upDiscussMessagePacket)
 * goes to every client as a downDiscussMessagePacket. Down packets carry the time line the client
 * last sent, so its message looper shows them at once.
 */
public final class DiscussServer {

    public static final int DEFAULT_PORT = 18090;
    public static final String CLASS_ID = "1";
    public static final String CLASS_NAME = "一班";
    public static final int ONLINE = 36;
    /** The chat so far: user id, name, role (RoleType number), text. */
    public static final String[][] HISTORY = {
            {LiveRoomServer.TEACHER_ID, LiveRoomServer.TEACHER_NAME, "4", "欢迎来到直播间，今天讲第三章。"},
            {"s-2001", "小周", "2", "老师好！"},
            {"s-2003", "大鹏", "2", "第三章的习题会讲吗？"},
    };

    private static final Gson GSON = new Gson();
    private static final Map<ProtocolType, Parser<? extends Message>> UP_PARSERS = new HashMap<>();

    static {
        UP_PARSERS.put(ProtocolType.upDiscussConnectPacket, UpDiscussConnectPacket.parser());
        UP_PARSERS.put(ProtocolType.upDiscussMessagePacket, UpDiscussMessagePacket.parser());
        UP_PARSERS.put(ProtocolType.upUserExitPacket, UpUserExitPacket.parser());
        UP_PARSERS.put(ProtocolType.upExternalPacket, UpExternalPacket.parser());
        UP_PARSERS.put(ProtocolType.upDiscussMessageDeletePacket, UpDiscussMessageDeletePacket.parser());
    }

    /** One packet that the app sent, by websocket ("ws") or HTTP ("http"). */
    public static final class Packet {
        public final ProtocolType protocol;
        public final int timeline;
        /** The decoded body, or null for a protocol that the stand-in doesn't read. */
        public final Message message;
        public final String via;
        public final long time = System.currentTimeMillis();

        Packet(ProtocolType protocol, int timeline, Message message, String via) {
            this.protocol = protocol;
            this.timeline = timeline;
            this.message = message;
            this.via = via;
        }

        @Override
        public String toString() {
            return via + " " + protocol + " tl=" + timeline + " "
                    + (message != null ? TextFormat.printer().escapingNonAscii(false).shortDebugString(message) : "");
        }
    }

    /** A logged-in client: a websocket, or an HTTP client whose packets wait for its next poll. */
    private static final class Session {
        final WebSocket ws;
        final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        UpDiscussConnectPacket login;
        volatile int timeline;

        Session(WebSocket ws) {
            this.ws = ws;
        }

        void send(ProtocolType type, Message body) {
            byte[] bytes = frame(type, timeline, body);
            if (ws != null) {
                if (ws.isOpen()) {
                    ws.send(bytes);
                }
            } else {
                synchronized (pending) {
                    pending.write(bytes, 0, bytes.length);
                }
            }
        }
    }

    private static final List<Packet> RECEIVED = new ArrayList<>();
    private static final Map<WebSocket, Session> SOCKETS = new ConcurrentHashMap<>();
    /** Logged-in sessions by token. */
    private static final Map<String, Session> TOKENS = new ConcurrentHashMap<>();
    private static final AtomicInteger TOKEN_COUNT = new AtomicInteger();
    private static final AtomicLong MSG_IDS = new AtomicLong(100);
    private static WebSocketServer server;

    private DiscussServer() {
    }

    public static int port() {
        return server != null ? server.getPort() : Integer.getInteger("stubserver.ws.port", DEFAULT_PORT);
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    public static synchronized void start() throws IOException {
        start(Integer.getInteger("stubserver.ws.port", DEFAULT_PORT));
    }

    /** Starts the websocket on the port (0: any free one) and the HTTP routes; nothing when running. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        CountDownLatch started = new CountDownLatch(1);
        Exception[] failed = {null};
        WebSocketServer s = new WebSocketServer(new InetSocketAddress(StubServer.host(), port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                SOCKETS.put(conn, new Session(conn));
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                Session session = SOCKETS.remove(conn);
                if (session != null) {
                    TOKENS.values().remove(session);
                }
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                LiveRoomServer.log("discuss <- ws text: " + message);
            }

            @Override
            public void onMessage(WebSocket conn, ByteBuffer message) {
                Session session = SOCKETS.get(conn);
                if (session != null) {
                    byte[] bytes = new byte[message.remaining()];
                    message.get(bytes);
                    onPackets(session, bytes, "ws");
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                if (conn == null) {
                    failed[0] = ex;
                    started.countDown();
                }
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        s.setReuseAddr(true);
        s.start();
        try {
            if (!started.await(10, TimeUnit.SECONDS) || failed[0] != null) {
                throw new IOException("discussion websocket did not start on " + port, failed[0]);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        server = s;
        StubServer.token("wsPort", String.valueOf(s.getPort()));
        String json = "application/json; charset=utf-8";
        StubServer.route("POST", "/login", json, (request, body) -> {
            Session session = new Session(null);
            onPackets(session, body, "http");
            return session.login == null ? api(1000, "not a login", null) : api(0, "", data(session));
        });
        StubServer.route("GET", "/polling", json, (request, body) -> {
            Session session = TOKENS.get(String.valueOf(request.query.get("kliveToken")));
            return session == null ? api(2000, "not logged in", null) : api(0, "", data(session));
        });
        StubServer.route("POST", "/discuss", json, (request, body) -> {
            onPackets(null, body, "http");
            return api(0, "", "ok");
        });
        // a recording's chat, by partitions of 10 s of its time line: HISTORY at 1 s, 5 s, 9 s
        StubServer.route("GET", "/partitionPlayback", json, (request, body) -> {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            int from = Integer.parseInt(request.query.get("start")) / 10000 * 10000;
            for (int i = 0; i < HISTORY.length && from == 0; i++) {
                String[] l = HISTORY[i];
                data.write(frame(ProtocolType.downDiscussMessagePacket, 1000 + 4000 * i, DownDiscussMessagePacket.newBuilder()
                        .setClassId(CLASS_ID).addMessages(message(l[0], l[1], RoleType.forNumber(Integer.parseInt(l[2])), l[3])).build()));
            }
            Map<String, Object> results = new LinkedHashMap<>();
            results.put("data", data.toByteArray());
            results.put("partition", 10000);
            return api(0, "", results);
        });
    }

    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        try {
            server.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = null;
        StubServer.token("wsPort", String.valueOf(port()));
        SOCKETS.clear();
        TOKENS.clear();
    }

    // ---- what a test reads back

    /** Every packet received since the start or the last {@link #clearReceived}, oldest first. */
    public static List<Packet> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    public static List<Packet> received(ProtocolType protocol) {
        List<Packet> out = new ArrayList<>();
        for (Packet p : received()) {
            if (p.protocol == protocol) {
                out.add(p);
            }
        }
        return out;
    }

    /** Waits up to timeoutMs for a packet of the protocol; returns the last one, or null. */
    public static Packet await(ProtocolType protocol, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (RECEIVED) {
            while (true) {
                List<Packet> list = received(protocol);
                long left = end - System.currentTimeMillis();
                if (!list.isEmpty() || left <= 0) {
                    return list.isEmpty() ? null : list.get(list.size() - 1);
                }
                RECEIVED.wait(left);
            }
        }
    }

    public static List<UpDiscussConnectPacket> logins() {
        List<UpDiscussConnectPacket> out = new ArrayList<>();
        for (Packet p : received(ProtocolType.upDiscussConnectPacket)) {
            out.add((UpDiscussConnectPacket) p.message);
        }
        return out;
    }

    /** The chat lines that the app sent. */
    public static List<String> chatLines() {
        List<String> out = new ArrayList<>();
        for (Packet p : received(ProtocolType.upDiscussMessagePacket)) {
            out.add(((UpDiscussMessagePacket) p.message).getMessage());
        }
        return out;
    }

    public static void clearReceived() {
        synchronized (RECEIVED) {
            RECEIVED.clear();
        }
    }

    /** A chat line from the teacher to every logged-in client. */
    public static void say(String text) {
        broadcast(message(LiveRoomServer.TEACHER_ID, LiveRoomServer.TEACHER_NAME, RoleType.teacher, text));
    }

    /** A teacher's chat line in rich text (HTML, e.g. a picture) to every logged-in client. */
    public static void sayRich(String text, String richText) {
        broadcast(message(LiveRoomServer.TEACHER_ID, LiveRoomServer.TEACHER_NAME, RoleType.teacher, text).toBuilder().setRichText(richText).build());
    }

    /** An external packet (the room's add-ons, e.g. 104 announcements) with a JSON body to every logged-in client. */
    public static void external(int protocolId, String json) {
        DownExternalPacket packet = DownExternalPacket.newBuilder().setExternal(External.newBuilder()
                .setExternalProtocolId(protocolId).setBody(ByteString.copyFromUtf8(json))).build();
        for (Session s : TOKENS.values()) {
            s.send(ProtocolType.downExternalPacket, packet);
        }
    }

    // ---- serving

    /** Reads the packets in bytes; session is null for an HTTP chat line, found by its token. */
    private static void onPackets(Session session, byte[] bytes, String via) {
        ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        while (b.remaining() >= 9) {
            int magic = b.get();
            long allLen = b.getInt() & 0xffffffffL;
            int headLen = b.getInt();
            if (magic != 1 || allLen < 4 || headLen < 0 || headLen > allLen - 4 || b.remaining() < allLen - 4) {
                LiveRoomServer.log("discuss: bad packet from " + via);
                return;
            }
            byte[] head = new byte[headLen];
            byte[] body = new byte[(int) (allLen - 4 - headLen)];
            b.get(head).get(body);
            try {
                RacketHead h = RacketHead.parseFrom(head);
                Parser<? extends Message> parser = UP_PARSERS.get(h.getProtocol());
                onPacket(session, h, parser == null ? null : parser.parseFrom(body), via);
            } catch (InvalidProtocolBufferException e) {
                LiveRoomServer.log("discuss: bad packet from " + via + ": " + e.getMessage());
            }
        }
    }

    private static void onPacket(Session session, RacketHead head, Message message, String via) {
        Packet p = new Packet(head.getProtocol(), head.getTimeLine(), message, via);
        LiveRoomServer.log("discuss <- " + p);
        synchronized (RECEIVED) {
            RECEIVED.add(p);
            RECEIVED.notifyAll();
        }
        if (message instanceof UpDiscussMessagePacket) {
            session = TOKENS.get(((UpDiscussMessagePacket) message).getToken());
        }
        if (session == null) {
            return;
        }
        session.timeline = head.getTimeLine();
        if (message instanceof UpDiscussConnectPacket) {
            session.login = (UpDiscussConnectPacket) message;
            String token = "discuss-token-" + TOKEN_COUNT.incrementAndGet();
            TOKENS.put(token, session);
            session.send(ProtocolType.downDiscussConnectPacket, DownDiscussConnectPacket.newBuilder().setToken(token).build());
            session.send(ProtocolType.downOnlineCountPacket, DownOnlineCountPacket.newBuilder()
                    .addMessages(OnlineCount.newBuilder().setClassId(CLASS_ID).setClassName(CLASS_NAME).setCount(ONLINE))
                    .build());
            DownDiscussMessagePacket.Builder history = DownDiscussMessagePacket.newBuilder().setClassId(CLASS_ID);
            for (String[] l : HISTORY) {
                history.addMessages(message(l[0], l[1], RoleType.forNumber(Integer.parseInt(l[2])), l[3]));
            }
            session.send(ProtocolType.downDiscussMessagePacket, history.build());
        } else if (message instanceof UpDiscussMessagePacket && session.login != null) {
            UpDiscussMessagePacket up = (UpDiscussMessagePacket) message;
            broadcast(message(session.login.getUserId(), session.login.getUserName(), RoleType.student, up.getMessage())
                    .toBuilder().setRichText(up.getRichText()).build());
        } else if (message instanceof UpUserExitPacket) {
            TOKENS.values().remove(session);
        }
    }

    /** A teacher's or an assistant's line comes as rich text too (from their web console; the RTMP room shows only that). */
    private static DownDiscussMessage message(String userId, String userName, RoleType role, String text) {
        boolean staff = role == RoleType.teacher || role == RoleType.assistant;
        return DownDiscussMessage.newBuilder().setMsgId(MSG_IDS.incrementAndGet()).setUserId(userId).setUserName(userName)
                .setRole(role).setMessage(text).setRichText(staff ? "<p>" + text + "</p>" : "").setSendTime(System.currentTimeMillis()).build();
    }

    private static void broadcast(DownDiscussMessage m) {
        DownDiscussMessagePacket packet = DownDiscussMessagePacket.newBuilder().setClassId(CLASS_ID).addMessages(m).build();
        for (Session s : TOKENS.values()) {
            s.send(ProtocolType.downDiscussMessagePacket, packet);
        }
    }

    /** A packet: magic 1, total length, head length, RacketHead, body. */
    static byte[] frame(ProtocolType type, int timeline, Message body) {
        byte[] head = RacketHead.newBuilder().setProtocol(type).setTimeLine(timeline).build().toByteArray();
        byte[] data = body.toByteArray();
        int allLen = 4 + head.length + data.length;
        return ByteBuffer.allocate(5 + allLen).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) 1).putInt(allLen).putInt(head.length).put(head).put(data).array();
    }

    /** The packets waiting for an HTTP session, taken. */
    private static Map<String, Object> data(Session session) {
        Map<String, Object> results = new LinkedHashMap<>();
        synchronized (session.pending) {
            results.put("data", session.pending.toByteArray());
            session.pending.reset();
        }
        return results;
    }

    /** The service's JSON answer (BaseApi); results null with an error code. */
    private static byte[] api(int errorCode, String errorMsg, Object results) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("requestId", 1);
        m.put("errorCode", errorCode);
        m.put("errorMsg", errorMsg);
        m.put("stime", System.currentTimeMillis());
        m.put("results", results);
        return GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
    }
}
