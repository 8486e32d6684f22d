/*
 * Wraps one Android MediaPlayer that plays the local file of a downloaded item, while subclasses
 * supply the file path and the cleanup. Callers register callbacks with setListener, then call
 * setMediaPath, which resets the player and starts asynchronous preparation. onPrepared is
 * forwarded to the listener, after which start, pause and seekTo are valid. Most control methods
 * catch the IllegalStateException that MediaPlayer throws when called in the wrong state and only
 * print it, notifying the listener only when the call succeeded. stop releases the final player
 * field, which is never recreated, so a manager cannot be reused after stop.
 */
package com.zenletia.galtabex.dataPacket.media.mp3.model;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.galtabex.lesson.download.IDownloadItem;
import com.zenletia.galtabex.play.offlineplay.player.IPlayer;

import java.io.IOException;

/**
 * @Description 专门负责mp3播放接口的各种适配
 */
public abstract class AbsMediaPlayerManager<D extends IDownloadItem> {

    public static final String TAG = AbsMediaPlayerManager.class.getSimpleName();
    /**
     * The callbacks installed by setListener call this without a null check, so it must be set
     * before preparation, errors, completion or seeks can fire.
     */
    private IPlayer.PlayerListener mListener;

    protected AbsMediaPlayerManager() {
    }

    /**
     * 播放器实例
     */
    private final MediaPlayer mediaPlay = new MediaPlayer();

    /**
     * set path
     */
    public void setMediaPath(D iDownloadItem) throws IOException, IllegalStateException {
        XLoggerUtils.i(TAG, "setMediaPath fileName =" + iDownloadItem);
        // reset returns the player to the idle state, so setDataSource is allowed even if a
        // previous file was prepared or playing.
        mediaPlay.reset();
        String pathByName = getSavePath(iDownloadItem);
        XLoggerUtils.i(TAG, "文件播放目录:" + pathByName);
        mediaPlay.setDataSource(pathByName);
        // Returns at once, and readiness arrives through the OnPreparedListener; a start() before
        // that throws, and start() catches it.
        mediaPlay.prepareAsync();
        mediaPlay.setLooping(false); // 设置是否循环播放
    }


    public void setDisplay(SurfaceHolder holder) {
        try {
            // When the surface is not valid, nothing is attached and no error is reported.
            if (holder.getSurface().isValid()) {
                mediaPlay.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlay.setDisplay(holder);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * start to play
     */
    public void start() {
        try {
            mediaPlay.start();
            if (mListener != null) {
                // Reached only if start did not throw, so the listener never hears onStart for a
                // failed start.
                mListener.onStart();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * pause to play
     */
    public void pause() {
        try {
            mediaPlay.pause();
            if (mListener != null) {
                mListener.onPause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * stop play
     */
    public void stop() {
        try {
            if (mediaPlay != null) {
                // Pausing first gives the listener onPause before onStop; pause catches its own
                // state errors.
                pause();
                // This inner try ensures that a stop() refused in the current state still lets
                // release() run.
                try {
                    mediaPlay.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mediaPlay.release();
            }
            // Subclass cleanup runs after the native player is released.
            clearMemnory();
            if (mListener != null) {
                mListener.onStop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * get path
     *
     * @return 获取路径
     */
    protected abstract String getSavePath(D iDownloadItem);

    /**
     * 清理资源
     */
    public abstract void clearMemnory();

    /**
     * seekTo
     *
     * @param pos 跳转位置
     */
    public void seekTo(int pos) {
        try {
            mediaPlay.seekTo(pos);
            if (mListener != null) {
                // Reported right after the seek is requested, while the seek's completion arrives
                // later through onSeekComplete.
                mListener.onBuffering();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * change the status of play
     */
    public void changePlayStatus() {
        // A player in an error state reports false here, so the toggle tries start(), whose
        // exception is caught.
        if (this.isMediaPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /**
     * is playing
     *
     * @return 播放状态
     */
    public boolean isMediaPlaying() {
        try {
            return mediaPlay.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * current position
     *
     * @return 当前播放位置
     */
    public int getCurPosition() {
        try {
            return mediaPlay.getCurrentPosition();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // -1 marks an invalid player state, as distinct from position 0 at the start of a file.
        return -1;
    }

    /**
     * 总播放时长
     *
     * @return 播放时长
     */
    public int getDuration() {
        if (mediaPlay != null) {
            return mediaPlay.getDuration();
        }
        return 0;
    }

    /**
     * setListener
     *
     * @param listener 监听回调接口
     */
    public void setListener(IPlayer.PlayerListener listener, final IPlayer player) {
        // Each call replaces all four MediaPlayer callbacks; the given player is handed back to
        // the listener in prepare, error and completion events.
        this.mListener = listener;
        mediaPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mListener.onPrepared(player);
            }
        });
        mediaPlay.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                mListener.onError(player);
                XLoggerUtils.i("play media player error i = " + i + " i1 = " + i1);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // OnCompletionListener.
                return true;
            }
        });
        mediaPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mListener.onCompletion(player);
            }
        });

        mediaPlay.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                mListener.onSeekComplete();
            }
        });

    }

    /**
     * 是否有player
     *
     * @return true 有，false 没有
     */
    public boolean hasPlayer() {
        return mediaPlay != null ? true : false;
    }

}
