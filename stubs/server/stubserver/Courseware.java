// Stand-in courseware of the live room (LiveRoomServer): plain PDF pages that the live SDK downloads
// from the room config's pptRepos, as <repo>/<coursewareId>/<pageIndex>.pdf (one page) or
// <repo>/<coursewareId>/<coursewareId>.pdf (the whole file, whose MD5 is the courseware id).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

final class Courseware {

    static final String TITLE = "Stand-in lesson";
    static final int PAGES = 3;
    static final float WIDTH = 800;
    static final float HEIGHT = 450;

    private static final byte[] FULL = pdf(1, PAGES);
    /** The courseware id: the MD5 of the whole file, as the SDK checks it. */
    static final String ID = md5(FULL);

    private Courseware() {
    }

    static byte[] full() {
        return FULL.clone();
    }

    /** Page n (1-based) alone. */
    static byte[] page(int n) {
        return pdf(n, n);
    }

    static String pageMd5(int n) {
        return md5(page(n));
    }

    /** GET /ppt/<id>/<id>.pdf or /ppt/<id>/<n>.pdf; null for anything else. */
    static byte[] answer(String path) {
        String[] segs = path.split("/");
        if (segs.length != 4 || !segs[2].equals(ID) || !segs[3].endsWith(".pdf")) {
            return null;
        }
        String name = segs[3].substring(0, segs[3].length() - 4);
        if (name.equals(ID)) {
            return full();
        }
        try {
            int n = Integer.parseInt(name);
            return n >= 1 && n <= PAGES ? page(n) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A PDF of pages first..last: a coloured background, the lesson title and the page number. */
    private static byte[] pdf(int first, int last) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        int count = last - first + 1;
        for (int i = 0; i < count; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + count + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        float[][] colours = {{0.85f, 0.92f, 1f}, {0.88f, 1f, 0.88f}, {1f, 0.93f, 0.82f}};
        for (int n = first; n <= last; n++) {
            float[] c = colours[(n - 1) % colours.length];
            String content = String.format(java.util.Locale.ROOT,
                    "%.2f %.2f %.2f rg 0 0 %.0f %.0f re f\n0 0 0 rg BT /F1 28 Tf 60 330 Td (%s) Tj ET\n"
                            + "BT /F1 64 Tf 60 200 Td (Page %d / %d) Tj ET\n",
                    c[0], c[1], c[2], WIDTH, HEIGHT, TITLE, n, PAGES);
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + (int) WIDTH + " " + (int) HEIGHT
                    + "] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * (n - first)) + " 0 R >>");
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "endstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int start = out.size();
        write(out, "xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n" + xref
                + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }

    /** Lower-case hex MD5, as the SDK writes it. */
    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
