// Self-check of the live stand-ins (LiveRoomServer, DiscussServer): a client's packets, framed as the
// live SDK frames them, go in and the answers come back.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galtabex.live.discuss.packet.DownDiscussConnectPacket;
import com.galtabex.live.discuss.packet.DownDiscussMessagePacket;
import com.galtabex.live.discuss.packet.ProtocolType;
import com.galtabex.live.discuss.packet.RacketHead;
import com.galtabex.live.discuss.packet.UpDiscussConnectPacket;
import com.galtabex.live.discuss.packet.UpDiscussMessagePacket;
import com.galtabex.live.model.proto.message.DownDiscuss;
import com.galtabex.live.model.proto.message.DownLoginResponse;
import com.galtabex.live.model.proto.message.DownPPTPage;
import com.galtabex.live.model.proto.message.UpDiscuss;
import com.galtabex.live.model.proto.message.UpLogin;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LiveServersTest {

    private static final int BASE = 18281;

    @BeforeClass
    public static void start() throws IOException {
        StubServer.start(BASE);
        LiveRoomServer.start(0);
        DiscussServer.start(0);
    }

    @AfterClass
    public static void stop() {
        DiscussServer.stop();
        LiveRoomServer.stop();
        StubServer.stop();
    }

    @Test
    public void roomLoginPagesChatAndPing() throws Exception {
        try (Socket socket = new Socket(StubServer.host(), LiveRoomServer.port())) {
            socket.setSoTimeout(5000);
            OutputStream out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            out.write(LiveRoomServer.frame(LiveRoomServer.UP_LOGIN, 0,
                    UpLogin.newBuilder().setRoomId("r1").setUserId("u1").setUserName("Tester").build().toByteArray()));
            byte[] body = readUntil(in, LiveRoomServer.DOWN_LOGIN_RESPONSE);
            assertEquals("session-", DownLoginResponse.parseFrom(body).getSessionId().substring(0, 8));
            assertEquals(1, DownLoginResponse.parseFrom(body).getRoomConfig().getState());
            DownPPTPage page = DownPPTPage.parseFrom(readUntil(in, LiveRoomServer.DOWN_PPT_PAGE));
            assertEquals(1, page.getPageIndex());
            assertEquals(LiveRoomServer.CHAT[0][3],
                    DownDiscuss.parseFrom(readUntil(in, LiveRoomServer.DOWN_DISCUSS)).getDiscuss(0).getText());

            out.write(LiveRoomServer.frame(LiveRoomServer.UP_DISCUSS, 0,
                    UpDiscuss.newBuilder().setText("hello room").setComeFrom(3).build().toByteArray()));
            assertEquals("hello room", DownDiscuss.parseFrom(readUntil(in, LiveRoomServer.DOWN_DISCUSS)).getDiscuss(0).getText());
            assertNotNull(LiveRoomServer.await(LiveRoomServer.UP_DISCUSS, 2000));
            assertTrue(LiveRoomServer.chatLines().contains("hello room"));
            assertEquals("u1", LiveRoomServer.logins().get(0).getUserId());

            // ping with time 1234: pong 0xC4, type 2 | T, 1234
            out.write(LiveRoomServer.heartbeat(LiveRoomServer.MSG_TYPE_PING, 1234));
            while (true) {
                int magic = in.readUnsignedByte();
                if (magic == LiveRoomServer.MAGIC_VER2) {
                    assertEquals(LiveRoomServer.MSG_TYPE_PONG << 3 | 1, in.readUnsignedByte());
                    assertEquals(1234, Integer.reverseBytes(in.readInt()));
                    break;
                }
                skipVer1(in);
            }
        }
        // the pages' files, as the SDK fetches them from the room config's pptRepos
        byte[] full = get(StubServer.url("live") + "/ppt//" + Courseware.ID + "/" + Courseware.ID + ".pdf");
        assertEquals(Courseware.ID, Courseware.md5(full));
        byte[] one = get(StubServer.url("live") + "/ppt/" + Courseware.ID + "/2.pdf");
        assertEquals(LiveRoomServer.page(2).getPageMd5(), Courseware.md5(one));
        String nodes = new String(get(StubServer.url("live") + "/dispatch/api/agency/schedule"), StandardCharsets.UTF_8);
        assertTrue(nodes, nodes.contains("\"bussinessPort\": \"" + LiveRoomServer.port() + "\""));
    }

    @Test
    public void discussWebsocketAndHttp() throws Exception {
        String list = new String(get(StubServer.url("discuss") + "/serviceList.do"), StandardCharsets.UTF_8);
        JsonObject ws = JsonParser.parseString(list).getAsJsonObject().getAsJsonObject("results")
                .getAsJsonObject("data").getAsJsonArray("ws").get(0).getAsJsonObject();
        assertEquals(DiscussServer.port(), ws.get("port").getAsInt());

        BlockingQueue<ByteBuffer> got = new LinkedBlockingQueue<>();
        WebSocketClient client = new WebSocketClient(new URI("ws://" + StubServer.host() + ":" + DiscussServer.port() + "/kcwebsocket")) {
            @Override
            public void onOpen(ServerHandshake h) {
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                got.add(bytes);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        assertTrue(client.connectBlocking(5, TimeUnit.SECONDS));
        client.send(DiscussServer.frame(ProtocolType.upDiscussConnectPacket, 500, UpDiscussConnectPacket.newBuilder()
                .setUserId("u2").setUserName("Tester").setRoomId("r1").build()));
        ByteBuffer b = next(got, ProtocolType.downDiscussConnectPacket);
        String token = DownDiscussConnectPacket.parseFrom(body(b)).getToken();
        assertEquals(DiscussServer.HISTORY[0][3], DownDiscussMessagePacket.parseFrom(
                body(next(got, ProtocolType.downDiscussMessagePacket))).getMessages(0).getMessage());

        client.send(DiscussServer.frame(ProtocolType.upDiscussMessagePacket, 700, UpDiscussMessagePacket.newBuilder()
                .setToken(token).setMessage("hello ws").build()));
        b = next(got, ProtocolType.downDiscussMessagePacket);
        assertEquals(700, head(b).getTimeLine());
        assertEquals("hello ws", DownDiscussMessagePacket.parseFrom(body(b)).getMessages(0).getMessage());
        assertTrue(DiscussServer.chatLines().contains("hello ws"));
        client.closeBlocking();

        // the HTTP side: login gives the packets as a JSON byte array
        byte[] answer = post(StubServer.url("discuss") + "/login", DiscussServer.frame(ProtocolType.upDiscussConnectPacket,
                0, UpDiscussConnectPacket.newBuilder().setUserId("u3").build()));
        JsonArray data = JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject("results").getAsJsonArray("data");
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i).getAsByte();
        }
        b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(ProtocolType.downDiscussConnectPacket, head(b).getProtocol());
        assertEquals("u3", DiscussServer.logins().get(DiscussServer.logins().size() - 1).getUserId());
    }

    /** Reads ver1 packets until one of the protocol; returns its body. */
    private static byte[] readUntil(DataInputStream in, int protocolId) throws IOException {
        while (true) {
            assertEquals(LiveRoomServer.MAGIC_VER1, in.readUnsignedByte());
            byte[] head = new byte[11];
            in.readFully(head);
            ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            assertEquals(1, h.get());
            int id = h.getShort() & 0xffff;
            h.getInt();
            byte[] body = new byte[h.getShort() & 0xffff];
            in.readFully(body);
            if (id == protocolId) {
                return body;
            }
        }
    }

    private static void skipVer1(DataInputStream in) throws IOException {
        byte[] head = new byte[11];
        in.readFully(head);
        in.readFully(new byte[ByteBuffer.wrap(head, 7, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xffff]);
    }

    private static ByteBuffer next(BlockingQueue<ByteBuffer> q, ProtocolType type) throws InterruptedException, IOException {
        while (true) {
            ByteBuffer b = q.poll(5, TimeUnit.SECONDS);
            assertNotNull("no " + type, b);
            b.order(ByteOrder.LITTLE_ENDIAN);
            if (head(b).getProtocol() == type) {
                return b;
            }
        }
    }

    private static RacketHead head(ByteBuffer b) throws IOException {
        assertEquals(1, b.get(0));
        byte[] head = new byte[b.getInt(5)];
        ((ByteBuffer) b.duplicate().position(9)).get(head);
        return RacketHead.parseFrom(head);
    }

    private static byte[] body(ByteBuffer b) {
        int headLen = b.getInt(5);
        byte[] body = new byte[b.getInt(1) - 4 - headLen];
        ((ByteBuffer) b.duplicate().position(9 + headLen)).get(body);
        return body;
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return StubServer.readAll(in);
        }
    }

    private static byte[] post(String url, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        try (InputStream in = c.getInputStream()) {
            return StubServer.readAll(in);
        }
    }
}
