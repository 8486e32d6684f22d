/*
 * Shared control surface for the offline players, typed by the download item they play, plus the
 * callback interface they report to. ExoPlayerWrapper and OfflineMediaPlayer implement it, and
 * CryptionPlayer adds decryption in front of either.
 */
package com.zenletia.galtabex.play.offlineplay.player;

import android.view.SurfaceHolder;

import com.zenletia.galtabex.lesson.download.IDownloadItem;

import java.io.IOException;

public interface IPlayer<D extends IDownloadItem> extends IPlayerProgress{
    void setListener(PlayerListener playerListener);

    void setSpeed(float speed);

    void setDisplay(SurfaceHolder surfaceHolder);

    /**
     * An IOException here is turned into onFileError by CryptionPlayer.
     */
    void setMediaResource(D data) throws IOException;

    void start();

    void pause();

    void stop();

    void seekTo(int msec);

    void changePlayerStatus();

    boolean isPlaying();

    interface PlayerListener {
        void onCompletion(IPlayer iPlayer);

        void onPrepared(IPlayer iPlayer);

        void retry();

        void onError(IPlayer iPlayer);

        void onFileError();

        void onSeekComplete();

        void onBuffering();

        void onStart();

        void onPause();

        void onStop();
    }
}
