// Self-check of the stand-in server for the app's HTTP back ends.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StubServerTest {

    private static final int BASE = 18181;

    @BeforeClass
    public static void start() throws IOException {
        StubServer.start(BASE);
    }

    @AfterClass
    public static void stop() {
        StubServer.stop();
    }

    @Test
    public void everyDataFileIsJsonWithASuccessCode() throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(new File("stubs/data").toPath())) {
            files = s.filter(p -> p.toString().endsWith(".json")).collect(Collectors.toList());
        }
        assertTrue(files.size() > 200);
        for (Path p : files) {
            String text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8).replace("\"{{now}}\"", "1");
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            boolean ok = o.has("code") ? o.get("code").getAsInt() == 1 : o.get("errorCode").getAsInt() == 0;
            assertTrue(p.toString(), ok);
        }
    }

    @Test
    public void signInAnswersATokenAndRecordsTheForm() throws Exception {
        StubServer.clearRequests();
        String body = post("/kc-main-user/api/account/login?type=1", "application/x-www-form-urlencoded",
                "loginName=13800000001&verifyCode=0000&loginFrom=test");
        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        assertEquals("stub-token-10001", data.get("token").getAsString());
        StubRequest r = StubServer.lastRequest("/kc-main-user/api/account/login");
        assertNotNull(r);
        assertEquals("1", r.query.get("type"));
        assertEquals("0000", r.param("verifyCode"));
        assertEquals("api", r.role);
    }

    @Test
    public void paymentStateIsUnpaidAndPathTemplatesMatch() throws Exception {
        JsonObject state = JsonParser.parseString(get(BASE, "/kc-main-sale/api/sale/pay/getState?orderId=1"))
                .getAsJsonObject().getAsJsonObject("data");
        assertEquals(false, state.get("isSuccess").getAsBoolean());
        assertEquals("NO_RESULT", state.get("status").getAsString());
        String lessons = get(BASE + 4, "/teaching-course/app/course/42/record/list");
        assertEquals(0, JsonParser.parseString(lessons).getAsJsonObject().get("errorCode").getAsInt());
        assertEquals("classroom", StubServer.lastRequest("/teaching-course/app/course/42/record/list").role);
    }

    @Test
    public void jsonBodiesAreRecorded() throws Exception {
        post("/teaching-live/app/comment/add", "application/json; charset=UTF-8", "{\"lessonId\":\"7\",\"content\":\"good\"}");
        StubRequest r = StubServer.awaitRequest("/teaching-live/app/comment/add", 1000);
        assertEquals("good", r.param("content"));
    }

    private static String get(int port, String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + StubServer.host() + ":" + port + path).openConnection();
        assertEquals(200, c.getResponseCode());
        return new String(StubServer.readAll(c.getInputStream()), StandardCharsets.UTF_8);
    }

    private static String post(String path, String type, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + StubServer.host() + ":" + BASE + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return new String(StubServer.readAll(c.getInputStream()), StandardCharsets.UTF_8);
    }
}
