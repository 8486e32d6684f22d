/*
 * Wraps another IPlayer so a downloaded lesson is decrypted before it reaches the playback engine,
 * and forwards all other calls to that engine. The constructor registers the listener on the inner
 * player, so the listener gets engine events from there and start, pause and stop notices from
 * this wrapper, which sends them before delegating. Media setup decrypts at once and then posts
 * the real load onto the handler, turning an IOException into onFileError. The nested Factory
 * picks the engine: create and createNew use ExoPlayerWrapper, and createOld uses
 * OfflineMediaPlayer.
 */
package com.zenletia.galtabex.play.offlineplay.player;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.galtabex.lesson.db.IDownloadLesson;
import com.zenletia.galtabex.lesson.db.LessonDb;
import com.zenletia.galtabex.play.offlineplay.presenter.OfflinePlayerPresenter;

import java.io.IOException;

public class CryptionPlayer implements ICryption, IPlayer<IDownloadLesson> {

    private static final String TAG = "CryptionPlayer";

    /**
     * Built from the constructor's lesson, and decryptFile takes no argument, so the lesson later
     * given to setMediaResource should be that same one.
     */
    protected ICryption mVedioFileAnalytical;
    private final IPlayer mPlayer;
    private final IPlayer.PlayerListener mListener;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds this player, so the
     * posted media load runs on that thread after the current message ends.
     */
    private Handler mHandler = new Handler();

    public CryptionPlayer(IDownloadLesson lesson, IPlayer iPlayer, IPlayer.PlayerListener listener) {
        mVedioFileAnalytical = new VedioFileAnalytical(lesson);
        mPlayer = iPlayer;
        mListener = listener;
        mPlayer.setListener(listener);
    }

    @Override
    public void encryptFile() {
        XLoggerUtils.i(TAG, "encryptFile");
        mVedioFileAnalytical.encryptFile();
    }

    @Override
    public void decryptFile() {
        XLoggerUtils.i(TAG, "decryptFile");
        mVedioFileAnalytical.decryptFile();
    }


    @Override
    public void setListener(PlayerListener iListener) {
        XLoggerUtils.i(TAG, "setListener");
        mPlayer.setListener(iListener);
    }

    @Override
    public void setSpeed(float speed) {
        XLoggerUtils.i(TAG, "setNetSpeedText");
        mPlayer.setSpeed(speed);
    }

    @Override
    public int getDuration() {
        XLoggerUtils.i(TAG, "getDuration");
        return mPlayer.getDuration();
    }

    @Override
    public boolean hasPlayer() {
        return mPlayer.hasPlayer();
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        XLoggerUtils.i(TAG, "setDisplay");
        mPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void setMediaResource(final IDownloadLesson downloadLesson) {
        XLoggerUtils.i(TAG, "setMediaResource");
        // Decryption runs first and on the calling thread, so the file is prepared before the
        // posted load opens it.
        decryptFile();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mPlayer.setMediaResource(downloadLesson);
                } catch (IOException e) {
                    mListener.onFileError();
                }
            }
        });
    }

    @Override
    public void start() {
        XLoggerUtils.i(TAG, "start");
        // The listener hears onStart before the engine is told to start, and likewise onPause and
        // onStop below.
        if(mListener != null) {
            mListener.onStart();
        }
        mPlayer.start();
    }

    @Override
    public void pause() {
        XLoggerUtils.i(TAG, "pause");
        if(mListener != null) {
            mListener.onPause();
        }
        mPlayer.pause();
    }

    @Override
    public void stop() {
        XLoggerUtils.i(TAG, "stop");
        if(mListener != null) {
            mListener.onStop();
        }
        mPlayer.stop();
    }

    @Override
    public void seekTo(int msec) {
        XLoggerUtils.i(TAG, "seekTo");
        mPlayer.seekTo(msec);
    }

    @Override
    public void changePlayerStatus() {
        XLoggerUtils.i(TAG, "changePlayerStatus");
        // Goes through this class's own start and pause, not the inner changePlayerStatus, so the
        // listener still gets onStart or onPause.
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    @Override
    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }


    public static class Factory {

        /**
         * Takes a LessonDb and always builds the ExoPlayer-backed variant through createNew.
         */
        public static CryptionPlayer create(LessonDb downloadLesson, OfflinePlayerPresenter offlinePlayerPresenter, PlayerListener playerListener) {
            return createNew(downloadLesson,offlinePlayerPresenter,playerListener);
        }
        public static CryptionPlayer createOld(IDownloadLesson downloadLesson, OfflinePlayerPresenter offlinePlayerPresenter, PlayerListener playerListener) {
            return new CryptionPlayer(downloadLesson, new OfflineMediaPlayer(), playerListener);
        }
        public static CryptionPlayer createNew(IDownloadLesson downloadLesson, OfflinePlayerPresenter offlinePlayerPresenter, PlayerListener playerListener) {
            return new CryptionPlayer(downloadLesson,new ExoPlayerWrapper(offlinePlayerPresenter),playerListener);
        }
    }
}
