// Stand-in for the platform's PDF engine (pdfium, reached through android.graphics.pdf.PdfProcessor), which
// Robolectric lacks: with it PdfRenderer opens a file and renders its pages. It reads uncompressed PDFs (as
// Courseware serves them): the pages in /Kids order with their /MediaBox, and paints the content operators
// g/rg (fill colour), re + f (rectangles) and BT Tf Td Tj ET (text); other operators are skipped.
// Registered for every test in src/test/resources/robolectric.properties (shadows=).
package stubserver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(value = PdfProcessor.class, isInAndroidSdk = false, minSdk = 35)
public class ShadowPdfProcessor {

    private static final Pattern OBJECT = Pattern.compile("(\\d+) 0 obj(.*?)endobj", Pattern.DOTALL);
    private static final Pattern TOKEN = Pattern.compile("\\((?:\\\\.|[^\\\\)])*\\)|/[^\\s/\\[\\]()<>]+|[^\\s/\\[\\]()<>]+");

    private final List<float[]> boxes = new ArrayList<>();
    private final List<String> contents = new ArrayList<>();

    /**
     * LoadParams is ignored, so no password is ever applied; the platform processor hands the
     * password to pdfium so that it can open encrypted documents.
     */
    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        FileChannel channel = new FileInputStream(input.getFileDescriptor()).getChannel();
        ByteBuffer bytes = ByteBuffer.allocate((int) channel.size());
        while (bytes.hasRemaining() && channel.read(bytes, bytes.position()) > 0) {
            // reads the whole file, from its start
        }
        Map<String, String> objects = new HashMap<>();
        Matcher m = OBJECT.matcher(new String(bytes.array(), StandardCharsets.ISO_8859_1));
        while (m.find()) {
            objects.put(m.group(1), m.group(2));
        }
        boxes.clear();
        contents.clear();
        for (String tree : objects.values()) {
            Matcher kids = Pattern.compile("/Type\\s*/Pages\\b.*?/Kids\\s*\\[([^\\]]*)]", Pattern.DOTALL).matcher(tree);
            if (!kids.find()) {
                continue;
            }
            Matcher ref = Pattern.compile("(\\d+) 0 R").matcher(kids.group(1));
            while (ref.find()) {
                String page = objects.get(ref.group(1));
                Matcher box = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)]").matcher(page);
                Matcher content = Pattern.compile("/Contents\\s+(\\d+) 0 R").matcher(page);
                // A page without its own /MediaBox gets a fixed 612 by 792 box here, whereas PDF
                // lets a page inherit the box from its /Pages parent, as pdfium does.
                String[] b = box.find() ? box.group(1).trim().split("\\s+") : new String[] {"0", "0", "612", "792"};
                boxes.add(new float[] {Float.parseFloat(b[0]), Float.parseFloat(b[1]), Float.parseFloat(b[2]), Float.parseFloat(b[3])});
                String stream = content.find() ? objects.get(content.group(1)) : null;
                int start = stream == null ? -1 : stream.indexOf("stream");
                contents.add(start < 0 ? "" : stream.substring(start + 6, stream.lastIndexOf("endstream")));
            }
        }
        if (boxes.isEmpty()) {
            throw new IOException("file not in PDF format or corrupted");
        }
    }

    @Implementation
    protected int getNumPages() {
        return boxes.size();
    }

    @Implementation
    protected int getPageWidth(int index) {
        return (int) (boxes.get(index)[2] - boxes.get(index)[0]);
    }

    @Implementation
    protected int getPageHeight(int index) {
        return (int) (boxes.get(index)[3] - boxes.get(index)[1]);
    }

    /**
     * These three bodies are empty: the platform processor opens and closes native pdfium page and
     * document handles here, but this stub holds every page in its Java lists.
     */
    @Implementation
    protected void retainPage(int index) {
    }

    @Implementation
    protected void releasePage(int index) {
    }

    @Implementation
    protected void ensurePdfDestroyed() {
    }

    /** Paints the page into the bitmap: through transform, or (null) scaled to fill the clip or the bitmap. */
    @Implementation
    protected void renderPage(int index, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params, boolean renderFormFields) {
        // RenderParams and renderFormFields are ignored, so form fields are never drawn, whatever
        // the caller asks.
        float[] box = boxes.get(index);
        Rect dest = clip != null ? clip : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(dest);
        if (transform != null) {
            canvas.concat(transform);
        } else {
            canvas.translate(dest.left, dest.top);
            canvas.scale(dest.width() / (box[2] - box[0]), dest.height() / (box[3] - box[1]));
        }
        // PDF space has y going up from the bottom of the box
        canvas.translate(0, box[3] - box[1]);
        canvas.scale(1, -1);
        canvas.translate(-box[0], -box[1]);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path path = new Path();
        List<String> args = new ArrayList<>();
        float x = 0;
        float y = 0;
        Matcher t = TOKEN.matcher(contents.get(index));
        while (t.find()) {
            String token = t.group();
            char c = token.charAt(0);
            if (c == '(' || c == '/' || c == '-' || c == '.' || Character.isDigit(c)) {
                args.add(token);
                continue;
            }
            int n = args.size();
            if (token.equals("rg") && n >= 3) {
                paint.setColor(Color.rgb(num(args, n - 3), num(args, n - 2), num(args, n - 1)));
            } else if (token.equals("g") && n >= 1) {
                paint.setColor(Color.rgb(num(args, n - 1), num(args, n - 1), num(args, n - 1)));
            } else if (token.equals("re") && n >= 4) {
                float l = Float.parseFloat(args.get(n - 4));
                float b = Float.parseFloat(args.get(n - 3));
                path.addRect(l, b, l + Float.parseFloat(args.get(n - 2)), b + Float.parseFloat(args.get(n - 1)), Path.Direction.CW);
            } else if (token.equals("f") || token.equals("f*")) {
                canvas.drawPath(path, paint);
                path.reset();
            } else if (token.equals("BT")) {
                x = 0;
                y = 0;
            } else if (token.equals("Tf") && n >= 1) {
                paint.setTextSize(Float.parseFloat(args.get(n - 1)));
            } else if (token.equals("Td") && n >= 2) {
                x += Float.parseFloat(args.get(n - 2));
                y += Float.parseFloat(args.get(n - 1));
            } else if (token.equals("Tj") && n >= 1 && args.get(n - 1).startsWith("(")) {
                String s = args.get(n - 1);
                canvas.save();
                canvas.translate(x, y);
                canvas.scale(1, -1);
                canvas.drawText(s.substring(1, s.length() - 1).replaceAll("\\\\(.)", "$1"), 0, 0, paint);
                canvas.restore();
            }
            args.clear();
        }
    }

    private static float num(List<String> args, int i) {
        return Float.parseFloat(args.get(i));
    }
}
