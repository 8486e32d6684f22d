/*
 * Hides and restores the start of a downloaded lesson video by swapping its first 64 bytes. On the
 * first run, saveTempFile copies the file's leading 64 bytes into a sidecar file from getTempFile.
 * decryptFile then has resetFile write those saved bytes back over the file head and bit-inverts
 * them in place with algorithm. encryptFile writes the saved bytes over the head of the moved
 * video path. The saved bytes are written unchanged in both places, and each pass starts again
 * from that saved copy. resetFile and saveTempFile are synchronized on the instance, so those two
 * steps never overlap on one object.
 */
package com.zenletia.galtabex.play.offlineplay.player;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.galtabex.download.DownLoadFileUtils;
import com.zenletia.galtabex.download.DownloadPathUtils;
import com.zenletia.galtabex.lesson.db.IDownloadLesson;
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel;
import com.zenletia.galtabex.utils.FileUtils;
import com.zenletia.galtabex.utils.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class VedioFileAnalytical implements ICryption {
    private static final String TAG = VedioFileAnalytical.class.getSimpleName();
    private static final String TEMP_DECRYPT = "decrypt";
    public static final String TEMP_ENCRYPT = "encrypt";

    /**
     * Lesson whose saved path, moved path and sidecar path are resolved on every call.
     */
    private IDownloadLesson mLesson;

    public VedioFileAnalytical(IDownloadLesson lesson) {
        mLesson = lesson;

    }

    @Override
    public void decryptFile() {
        String savedPath = DownLoadFileUtils.INSTANCE.getSavedPath(mLesson);
        XLoggerUtils.i(TAG, "savedPath = " + savedPath);
        File file = new File(savedPath);
        {
            // Logs both the MD5 of the file on disk and the MD5 stored on the lesson, to compare
            // before any bytes change.
            XLoggerUtils.i(TAG, "lesson = " + mLesson.getLessonName() + " file md5 = " + Tools.getFileMD5(file) + " lesson md5 = " + mLesson.getMd5());
            RandomAccessFile raf = null;
            try {
                // The snapshot is taken only if the sidecar does not exist yet, so later calls
                // never overwrite the first saved head.
                saveTempFile(file, mLesson);
                // Rewrites the head from the snapshot first, so algorithm always inverts the saved
                // bytes and not an already inverted head.
                resetFile(file);
                if (file.exists()) {
                    raf = new RandomAccessFile(file, "r");
                    raf.seek(0);
                    // Reads the first byte only for the log line.
                    byte decryption = raf.readByte();
                    XLoggerUtils.i(TAG, "decrypt " + decryption + " file length = " + file.length());
                    raf.close();
                    // Setting the handle to null stops the finally block from closing it a second
                    // time.
                    raf = null;
                    // The head is inverted only after the read handle is closed, because algorithm
                    // opens its own read-write handle on the same file.
                    algorithm(file);
                    savedPath = ILessonDBModel.Factory.create().getMovedVideoPath(mLesson);
                }else{
                    XLoggerUtils.i(TAG, "file not exists");
                }
            } catch (IOException e) {
                XLoggerUtils.e(TAG, "raf error: " + e.toString());
                // After an I/O failure the snapshot is written back, so the head holds the saved
                // bytes again.
                resetFile(file);
                e.printStackTrace();
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void encryptFile(){
        String savedPath = ILessonDBModel.Factory.create().getMovedVideoPath(mLesson);
        File file = new File(savedPath);
        // Writes the saved head onto the moved file; the sidecar path still comes from the
        // lesson's saved path.
        resetFile(file);
        XLoggerUtils.i(TAG, "changedPath = " + savedPath + " md5 = " + Tools.getFileMD5(savedPath));
    }

    private void algorithm(File file) throws IOException {
        XLoggerUtils.i(TAG, "algorithm");
        // Only the first 64 bytes are transformed; the rest of the file is never touched.
        byte[] temp = new byte[64];
        byte[] outPut = new byte[64];
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            randomAccessFile.seek(0);
            int read = randomAccessFile.read(temp, 0, temp.length);
            if (read > 0) {
                for (int i = 0; i < temp.length; i++) {
                    // Bitwise NOT is its own inverse: byte 5 becomes -6, and -6 becomes 5 again.
                    outPut[i] = (byte) ~temp[i];
                }
                // Rewinds to offset 0 so the inverted block overwrites the bytes it was read from.
                randomAccessFile.seek(0);
                XLoggerUtils.i(TAG, "algorithm inputbytes:  " + temp[0] + "     " + temp[1] + "     " + temp[2] + "     " + temp[3] + "     " + temp[4]);
                XLoggerUtils.i(TAG, "algorithm outputbytes: " + outPut[0] + "    " + outPut[1] + "    " + outPut[2] + "    " + outPut[3] + "    " + outPut[4]);
                randomAccessFile.write(outPut, 0, outPut.length);

            }
            randomAccessFile.close();

    }

    private synchronized void resetFile(File file) {

        File temp = getTempFile(mLesson);
        // With no sidecar, nothing is written and the file stays as it is.
        if (temp.exists()) {
            FileInputStream stream = null;
            RandomAccessFile randomAccessFile = null;
            try {
                randomAccessFile = new RandomAccessFile(file, "rw");
                stream = new FileInputStream(temp);
                byte[] savedByte = new byte[64];
                int read = stream.read(savedByte);
                if (read > 0) {
                    String bytestr = createByteArrayStr(savedByte);
                    XLoggerUtils.i(TAG,"tempfile = "+bytestr);
                    randomAccessFile.seek(0);
                    // Writes the full 64-byte buffer at offset 0.
                    randomAccessFile.write(savedByte, 0, savedByte.length);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private String createByteArrayStr(byte[] savedByte) {
        StringBuilder builder = new StringBuilder();
        // Joins the signed byte values with spaces, for example {1, -2} becomes "1 -2 ".
        for (byte b:savedByte){
            builder.append(b).append(" ");
        }
        return builder.toString();
    }

    private synchronized void saveTempFile(File file, IDownloadLesson lesson) {
        XLoggerUtils.i(TAG, "saveTempFile");
        File temp = getTempFile(lesson);
        // A snapshot is made only when no sidecar exists and the source file does.
        if (!temp.exists() && file.exists()) {
            XLoggerUtils.i(TAG, "temp file not exist");
            FileOutputStream outputStream = null;
            FileInputStream stream = null;
            try {
                outputStream = new FileOutputStream(temp);
                stream = new FileInputStream(file);
                byte[] savedByte = new byte[64];
                int read = stream.read(savedByte);
                if (read > 0) {
                    String byteArrayStr = createByteArrayStr(savedByte);
                    XLoggerUtils.i(TAG,"savetempfile = "+byteArrayStr);
                    outputStream.write(savedByte);
                    outputStream.flush();
                }
            } catch (IOException e) {
                XLoggerUtils.i(TAG, "save temp file error:" + e.getMessage());
                // On an I/O error the partial sidecar is deleted, so the next call takes a new
                // snapshot.
                FileUtils.deleteFile(temp);
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            XLoggerUtils.i(TAG, "tempfile exist");
        }
    }

    /**
     * 临时文件
     */
    private File getTempFile(IDownloadLesson lesson) {
        String savedPath = DownLoadFileUtils.INSTANCE.getSavedPath(lesson);
        String[] split = savedPath.split("/");
        // For a last path segment with a leading dot, every dot in that segment is removed:
        // ".a.mp4" becomes "amp4". DownloadPathUtils then forms the path from the edited segments.
        if (split[split.length - 1].startsWith(".")) {
            split[split.length - 1] = split[split.length - 1].replace(".", "");
            savedPath = DownloadPathUtils.INSTANCE.createPathByStringArray(split);
        }
        // The suffix is appended to the whole path: "video.mp4" becomes "video.mp4temp".
        savedPath += "temp";
        XLoggerUtils.i(TAG, "tempfile path = " + savedPath);
        return new File(savedPath);
    }
}
