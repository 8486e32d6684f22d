import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.zip.*;

/** Copies a jar, rewriting every class-file constant-pool string "org/jetbrains/kotlin/com/intellij/"
 *  to "com/intellij/", so a compiler plugin built for kotlin-compiler-embeddable loads in the
 *  unshaded kotlin-compiler that kotlin-maven-plugin runs. Usage: java Unshade.java in.jar out.jar [from=to ...]
 *  With from=to pairs it rewrites those prefixes instead (android/support/... to androidx/..., as Jetifier does
 *  for the two AARs that still name the support library). */
public class Unshade {
  static byte[][] FROM = { "org/jetbrains/kotlin/com/intellij/".getBytes(StandardCharsets.US_ASCII) };
  static byte[][] TO = { "com/intellij/".getBytes(StandardCharsets.US_ASCII) };

  public static void main(String[] a) throws IOException {
    if (a.length > 2) {
      FROM = new byte[a.length - 2][]; TO = new byte[a.length - 2][];
      for (int i = 2; i < a.length; i++) {
        String[] p = a[i].split("=", 2);
        FROM[i - 2] = p[0].getBytes(StandardCharsets.US_ASCII); TO[i - 2] = p[1].getBytes(StandardCharsets.US_ASCII);
      }
    }
    try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[0]));
         ZipOutputStream out = new ZipOutputStream(new FileOutputStream(a[1]))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        byte[] b = in.readAllBytes();
        if (e.getName().endsWith(".class")) b = rewrite(b);
        out.putNextEntry(new ZipEntry(e.getName()));
        out.write(b);
        out.closeEntry();
      }
    }
  }

  static byte[] rewrite(byte[] c) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
    ByteArrayOutputStream bo = new ByteArrayOutputStream(c.length);
    DataOutputStream out = new DataOutputStream(bo);
    out.writeInt(in.readInt());          // magic
    out.writeInt(in.readInt());          // minor, major
    int n = in.readUnsignedShort();
    out.writeShort(n);
    for (int i = 1; i < n; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      switch (tag) {
        case 1: { byte[] s = new byte[in.readUnsignedShort()]; in.readFully(s);
                  s = replace(s); out.writeShort(s.length); out.write(s); break; }
        case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
        case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
        case 5: case 6: out.writeLong(in.readLong()); i++; break;
        default: throw new IOException("bad constant tag " + tag);
      }
    }
    in.transferTo(out);                  // rest of the class is index-based: unchanged
    return bo.toByteArray();
  }

  static byte[] replace(byte[] s) {
    ByteArrayOutputStream o = new ByteArrayOutputStream(s.length);
    outer:
    for (int i = 0; i < s.length; i++) {
      next:
      for (int k = 0; k < FROM.length; k++) {
        byte[] from = FROM[k];
        if (i + from.length > s.length) continue;
        for (int j = 0; j < from.length; j++) if (s[i + j] != from[j]) continue next;
        o.write(TO[k], 0, TO[k].length); i += from.length - 1;
        continue outer;
      }
      o.write(s[i]);
    }
    return o.toByteArray();
  }
}
