/*
 * Turns runs of small writes into single larger writes to the file. Each write is copied into an 8
 * KB array, and the file offset of the first byte in the run is recorded; flushBuffer seeks to
 * that offset and writes the run out. seek, every read, length and close flush first, so the
 * underlying file always holds the bytes before they are read, sized or closed. getFilePointer
 * adds the buffered count, so callers see the position as if each write had already reached the
 * file.
 */
package com.galtabex.live.hlsmp4;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A RandomAccessFile that gathers consecutive writes in memory and writes them in one go when the
 * buffer fills or before any seek, read, length or close.
 */
public class BufferedRandomAccessFile extends RandomAccessFile {

    /**
     * Writes longer than this go straight to the file instead of through the buffer.
     */
    private static final int BUFFER_SIZE = 8192;

    private final byte[] buffer = new byte[BUFFER_SIZE];
    /**
     * Bytes waiting in buffer, and where in the file they go.
     */
    private int buffered;
    /**
     * Recorded when a run starts; because any seek flushes first, all buffered bytes are
     * consecutive from here.
     */
    private long bufferPosition;

    public BufferedRandomAccessFile(File file, String mode) throws FileNotFoundException {
        super(file, mode);
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Example: with 8000 bytes buffered, a 500-byte write needs more than the 192 free, so the
        // 8000 are written first and the 500 start a new run.
        if (len > BUFFER_SIZE - buffered) {
            flushBuffer();
            // The buffer has just been emptied, so the large write lands right after the flushed
            // bytes.
            if (len > BUFFER_SIZE) {
                super.write(b, off, len);
                return;
            }
        }
        if (buffered == 0) {
            // Buffered writes leave the real pointer where the run began, so that is where this
            // run's bytes belong.
            bufferPosition = super.getFilePointer();
        }
        // A negative or out-of-range off/len fails here through System.arraycopy before buffered
        // is changed.
        System.arraycopy(b, off, buffer, buffered, len);
        buffered += len;
    }

    private void flushBuffer() throws IOException {
        if (buffered > 0) {
            // Seeks to the run's start before writing; afterwards the real pointer sits just past
            // the written bytes.
            super.seek(bufferPosition);
            super.write(buffer, 0, buffered);
            buffered = 0;
        }
    }

    @Override
    public long getFilePointer() throws IOException {
        // Example: a run started at offset 100 with 20 bytes buffered reports 120, while the real
        // pointer is still at 100.
        return buffered > 0 ? bufferPosition + buffered : super.getFilePointer();
    }

    @Override
    public void seek(long pos) throws IOException {
        // Flushing first writes the pending bytes at their own offset, not at pos.
        flushBuffer();
        super.seek(pos);
    }

    @Override
    public int read() throws IOException {
        flushBuffer();
        return super.read();
    }

    @Override
    public int read(byte[] b) throws IOException {
        flushBuffer();
        return super.read(b);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        flushBuffer();
        return super.read(b, off, len);
    }

    @Override
    public long length() throws IOException {
        flushBuffer();
        return super.length();
    }

    @Override
    public void close() throws IOException {
        flushBuffer();
        super.close();
    }
}
