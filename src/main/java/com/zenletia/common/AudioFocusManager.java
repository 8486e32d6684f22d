/*
 * Requests and abandons music-stream audio focus through AudioManager. A single static system
 * listener forwards focus changes to the caller's AudioFocusListener. A request creates that
 * listener if none exists, and abandon releases it.
 */
package com.zenletia.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;

import com.galtabex.library.base.utils.XLoggerUtils;

public class AudioFocusManager {

    private static final String TAG = AudioFocusManager.class.getSimpleName();

    /**
     * Shared by every request until abandonAudioFocus clears it.
     */
    private static OnAudioFocusChangeListener sOnAudioFocusChangeListener;

    private AudioFocusManager(Context context, final AudioFocusListener listener) {
        AudioFocusManager.requestAudioFocus(context,listener);
    }

    public static int requestAudioFocus(Context context, final AudioFocusListener listener) {
        // The listener is reused while it is non-null, so a later request with a different
        // AudioFocusListener still reports to the one captured first.
        if (sOnAudioFocusChangeListener == null) {
            sOnAudioFocusChangeListener = new OnAudioFocusChangeListener() {

                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Any other focus code, for example transient loss with ducking, is ignored.
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            XLoggerUtils.d(TAG, "AudioManager.AUDIOFOCUS_GAIN");
                            listener.audioFocusGain();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            XLoggerUtils.d(TAG, "AudioManager.AUDIOFOCUS_LOSS");
                            listener.audioFocusLoss();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            listener.audioFocusLossTransient();
                            XLoggerUtils.d(TAG, "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT");
                            break;
                    }
                }
            };
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Returns the AudioManager request result code for full, non-transient gain.
        return am.requestAudioFocus(sOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    public static int abandonAudioFocus(Context context) {
        // Stays -1 when no listener was registered, so nothing is abandoned.
        int result = -1;
        if (sOnAudioFocusChangeListener != null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            result = am.abandonAudioFocus(sOnAudioFocusChangeListener);
            // Clearing the field lets the next request build a listener bound to its own
            // AudioFocusListener.
            sOnAudioFocusChangeListener = null;
        }
        return result;
    }

    public interface AudioFocusListener {
        void audioFocusGain();

        void audioFocusLoss();

        void audioFocusLossTransient();
    }
}
