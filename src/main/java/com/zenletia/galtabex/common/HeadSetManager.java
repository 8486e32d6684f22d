package com.zenletia.galtabex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Watches the headset from construction until stopWatch: plugging one in calls onHeadSetIn;
 * unplugging it (the audio is about to come out of the speaker) calls onHeadSetOut.
 */
public class HeadSetManager {

    public interface Listener {
        void onHeadSetIn();

        void onHeadSetOut();
    }

    private final Context mContext;
    private final Listener mListener;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                mListener.onHeadSetOut();
            } else if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // The sticky broadcast of the current state arrives at registration; only a change
                // counts.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                // Unplugging is reported by the becoming-noisy broadcast.
                if (intent.getIntExtra("state", 0) == 1) {
                    mListener.onHeadSetIn();
                }
            }
        }
    };

    public HeadSetManager(Context context, Listener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        mContext.registerReceiver(mReceiver, filter);
    }

    public void stopWatch() {
        mContext.unregisterReceiver(mReceiver);
    }
}
