/*
 * Adapts the MediaPlayerManager singleton to IPlayer for the older playback path. Each method
 * forwards to getInstance(), so every OfflineMediaPlayer shares one underlying player and its
 * state, and this class keeps no state of its own.
 */
package com.zenletia.galtabex.play.offlineplay.player;

import android.view.SurfaceHolder;

import com.zenletia.galtabex.lesson.db.IDownloadLesson;

import java.io.IOException;

public class OfflineMediaPlayer implements IPlayer<IDownloadLesson>{
    @Override
    public void setListener(PlayerListener playerListener) {
        // The manager receives this wrapper together with the listener.
        MediaPlayerManager.getInstance().setListener(playerListener,this);
    }

    @Override
    public void setSpeed(float speed) {

    }

    @Override
    public int getDuration() {
        return MediaPlayerManager.getInstance().getDuration();
    }

    @Override
    public boolean hasPlayer() {
        return MediaPlayerManager.getInstance().hasPlayer();
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        MediaPlayerManager.getInstance().setDisplay(surfaceHolder);
    }

    @Override
    public void setMediaResource(IDownloadLesson data) throws IOException {
        // Any IOException from the manager passes up to the caller; CryptionPlayer reports it
        // through onFileError.
        MediaPlayerManager.getInstance().setMediaPath(data);
    }

    @Override
    public void start() {
        MediaPlayerManager.getInstance().start();
    }

    @Override
    public void pause() {
        MediaPlayerManager.getInstance().pause();
    }

    @Override
    public void stop() {
        MediaPlayerManager.getInstance().stop();
    }

    @Override
    public void seekTo(int msec) {
        MediaPlayerManager.getInstance().seekTo(msec);
    }

    @Override
    public void changePlayerStatus() {
        MediaPlayerManager.getInstance().changePlayStatus();
    }

    @Override
    public int getCurrentPosition() {
        return MediaPlayerManager.getInstance().getCurPosition();
    }

    @Override
    public boolean isPlaying() {
        // Answers from the manager's own playing state, unlike ExoPlayerWrapper, which keeps its
        // own flag.
        return MediaPlayerManager.getInstance().isMediaPlaying();
    }
}
