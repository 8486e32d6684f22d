/*
 * Adapts ExoPlayer to the IPlayer contract to play downloaded lessons from their saved local path.
 * The constructor builds a data source factory and, while the presenter's view is attached, a
 * SimpleExoPlayer. setListener installs one event listener that turns ExoPlayer state changes into
 * PlayerListener callbacks and the view's loading indicator. stop saves the position through the
 * presenter and releases the engine. setDisplay and setMediaResource rebuild it when needed,
 * reattaching the stored event listener and speed. A handler debounces completion and paces error
 * retries, and stop clears everything queued on it.
 */
package com.zenletia.galtabex.play.offlineplay.player;

import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.galtabex.download.DownLoadFileUtils;
import com.zenletia.galtabex.lesson.db.IDownloadLesson;
import com.zenletia.galtabex.play.offlineplay.presenter.OfflinePlayerPresenter;

public class ExoPlayerWrapper implements IPlayer<IDownloadLesson> {

    public static final String TAG = "ExoPlayerWrapper";
    private PlayerListener mListener;
    private ExoPlayer.EventListener mEventListener;
    private SimpleExoPlayer player;
    private DataSource.Factory dataSourceFactory;
    /**
     * Play intent set by start and pause and cleared on error or release; isPlaying reports this
     * flag, not ExoPlayer's own state.
     */
    private boolean isPlaying;
    /**
     * False until the first STATE_READY; it tells the first ready event (onPrepared) apart from
     * later ones.
     */
    private boolean prepared;
    private Handler mHandler = new Handler();
    /**
     * Kept so a rebuilt player starts at the last requested speed.
     */
    private float speed = 1.0f;
    private final OfflinePlayerPresenter mPresenter;

    public ExoPlayerWrapper(OfflinePlayerPresenter offlinePlayerPresenter) {
        mPresenter = offlinePlayerPresenter;
        dataSourceFactory = buildDataSourceFactory();
        newPlayer();
    }

    private String userAgent;

    private DataSource.Factory buildDataSourceFactory() {
        return new DefaultDataSourceFactory(mPresenter.getActivity(), userAgent);
    }


    @Override
    public void setListener(PlayerListener playerListener) {

        this.mListener = playerListener;
        // Held in a field because newPlayer adds it to each player built after a stop; the current
        // player gets it at the end of this method.
        mEventListener = new ExoPlayer.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                // Loading changes reach the view only while it is attached; otherwise they are
                // dropped.
                if (mPresenter.isViewAttached()) {
                    XLoggerUtils.i(TAG, "isLoading = " + isLoading);
                    if (!isLoading) {
                        mPresenter.getView().showOrHiddenLoading(false);
                    } else {
                        mPresenter.getView().showOrHiddenLoading(true);
                    }
                }
            }

            @Override
            public void onPlayerStateChanged(boolean b, int playbackState) {
                XLoggerUtils.i(TAG, "playbackState = " + playbackState);
                if (mPresenter.isViewAttached()) {
                    if (playbackState == Player.STATE_READY) {
                        // Every READY after the first, whether after a seek or after rebuffering,
                        // is reported as onSeekComplete.
                        if (!prepared) {
                            prepared =true;
                            mListener.onPrepared(ExoPlayerWrapper.this);
                        } else {
                            mListener.onSeekComplete();
                        }
                    } else if (playbackState == Player.STATE_ENDED) {
                        onCompletion();
                    } else if (playbackState == Player.STATE_BUFFERING) {
                        // Example: duration 60000 and position 59500 leave 500 ms, so completion
                        // is scheduled; at 58000 the 2000 ms gap reports onBuffering. A zero
                        // position or an unknown duration (read as 0) never counts as the end.
                        int curPosition = getCurrentPosition();
                        int duration = getDuration();
                        // Buffering within the last second is treated as the end of playback
                        if(curPosition != 0 && duration != 0 && (duration - curPosition) < 1000) {
                            onCompletion();
                        } else {
                            mListener.onBuffering();
                        }
                    }
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {
                XLoggerUtils.i(TAG, "playerror : " + e.getMessage() + e);
                // Each error within three seconds of the last raises retryCount and pushes the
                // reset back. Errors at 0, 1 and 2 s each retry, a fourth at 2.5 s goes to
                // onError, and three quiet seconds set the count back to 0.
                if (canRetry()) {
                    retryCount++;
                    mHandler.removeCallbacks(resetRetryTask);
                    mHandler.postDelayed(resetRetryTask, 3 * 1000);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListener.retry();
                        }
                    }, 500);
                } else {
                    XLoggerUtils.i("ExoPlayer error " + e.getMessage());
                    mListener.onError(ExoPlayerWrapper.this);
                    // Errors are reported even with the view detached, unlike the state and
                    // loading callbacks.
                    isPlaying = false;
                }
            }
        };
        player.addListener(mEventListener);
    }

    private int retryCount = 0;

    private Runnable resetRetryTask = new Runnable() {
        @Override
        public void run() {
            retryCount = 0;
        }
    };

    private Runnable mCompletionTask = new Runnable() {
        @Override
        public void run() {
            mListener.onCompletion(ExoPlayerWrapper.this);
        }
    };

    /**
     * STATE_ENDED and near-end buffering may both fire; dropping the pending task first sends a
     * single onCompletion when they come within 500 ms of each other.
     */
    private void onCompletion() {
        mHandler.removeCallbacks(mCompletionTask);
        mHandler.postDelayed(mCompletionTask, 500);
    }

    private boolean canRetry() {
        // With retryCount starting at 0, the values 0, 1 and 2 allow a retry, so at most three in
        // a row.
        return retryCount < 3;
    }


    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            try {
                // An IllegalArgumentException from these parameters is logged, not thrown, and the
                // field keeps the new speed.
                player.setPlaybackParameters(new PlaybackParameters(speed));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                XLoggerUtils.e(TAG, "Exo Player setPlaybackSpeed Error :" + e.toString());
            }
        }
    }

    @Override
    public int getDuration() {
        long duration = player.getDuration();
        // An unknown duration (C.TIME_UNSET, as before the media is prepared) is reported as 0.
        return duration == C.TIME_UNSET ? 0 : (int)duration;
    }

    @Override
    public boolean hasPlayer() {
        return player != null;
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (player == null) {
            // Rebuilds the engine after stop released it.
            newPlayer();
        }
        player.setVideoSurfaceHolder(surfaceHolder);
    }

    @Override
    public void setMediaResource(IDownloadLesson downloadLesson) {
        if (player == null) {
            newPlayer();
        }
        // Checked again because newPlayer leaves player null while the view is detached, and then
        // nothing is prepared.
        if (player != null) {
            MediaSource videoSource = performVideoSource(downloadLesson);
            player.prepare(videoSource);
        }
    }

    @Override
    public void start() {
        if (player != null) {
            isPlaying = true;
            // Only requests playback; ExoPlayer starts once it is ready, but isPlaying turns true
            // at once.
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            isPlaying = false;
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void stop() {
        prepared = false;
        // Drops pending retry, retry-reset and completion tasks so none of them fire after the
        // stop.
        mHandler.removeCallbacksAndMessages(null);
        retryCount = 0;
        realReleasePlayer();
    }

    @Override
    public void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    @Override
    public void changePlayerStatus() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }


    @Override
    public int getCurrentPosition() {
        long position = 0L;
        if (player != null) {
            position = player.getCurrentPosition();
        }
        // Gives 0 both when no player exists and when the position is C.TIME_UNSET.
        return position == C.TIME_UNSET ? 0 : (int)position;
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    private void realReleasePlayer() {
        if (player == null) {
            return;
        }
        // Must come before release, since the position is read from the live player.
        mPresenter.savePostion(getCurrentPosition());
        player.release();
        player = null;
        isPlaying = false;
        prepared = false;
    }

    private RenderersFactory buildRenderersFactory() {
        @DefaultRenderersFactory.ExtensionRendererMode
        int extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        return new DefaultRenderersFactory(mPresenter.getActivity(), extensionRendererMode);
    }

    private void newPlayer() {
        // While the view is detached nothing is created and player stays null.
        if (mPresenter.isViewAttached()) {
            userAgent = Util.getUserAgent(mPresenter.getActivity(), "ExoPlayer");

            // Create a default TrackSelector
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
            player = ExoPlayerFactory.newSimpleInstance(mPresenter.getActivity(), buildRenderersFactory(), trackSelector);
            // New players never play on their own; start must set play-when-ready.
            player.setPlayWhenReady(false);
            player.setPlaybackParameters(new PlaybackParameters(speed));
            // Null before the first setListener; after that, each rebuilt player gets the same
            // listener.
            if (mEventListener != null) {
                player.addListener(mEventListener);
            }

        }
    }

    private MediaSource performVideoSource(IDownloadLesson downloadLesson) {
        // Plays from the local path where the download was saved, read by an extractor source as a
        // plain media file.
        String path = DownLoadFileUtils.INSTANCE.getSavedPath(downloadLesson);
        Uri contentUri = Uri.parse(path);
        return buildMediaSource(contentUri);
    }

    private MediaSource buildMediaSource(Uri uri) {
        return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

}
