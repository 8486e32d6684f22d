// Stand-in for a lesson's online recording (checkLiveType's videoRecordInfo, liveType 4): an HLS playlist,
// AES-encrypted as the app's HlsAndMp4VideoView decrypts it, and its segments, served by StubServer.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Recording {

    /** The record's key string as checkLiveType gives it; the AES key is its reversed bytes from offset 3. */
    static final String KEY = "kc-stand-in-record-key-01";
    static final int SEGMENTS = 3;
    static final int SEGMENT_SECONDS = 10;
    /** An MPEG-TS segment of null packets: no media (the player here has no decoders to play any). */
    private static final byte[] SEGMENT = segment();

    private Recording() {
    }

    /** Routes GET /h5/url/1 (the encrypted playlist, as checkLiveType names it) and /h5/url/seg<n>.ts; sets {{recordMd5}}. */
    static void register() {
        String host = StubServer.url("classroom");
        byte[] playlist = encrypt(playlist(host));
        StubServer.token("recordMd5", Courseware.md5(playlist));
        StubServer.route("GET", "/h5/url/", "application/octet-stream",
                (request, body) -> request.path.equals("/h5/url/1") ? playlist
                        : request.path.matches("/h5/url/seg[0-" + (SEGMENTS - 1) + "]\\.ts") ? SEGMENT : null);
    }

    static String playlist(String host) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < SEGMENTS; i++) {
            sb.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n").append(host).append("/h5/url/seg").append(i).append(".ts\n");
        }
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    /** AES/ECB without padding: the text is padded with line ends to whole blocks. */
    private static byte[] encrypt(String text) {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        plain = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
        for (int i = text.length(); i < plain.length; i++) {
            plain[i] = '\n';
        }
        byte[] reversed = KEY.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < reversed.length / 2; i++) {
            byte b = reversed[i];
            reversed[i] = reversed[reversed.length - 1 - i];
            reversed[reversed.length - 1 - i] = b;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(reversed, 3, 19), "AES"));
            return cipher.doFinal(plain);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] segment() {
        byte[] ts = new byte[188 * 10];
        Arrays.fill(ts, (byte) 0xFF);
        for (int p = 0; p < ts.length; p += 188) {
            ts[p] = 0x47;
            ts[p + 1] = 0x1F; // PID 0x1FFF: null packet
            ts[p + 2] = (byte) 0xFF;
            ts[p + 3] = 0x10;
        }
        return ts;
    }
}
