/*
 * Stand-in for the SoundTouch JNI wrapper (net.surina.soundtouch.SoundTouch from the SoundTouch
 * Android example, not published): changes the tempo of 16-bit little-endian PCM without changing
 * its pitch, by overlap-adding short windowed frames (plain OLA time stretching).
 */
package net.surina.soundtouch;

public final class SoundTouch {

    private final int channels;
    private final int frameSamples;
    private final int overlap;
    private float tempo;

    /** Input samples (interleaved) not yet consumed. */
    private short[] input = new short[0];
    private int inputCount;
    /** Read position in input, in sample frames, as a fraction. */
    private double readFrame;
    /** Output samples (interleaved) ready to be taken. */
    private short[] output = new short[0];
    private int outputCount;
    /** Tail of the last frame, waiting for the next frame's fade-in. */
    private final float[] tail;
    private boolean hasTail;

    public SoundTouch(int channels, int sampleRate, int bytesPerSample, float tempo, float pitchSemi) {
        this.channels = Math.max(1, channels);
        this.frameSamples = Math.max(64, sampleRate / 25);
        this.overlap = frameSamples / 4;
        this.tempo = tempo;
        this.tail = new float[overlap * this.channels];
    }

    public void setTempo(float tempo) {
        this.tempo = tempo;
    }

    /** Adds length bytes of PCM from the start of data. */
    public void putBytes(byte[] data, int length) {
        int samples = length / 2;
        ensureInput(inputCount + samples);
        for (int i = 0; i < samples; i++) {
            input[inputCount++] = (short) ((data[2 * i] & 0xFF) | (data[2 * i + 1] << 8));
        }
        process(false);
    }

    /** Copies up to maxLength bytes of processed PCM into buffer; returns the byte count. */
    public int getBytes(byte[] buffer, int maxLength) {
        int samples = Math.min(maxLength / 2, outputCount);
        for (int i = 0; i < samples; i++) {
            short s = output[i];
            buffer[2 * i] = (byte) s;
            buffer[2 * i + 1] = (byte) (s >> 8);
        }
        System.arraycopy(output, samples, output, 0, outputCount - samples);
        outputCount -= samples;
        return samples * 2;
    }

    /** Processes what input is left, so that getBytes returns all of it. */
    public void flush() {
        process(true);
        if (hasTail) {
            ensureOutput(outputCount + tail.length);
            for (float v : tail) {
                output[outputCount++] = clip(v);
            }
            hasTail = false;
        }
        inputCount = 0;
        readFrame = 0;
    }

    private void process(boolean all) {
        int hop = frameSamples - overlap;
        int inputFrames = inputCount / channels;
        while (true) {
            int start = (int) readFrame;
            int length = Math.min(frameSamples, inputFrames - start);
            if (length <= 0 || (!all && length < frameSamples)) {
                break;
            }
            ensureOutput(outputCount + hop * channels);
            for (int f = 0; f < Math.min(length, hop); f++) {
                for (int c = 0; c < channels; c++) {
                    float v = input[(start + f) * channels + c];
                    if (hasTail && f < overlap) {
                        float fade = (float) f / overlap;
                        v = v * fade + tail[f * channels + c] * (1 - fade);
                    }
                    output[outputCount++] = clip(v);
                }
            }
            hasTail = length > hop;
            for (int f = 0; f < overlap; f++) {
                for (int c = 0; c < channels; c++) {
                    int src = (start + hop + f) * channels + c;
                    tail[f * channels + c] = f < length - hop ? input[src] : 0;
                }
            }
            readFrame += hop * (double) Math.max(0.1f, tempo);
        }
        // Drop the input that has been read past.
        int consumed = Math.min((int) readFrame, inputFrames) * channels;
        System.arraycopy(input, consumed, input, 0, inputCount - consumed);
        inputCount -= consumed;
        readFrame -= consumed / channels;
    }

    private static short clip(float v) {
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
    }

    private void ensureInput(int size) {
        if (input.length < size) {
            short[] grown = new short[Math.max(size, input.length * 2)];
            System.arraycopy(input, 0, grown, 0, inputCount);
            input = grown;
        }
    }

    private void ensureOutput(int size) {
        if (output.length < size) {
            short[] grown = new short[Math.max(size, output.length * 2)];
            System.arraycopy(output, 0, grown, 0, outputCount);
            output = grown;
        }
    }
}
