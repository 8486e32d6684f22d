/*
 * Callback contract reporting playback progress and the position reached after a seek.
 */
package com.galtabex.live.main.model.livedomain.playback;

public interface PlayBackCallBack {
    void onProgress(float progress);

    void onSeekComplete(float seek);
}
