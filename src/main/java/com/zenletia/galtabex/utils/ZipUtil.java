/*
 * Packs a folder or a single file into a zip, and unpacks a zip entry by entry into a folder. zip
 * sends folders to addDir, which walks them recursively and calls addFile for each plain file;
 * both directions stream through copy. Only files become entries, so empty folders are not kept in
 * the zip.
 */
package com.zenletia.galtabex.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs a folder into a zip file and unpacks a zip file into a folder.
 */
public class ZipUtil {

    private ZipUtil() {
    }

    /**
     * Zips every file under srcPath (a folder, or a single file) into zipPath; entry names are
     * relative to srcPath.
     */
    public static void zip(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        // FileOutputStream replaces any existing zipPath; closing the ZipOutputStream after the
        // last entry writes the zip's central directory.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            if (src.isDirectory()) {
                // The empty prefix makes names relative, e.g. srcPath/a/b.txt is stored as
                // a/b.txt.
                addDir(out, src, "");
            } else {
                addFile(out, src, src.getName());
            }
        }
    }

    private static void addDir(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] children = dir.listFiles();
        // listFiles returns null for an unreadable folder, which then adds nothing.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                addDir(out, child, prefix + child.getName() + "/");
            } else {
                addFile(out, child, prefix + child.getName());
            }
        }
    }

    private static void addFile(ZipOutputStream out, File file, String name) throws IOException {
        // ZipOutputStream writes one entry at a time, so each entry is opened before its bytes are
        // copied and closed after.
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            copy(in, out);
        }
        out.closeEntry();
    }

    /**
     * Unpacks the zip file into destDir, creating the folders it needs. Entries that would land
     * outside destDir are skipped.
     */
    public static void unzip(File zipFile, File destDir) throws IOException {
        // Canonical paths resolve ".." and links. The trailing separator stops a sibling such as
        // /data/dest2 from matching /data/dest. E.g. an entry ../x/y under /data/dest resolves to
        // /data/x/y and is skipped.
        String destRoot = destDir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(destRoot)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        // The ZipInputStream reports end of stream at the end of the current
                        // entry, so only this entry's bytes land in target.
                        copy(in, out);
                    }
                }
                in.closeEntry();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // read returns -1 at end of stream; for a ZipInputStream that is the end of the current
        // entry.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
