// Stand-in for the live-class room server: the TCP node that the live SDK's SocketDataSource reaches
// through dispatch/api/agency/schedule. It speaks the room's framed protobuf packets, plays a made-up
// lesson (room config, courseware pages, chat lines, a quiz, silent audio) and records what the app
// sends.
package stubserver;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.TextFormat;
import com.galtabex.live.model.proto.message.ClassRoomConfig;
import com.galtabex.live.model.proto.message.DownAnnouncement;
import com.galtabex.live.model.proto.message.DownClassConfig;
import com.galtabex.live.model.proto.message.DownDiscuss;
import com.galtabex.live.model.proto.message.DownExternal;
import com.galtabex.live.model.proto.message.DownSpeakAllow;
import com.galtabex.live.model.proto.message.DownSpeakClose;
import com.galtabex.live.model.proto.message.DownSpeakCreate;
import com.galtabex.live.model.proto.message.DownUserVideoStart;
import com.galtabex.live.model.proto.message.External;
import com.galtabex.live.model.proto.message.DownLoginResponse;
import com.galtabex.live.model.proto.message.DownOnlineAudience;
import com.galtabex.live.model.proto.message.DownPPTPage;
import com.galtabex.live.model.proto.message.DownQuestionCreate;
import com.galtabex.live.model.proto.message.OneDiscuss;
import com.galtabex.live.model.proto.message.Size;
import com.galtabex.live.model.proto.message.UpDiscuss;
import com.galtabex.live.model.proto.message.UpExternal;
import com.galtabex.live.model.proto.message.UpHeartBeat;
import com.galtabex.live.model.proto.message.UpLogin;
import com.galtabex.live.model.proto.message.UpLogout;
import com.galtabex.live.model.proto.message.UpQuestionAnswer;
import com.galtabex.live.model.proto.message.UpSpeakClose;
import com.galtabex.live.model.proto.message.UpSpeakCreate;
import com.galtabex.live.model.proto.message.UpUserVideoEnd;
import com.galtabex.live.model.proto.message.UpUserVideoStart;
import com.galtabex.live.model.proto.message.User;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The room socket on kc.host (default 127.0.0.1), port of the setting stubserver.room.port (default 18089; the live
 * node lists in stubs/data give it as {{roomPort}}).
 * <p>
 * Wire format, as the SDK's parsers read it (all little-endian):
 * <ul>
 * <li>ver1 packet: magic 0x4C, version 1, protocol id (uint16), time line (uint32, ms), body length
 * (uint16), reserve (uint16), then the body: a protobuf message, except protocol 30010 (audio), whose
 * body is a time line (uint32) and Opus frames, each after a one-byte length.</li>
 * <li>ver2 heartbeat: magic 0xC4, then one byte of message type (bits 7-3: 1 ping, 2 pong) and flags
 * (bit 0: a uint32 time follows).</li>
 * </ul>
 * After the app's login (101) the room answers 30101 (session, room live) and plays its lesson:
 * room config, online count, announcement, courseware page 1 and chat lines at once (later pages when
 * {@link #turnPage} is called), a quiz of 4 options after 3 s, the teacher's invitation to speak (31501) and an H5 plugin
 * window (External 101 in 31700) after 1 s, and 100 ms of silent audio every 100 ms (setting
 * stubserver.room.audio=false turns the audio off). Lesson packets carry time line 0, so the SDK,
 * which holds back packets ahead of the audio's time line, shows them at once. A chat line from the
 * app (1203) comes back to every client as 31203; a raised hand (1501) is allowed (31504), a camera
 * announced (34) is taken (30034); a ping gets a pong with the same time.
 */
public final class LiveRoomServer {

    public static final int DEFAULT_PORT = 18089;

    // protocol ids of the room (the SDK's ProtocolIds)
    public static final int UP_HEART_BEAT = 1;
    public static final int UP_AUDIO_BLOCK = 10;
    public static final int UP_USER_VIDEO_START = 34;
    public static final int UP_USER_VIDEO_END = 35;
    public static final int UP_LOGIN = 101;
    public static final int UP_LOGOUT = 102;
    public static final int UP_DISCUSS = 1203;
    public static final int UP_QUESTION_ANSWER = 1302;
    public static final int UP_SPEAK_CREATE = 1501;
    public static final int UP_SPEAK_CLOSE = 1502;
    public static final int UP_EXTERNAL = 1700;
    public static final int UP_PAIR_EXTERNAL = 1701;
    public static final int DOWN_AUDIO_BLOCK = 30010;
    public static final int DOWN_LOGIN_RESPONSE = 30101;
    public static final int DOWN_PPT_PAGE = 31001;
    public static final int DOWN_ONLINE_AUDIENCE = 31201;
    public static final int DOWN_ANNOUNCEMENT = 31202;
    public static final int DOWN_DISCUSS = 31203;
    public static final int DOWN_QUESTION_CREATE = 31301;
    public static final int DOWN_ROOM_CONFIG = 31401;
    public static final int DOWN_USER_VIDEO_START = 30034;
    public static final int DOWN_SPEAK_CREATE = 31501;
    public static final int DOWN_SPEAK_CLOSE = 31502;
    public static final int DOWN_SPEAK_ALLOW = 31504;
    public static final int DOWN_EXTERNAL = 31700;

    static final int MAGIC_VER1 = 0x4C;
    static final int MAGIC_VER2 = 0xC4;
    static final int MSG_TYPE_PING = 1;
    static final int MSG_TYPE_PONG = 2;
    static final int MSG_FLAG_T = 1;

    // the made-up lesson
    public static final String TEACHER_ID = "t-1001";
    public static final String TEACHER_NAME = "林老师";
    public static final String ANNOUNCEMENT = "今晚八点直播答疑，请提前进入教室。";
    public static final String[][] CHAT = {
            {TEACHER_ID, TEACHER_NAME, "4", "同学们好，我们开始上课。"},
            {"s-2001", "小周", "2", "老师好！"},
            {"s-2002", "阿琳", "2", "今天讲第三章吗？"},
    };
    public static final String QUIZ_WIDGET = "quiz-1";
    public static final String QUIZ_ID = "q-1";
    public static final int QUIZ_OPTIONS = 4;
    public static final int ONLINE = 36;

    private static final Map<Integer, Parser<? extends Message>> UP_PARSERS = new HashMap<>();

    static {
        UP_PARSERS.put(UP_HEART_BEAT, UpHeartBeat.parser());
        UP_PARSERS.put(UP_LOGIN, UpLogin.parser());
        UP_PARSERS.put(UP_LOGOUT, UpLogout.parser());
        UP_PARSERS.put(UP_DISCUSS, UpDiscuss.parser());
        UP_PARSERS.put(UP_QUESTION_ANSWER, UpQuestionAnswer.parser());
        UP_PARSERS.put(UP_SPEAK_CREATE, UpSpeakCreate.parser());
        UP_PARSERS.put(UP_SPEAK_CLOSE, UpSpeakClose.parser());
        UP_PARSERS.put(UP_USER_VIDEO_START, UpUserVideoStart.parser());
        UP_PARSERS.put(UP_USER_VIDEO_END, UpUserVideoEnd.parser());
        UP_PARSERS.put(UP_EXTERNAL, UpExternal.parser());
        UP_PARSERS.put(UP_PAIR_EXTERNAL, UpExternal.parser());
    }

    /** One packet that the app sent: protocol id (ver2 pings: 0), time line, decoded body. */
    public static final class Packet {
        public final int protocolId;
        public final long timeline;
        /** The decoded body, or null (audio, unknown ids, pings). */
        public final Message message;
        public final int size;
        public final long time = System.currentTimeMillis();

        Packet(int protocolId, long timeline, Message message, int size) {
            this.protocolId = protocolId;
            this.timeline = timeline;
            this.message = message;
            this.size = size;
        }

        @Override
        public String toString() {
            return protocolId + " tl=" + timeline + " "
                    + (message != null ? TextFormat.printer().escapingNonAscii(false).shortDebugString(message) : size + " bytes");
        }
    }

    private static final class Client {
        final Socket socket;
        final OutputStream out;
        volatile UpLogin login;
        String sessionId;
        volatile ScheduledFuture<?> audio;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }
    }

    private static final List<Packet> RECEIVED = new ArrayList<>();
    private static final List<Client> CLIENTS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger SESSIONS = new AtomicInteger();
    private static ServerSocket server;
    private static ScheduledExecutorService timer;

    private LiveRoomServer() {
    }

    public static int port() {
        return server != null ? server.getLocalPort() : Integer.getInteger("stubserver.room.port", DEFAULT_PORT);
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    public static synchronized void start() throws IOException {
        start(Integer.getInteger("stubserver.room.port", DEFAULT_PORT));
    }

    /** Starts on the port (0: any free one); does nothing when already running. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getByName(StubServer.host()), port));
        server = s;
        StubServer.token("roomPort", String.valueOf(s.getLocalPort()));
        StubServer.route("GET", "/ppt/", "application/pdf", (request, body) -> Courseware.answer(request.path));
        Recording.register();
        timer = Executors.newScheduledThreadPool(1, r -> daemon(r, "liveroom timer"));
        daemon(() -> {
            while (!s.isClosed()) {
                try {
                    Socket socket = s.accept();
                    Client c = new Client(socket);
                    CLIENTS.add(c);
                    daemon(() -> serve(c), "liveroom client").start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "liveroom accept").start();
    }

    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        try {
            server.close();
        } catch (IOException ignored) {
        }
        server = null;
        StubServer.token("roomPort", String.valueOf(port()));
        timer.shutdownNow();
        for (Client c : CLIENTS) {
            close(c);
        }
        CLIENTS.clear();
    }

    // ---- what a test reads back

    /** Every packet received since the start or the last {@link #clearReceived}, oldest first. */
    public static List<Packet> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    public static List<Packet> received(int protocolId) {
        List<Packet> out = new ArrayList<>();
        for (Packet p : received()) {
            if (p.protocolId == protocolId) {
                out.add(p);
            }
        }
        return out;
    }

    /** Waits up to timeoutMs for a packet of the protocol; returns the last one, or null. */
    public static Packet await(int protocolId, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (RECEIVED) {
            while (true) {
                List<Packet> list = received(protocolId);
                long left = end - System.currentTimeMillis();
                if (!list.isEmpty() || left <= 0) {
                    return list.isEmpty() ? null : list.get(list.size() - 1);
                }
                RECEIVED.wait(left);
            }
        }
    }

    public static List<UpLogin> logins() {
        List<UpLogin> out = new ArrayList<>();
        for (Packet p : received(UP_LOGIN)) {
            out.add((UpLogin) p.message);
        }
        return out;
    }

    /** The chat lines that the app sent on the room socket. */
    public static List<String> chatLines() {
        List<String> out = new ArrayList<>();
        for (Packet p : received(UP_DISCUSS)) {
            out.add(((UpDiscuss) p.message).getText());
        }
        return out;
    }

    /** The quiz answers that the app sent (answer: the 0-based option). */
    public static List<UpQuestionAnswer> answers() {
        List<UpQuestionAnswer> out = new ArrayList<>();
        for (Packet p : received(UP_QUESTION_ANSWER)) {
            out.add((UpQuestionAnswer) p.message);
        }
        return out;
    }

    /** The External messages that the app sent (H5 plugin windows' sendProtocolMsg). */
    public static List<UpExternal> externals() {
        List<UpExternal> out = new ArrayList<>();
        for (Packet p : received(UP_EXTERNAL)) {
            out.add((UpExternal) p.message);
        }
        return out;
    }

    public static void clearReceived() {
        synchronized (RECEIVED) {
            RECEIVED.clear();
        }
    }

    // ---- what a test can make the room do

    /** Sends a packet (time line 0) to every logged-in client. */
    public static void push(int protocolId, Message message) {
        for (Client c : CLIENTS) {
            if (c.login != null) {
                send(c, protocolId, 0, message.toByteArray());
            }
        }
    }

    /** Turns the courseware to page n (1 to {@link Courseware#PAGES}). */
    public static void turnPage(int n) {
        push(DOWN_PPT_PAGE, page(n));
    }

    /** A chat line from the teacher. */
    public static void say(String text) {
        push(DOWN_DISCUSS, DownDiscuss.newBuilder().addDiscuss(line(TEACHER_ID, TEACHER_NAME, 4, text)).build());
    }

    /** The teacher invites the class to speak (video: on camera too). */
    public static void inviteToSpeak(boolean video) {
        push(DOWN_SPEAK_CREATE, DownSpeakCreate.newBuilder().setVideo(video).build());
    }

    /** The teacher ends speaking: mics (and cameras) of the class go off. */
    public static void closeSpeak(boolean video) {
        push(DOWN_SPEAK_CLOSE, DownSpeakClose.newBuilder().setVideo(video).build());
    }

    /** Opens the quiz (4 options). */
    public static void askQuestion() {
        push(DOWN_QUESTION_CREATE, quiz());
    }

    private static DownQuestionCreate quiz() {
        return DownQuestionCreate.newBuilder().setOptionCount(QUIZ_OPTIONS).setWidgetId(QUIZ_WIDGET).setQuestionId(QUIZ_ID)
                .build();
    }

    /** The page-turn packet of page n. */
    public static DownPPTPage page(int n) {
        return DownPPTPage.newBuilder()
                .setCoursewareId(Courseware.ID)
                .setPageIndex(n)
                .setPageMd5(Courseware.pageMd5(n))
                .setSize(Size.newBuilder().setW(Courseware.WIDTH).setH(Courseware.HEIGHT))
                .setWidgetId("ppt-" + n)
                .build();
    }

    // ---- serving

    private static void serve(Client c) {
        try {
            DataInputStream in = new DataInputStream(c.socket.getInputStream());
            while (true) {
                int magic = in.read();
                if (magic < 0) {
                    break;
                }
                if (magic == MAGIC_VER1) {
                    byte[] head = new byte[11];
                    in.readFully(head);
                    ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                    h.get(); // version
                    int id = h.getShort() & 0xffff;
                    long timeline = h.getInt() & 0xffffffffL;
                    byte[] body = new byte[h.getShort() & 0xffff];
                    in.readFully(body);
                    onPacket(c, id, timeline, body);
                } else if (magic == MAGIC_VER2) {
                    int b = in.readUnsignedByte();
                    long time = -1;
                    if ((b & MSG_FLAG_T) != 0) {
                        byte[] t = new byte[4];
                        in.readFully(t);
                        time = ByteBuffer.wrap(t).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                    }
                    record(new Packet(0, Math.max(time, 0), null, 0), "ver2 type " + (b >>> 3) + " time " + time);
                    if (b >>> 3 == MSG_TYPE_PING) {
                        sendRaw(c, heartbeat(MSG_TYPE_PONG, time));
                    }
                } else {
                    log("liveroom: unknown magic " + magic + ", closing");
                    break;
                }
            }
        } catch (EOFException e) {
            // client went away
        } catch (IOException e) {
            if (!c.socket.isClosed()) {
                log("liveroom: " + e);
            }
        }
        close(c);
        CLIENTS.remove(c);
    }

    private static void onPacket(Client c, int id, long timeline, byte[] body) {
        Message message = null;
        Parser<? extends Message> parser = UP_PARSERS.get(id);
        if (parser != null) {
            try {
                message = parser.parseFrom(body);
            } catch (InvalidProtocolBufferException e) {
                log("liveroom: bad body of " + id + ": " + e.getMessage());
            }
        }
        record(new Packet(id, timeline, message, body.length), null);
        if (id == UP_LOGIN && message != null) {
            login(c, (UpLogin) message);
        } else if (id == UP_DISCUSS && message != null && c.login != null) {
            push(DOWN_DISCUSS, DownDiscuss.newBuilder()
                    .addDiscuss(line(c.login.getUserId(), c.login.getUserName(), 2, ((UpDiscuss) message).getText()))
                    .build());
        } else if (id == UP_SPEAK_CREATE && c.login != null) {
            // the teacher takes the raised hand on stage
            push(DOWN_SPEAK_ALLOW, DownSpeakAllow.newBuilder().setCandidateId(c.login.getUserId())
                    .setCandidateName(c.login.getUserName()).build());
        } else if (id == UP_USER_VIDEO_START && c.login != null) {
            // the teacher's side takes the student's camera: 320x240 at 15 fps
            push(DOWN_USER_VIDEO_START, DownUserVideoStart.newBuilder().setCandidateId(c.login.getUserId())
                    .setStreamId(((UpUserVideoStart) message).getStreamId()).setFrameRate(15)
                    .setResolution(Size.newBuilder().setW(320).setH(240)).build());
        } else if (id == UP_LOGOUT) {
            close(c);
        }
    }

    private static void login(Client c, UpLogin login) {
        c.sessionId = "session-" + SESSIONS.incrementAndGet();
        ClassRoomConfig config = ClassRoomConfig.newBuilder().setState(1).setTeacherOnline(true).build();
        send(c, DOWN_LOGIN_RESPONSE, 0, DownLoginResponse.newBuilder()
                .setSessionId(c.sessionId)
                .setRoomConfig(config)
                .addUsers(User.newBuilder().setRole(4).setUId(TEACHER_ID).setUName(TEACHER_NAME))
                .addUsers(User.newBuilder().setRole(2).setUId(login.getUserId()).setUName(login.getUserName()))
                .build().toByteArray());
        c.login = login;
        send(c, DOWN_ROOM_CONFIG, 0, DownClassConfig.newBuilder().setRoomConfig(config).build().toByteArray());
        send(c, DOWN_ONLINE_AUDIENCE, 0, DownOnlineAudience.newBuilder().setCount(ONLINE).build().toByteArray());
        send(c, DOWN_ANNOUNCEMENT, 0, DownAnnouncement.newBuilder().setAnnouncement(ANNOUNCEMENT).build().toByteArray());
        send(c, DOWN_PPT_PAGE, 0, page(1).toByteArray());
        DownDiscuss.Builder chat = DownDiscuss.newBuilder();
        for (String[] l : CHAT) {
            chat.addDiscuss(line(l[0], l[1], Integer.parseInt(l[2]), l[3]));
        }
        send(c, DOWN_DISCUSS, 0, chat.build().toByteArray());
        ScheduledExecutorService t = timer;
        t.schedule(() -> send(c, DOWN_QUESTION_CREATE, 0, quiz().toByteArray()), 3, TimeUnit.SECONDS);
        t.schedule(() -> send(c, DOWN_SPEAK_CREATE, 0, DownSpeakCreate.newBuilder().build().toByteArray()), 1, TimeUnit.SECONDS);
        t.schedule(() -> send(c, DOWN_EXTERNAL, 0, plugin().toByteArray()), 1, TimeUnit.SECONDS);
        if (c.audio == null && !"false".equals(System.getProperty("stubserver.room.audio"))) {
            long[] tl = {1000};
            c.audio = t.scheduleAtFixedRate(() -> {
                send(c, DOWN_AUDIO_BLOCK, tl[0], silence(tl[0]));
                tl[0] += 100;
            }, 0, 100, TimeUnit.MILLISECONDS);
        }
    }

    /** The in-class H5 window that the teacher opens (external protocol 101), on the web stand-in. */
    public static final String PLUGIN_WINDOW = "vote-1";

    static DownExternal plugin() {
        String url = StubServer.url("web") + "/inclass-interactive/vote.html";
        String json = "{\"config\":{\"windowId\":\"" + PLUGIN_WINDOW + "\",\"errorMsg\":\"投票加载失败\"},"
                + "\"data\":{\"url\":\"" + url + "\",\"paramFunName\":\"onVote\",\"params\":\"{\\\"id\\\":1}\"},"
                + "\"screen\":{\"portrait\":{\"anchor\":3,\"left\":0.1,\"right\":0.1,\"top\":0.1,\"bottom\":0.1},"
                + "\"landscape\":{\"anchor\":1,\"left\":0.2,\"right\":0.2,\"top\":0.1,\"bottom\":0.1}}}";
        return DownExternal.newBuilder().setExternal(External.newBuilder().setExternalProtocolId(101)
                .setBody(com.google.protobuf.ByteString.copyFromUtf8(json))).build();
    }

    private static OneDiscuss line(String uid, String name, int role, String text) {
        return OneDiscuss.newBuilder().setUid(uid).setUsername(name).setRole(role).setText(text)
                .setCtime(System.currentTimeMillis()).build();
    }

    /** 100 ms of audio: the time line, then ten 10 ms Opus frames of silence (CELT, full band). */
    static byte[] silence(long timeline) {
        byte[] frame = {(byte) 0xF0, (byte) 0xFF, (byte) 0xFE};
        ByteBuffer b = ByteBuffer.allocate(4 + 10 * (1 + frame.length)).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt((int) timeline);
        for (int i = 0; i < 10; i++) {
            b.put((byte) frame.length).put(frame);
        }
        return b.array();
    }

    /** A ver1 packet. */
    static byte[] frame(int protocolId, long timeline, byte[] body) {
        ByteBuffer b = ByteBuffer.allocate(12 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) MAGIC_VER1).put((byte) 1).putShort((short) protocolId).putInt((int) timeline)
                .putShort((short) body.length).putShort((short) 0).put(body);
        return b.array();
    }

    /** A ver2 heartbeat; time -1 sends none. */
    static byte[] heartbeat(int type, long time) {
        ByteBuffer b = ByteBuffer.allocate(time < 0 ? 2 : 6).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) MAGIC_VER2).put((byte) (type << 3 | (time < 0 ? 0 : MSG_FLAG_T)));
        if (time >= 0) {
            b.putInt((int) time);
        }
        return b.array();
    }

    private static void send(Client c, int protocolId, long timeline, byte[] body) {
        sendRaw(c, frame(protocolId, timeline, body));
    }

    private static void sendRaw(Client c, byte[] bytes) {
        try {
            synchronized (c.out) {
                c.out.write(bytes);
                c.out.flush();
            }
        } catch (IOException e) {
            close(c);
        }
    }

    private static void close(Client c) {
        ScheduledFuture<?> audio = c.audio;
        if (audio != null) {
            audio.cancel(false);
        }
        try {
            c.socket.close();
        } catch (IOException ignored) {
        }
    }

    private static void record(Packet p, String text) {
        if (p.protocolId != UP_AUDIO_BLOCK) {
            log("liveroom <- " + (text != null ? text : p.toString()));
        }
        synchronized (RECEIVED) {
            RECEIVED.add(p);
            RECEIVED.notifyAll();
        }
    }

    /** Appends a line to ${build.dir or target}/live-stubs.log (both live stand-ins write there). */
    static synchronized void log(String line) {
        File f = new File(System.getProperty("build.dir", "target"), "live-stubs.log");
        File parent = f.getAbsoluteFile().getParentFile();
        if (parent.isDirectory() || parent.mkdirs()) {
            try (Writer w = new OutputStreamWriter(new FileOutputStream(f, true), StandardCharsets.UTF_8)) {
                w.write(System.currentTimeMillis() + " " + line + "\n");
            } catch (IOException ignored) {
            }
        }
    }

    static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
