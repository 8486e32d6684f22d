package com.galtabex.live.echo;

/**
 * JNI binding of the WebRTC echo canceller in libwebrtc_echo (loaded by EchoCancellerOperator): the
 * speaker's 16-bit PCM goes in as the far end, the microphone's PCM comes back with that echo
 * taken out.
 */
public class WebrtcInterface {

    public native void open(int sampleRate);

    public native void reset();

    public native void release();

    /**
     * @param delay how far (ms) the speaker's sound reaches the microphone late
     */
    public native byte[] processMic(byte[] mic, int delay);

    public native void processSpeaker(byte[] speaker);
}
