/*
 * Drives offline lesson playback for the view through a CryptionPlayer. readyPlayer builds the new
 * or old player according to the multi-speed setting, and setMediaPath loads the lesson on a
 * background task. The player then reports back through mPlayerListener, which updates the view
 * and restores the saved position and speed once the player is prepared. A delayed task pauses
 * playback when buffering lasts 5 s, and most listener callbacks remove it. The playback position
 * is saved on pause, stop, retry and player switch, and reset to 0 on completion. The player's
 * encryptFile runs when the view detaches.
 */
package com.zenletia.galtabex.play.offlineplay.presenter;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.galtabex.library.base.kc.ToastUtils;
import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.common.utils.TimeUtils;
import com.zenletia.galtabex.common.HeadSetManager;
import com.zenletia.galtabex.common.constant.IHandlerMsgs;
import com.zenletia.galtabex.common.presenter.BaseActivityPresenter;
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson;
import com.zenletia.galtabex.play.offlineplay.model.IOfflinePlayerModel;
import com.zenletia.galtabex.play.offlineplay.model.OfflinePlayerModel;
import com.zenletia.galtabex.play.offlineplay.player.CryptionPlayer;
import com.zenletia.galtabex.play.offlineplay.player.IPlayer;
import com.zenletia.galtabex.play.offlineplay.ui.IOfflinePlayer;
import com.zenletia.galtabex.setting.model.SettingModel;

public class OfflinePlayerPresenter extends
        BaseActivityPresenter<IOfflinePlayer, IOfflinePlayerModel> implements IHandlerMsgs {

    private static final String TAG = "OfflinePlayerPresenter";

    /**
     * Created while the presenter is constructed, so it posts to the looper of that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mBufferResetTask = new Runnable() {
        @Override
        public void run() {
            pausePlayer();
        }
    };

    /**
     * Set only by onPrepared; startPlayer refuses to start until it is true.
     */
    private boolean mIsPrepared;
    private Lesson mLesson;
    private CryptionPlayer mVideoPlayer;
    /**
     * Set by onPause and cleared in onResume, so the speed is applied again only after a real
     * pause.
     */
    private boolean mPaused;

    //播放引擎监听，主要是ui响应
    private IPlayer.PlayerListener mPlayerListener = new IPlayer.PlayerListener() {
        @Override
        public void onPrepared(IPlayer mediaPlayer) {
            try {
                if (isViewAttached()) {
                    OfflinePlayerPresenter.this.mIsPrepared = true;
                    // The duration is in milliseconds: 125000 becomes 125 seconds before
                    // formatting.
                    int dura = mediaPlayer.getDuration();
                    getView().setTotalTime(TimeUtils.secToTime(dura / 1000));
                    getView().setDuration(dura);
                    int prePosition = getModel().getSavedPosition(getLesson().getLessonId());
                    XLoggerUtils.i(TAG, "onPrepared duration = " + dura + " prePosition = " + prePosition);
                    // A saved position is used only when it lies strictly inside the video. For a
                    // 125000 ms video, 30000 resumes there, while 0 or 125000 start from 0.
                    if (prePosition > 0 && prePosition < dura) {
                        seekTo(prePosition);
                        getView().setPlayerProgress(prePosition);
                    } else {
                        seekTo(0);
                    }
                    //播放器初始化完毕
                    getView().initPlayerUI();
                    //设置本地记录的速度
                    mVideoPlayer.setSpeed(getView().getSpeed());
                    //延迟800ms后隐藏加载菊花
                    mHandler.postDelayed((new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().hideWaitingView();
                            }
                        }
                    }), 800);

                    //控制有效处理
                    getView().enableControl();
                }
            } catch (IllegalStateException e) {
                XLoggerUtils.i("offline player persenter onPrepared error " + e.getMessage());
                // A prepare-time IllegalStateException is handled like a player error, so the view
                // shows its error state.
                onError(mediaPlayer);
            }

        }

        /**
         * 播放器开始播放
         */
        @Override
        public void onStart() {
            XLoggerUtils.i(TAG, "onStart");
            getView().setStartPlay();
            // Playback has resumed, so a pending buffer pause must not fire.
            removeBufferResetTask();
        }

        /**
         * 播放器暂停播放
         */
        @Override
        public void onPause() {
            XLoggerUtils.i(TAG, "onPause");
            getView().setPausePlay();
            saveCurrPosition();
        }

        @Override
        public void onStop() {
            XLoggerUtils.i(TAG, "onStop");
            saveCurrPosition();
            removeBufferResetTask();
        }

        /**
         * 播放器播放失败
         */
        @Override
        public void onError(IPlayer mediaPlayer) {
            XLoggerUtils.i(TAG, "onError");
            removeBufferResetTask();
            if (!isViewAttached()) {
                return;
            }
            getView().onError();
        }

        @Override
        public void retry() {
            XLoggerUtils.i(TAG, "retry");
            removeBufferResetTask();
            saveCurrPosition();
            // Saves the position before reloading, so onPrepared can seek back to it.
            setMediaPath();
        }

        /**
         * 播放完毕回调
         */
        @Override
        public void onCompletion(IPlayer mediaPlayer) {
            XLoggerUtils.i(TAG, "onCompletion");
            if (isViewAttached()) {
                getView().enableControl();
                pausePlayer();
                seekTo(0);
                getView().setPlayerProgress(0);
            }
            removeBufferResetTask();
            // Stores 0 directly, because saveCurrPosition skips zero positions; the next open
            // starts at the beginning.
            savePostion(0);
        }

        @Override
        public void onSeekComplete() {
            XLoggerUtils.i(TAG, "onSeekComplete");
            removeBufferResetTask();
            getView().enableControl();
        }

        //开始缓存，5s后暂停
        @Override
        public void onBuffering() {
            XLoggerUtils.i("ExoPlayerWrapper", "onBuffering");
            removeBufferResetTask();
            // If nothing removes the task within 5000 ms, the player is paused and control is
            // enabled again.
            mHandler.postDelayed(mBufferResetTask, 5000);
            getView().disableControl();
        }

        @Override
        public void onFileError() {
            // Posts the message through mHandler so it shows on the handler's thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isViewAttached()) {
                        getView().onMessage("资源不存在或者被损坏,请重新下载相关资源");
                    }
                }
            });
        }
    };

    private final HeadSetManager mHeadSetManager = new HeadSetManager(getActivity(), new HeadSetManager.Listener() {
        @Override
        public void onHeadSetIn() {
        }

        @Override
        public void onHeadSetOut() {
            // Pauses only when the headset is unplugged during playback; stopWatch in onDetachView
            // ends the watch.
            if (isMediaPlaying()) {
                OfflinePlayerPresenter.this.pausePlayer();
            }
        }
    });

    public OfflinePlayerPresenter(IOfflinePlayer view) {
        super(view);
    }

    private void removeBufferResetTask() {
        mHandler.removeCallbacks(mBufferResetTask);
    }

    private void saveCurrPosition() {
        int curPosition = getCurPosition();
        // A zero reading is not saved, so it never overwrites a stored position.
        if (curPosition != 0) {
            savePostion(curPosition);
        }
    }

    public void setDisplay(SurfaceHolder surfaceHolder) {
        mVideoPlayer.setDisplay(surfaceHolder);
    }

    /**
     * 异步设置播放资源
     */
    public void setMediaPath() {
        // setMediaResource runs off the calling thread; failures go back through mHandler to show
        // a message.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    if (isViewAttached()) {
                        mVideoPlayer.setMediaResource(getLesson());
                    }
                } catch (IllegalStateException e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().onMessage("资源加载失败,请稍后重试.....");
                            }
                        }
                    });
                }
                return null;
            }
        }.execute();
    }

    public void startPlayer() {
        if (mIsPrepared) {
            mVideoPlayer.start();
        } else {
            if (isViewAttached()) {
                // Before preparation a start request only shows a loading toast.
                ToastUtils.INSTANCE.show(0, "视频加载中...请稍后");
            }
        }

    }

    public void pausePlayer() {
        // Enables control again, because onBuffering and seekTo may have disabled it.
        getView().enableControl();
        mVideoPlayer.pause();
    }

    public void stopPlayer() {
        mVideoPlayer.stop();
    }

    public void changePlayerStatus() {
        saveCurrPosition();
        //切换播放器
        mVideoPlayer.changePlayerStatus();
    }

    public boolean isMediaPlaying() {
        if (mVideoPlayer != null) {
            return mVideoPlayer.isPlaying();
        }
        return false;
    }

    public void seekTo(int value) {
        XLoggerUtils.i(TAG, "seekTo = " + value);
        if (isMediaPlaying()) {
            // Controls are disabled only while playing; onSeekComplete enables them again.
            getView().disableControl();
        }
        mVideoPlayer.seekTo(value);
    }

    public int getCurPosition() {
        return mVideoPlayer.getCurrentPosition();
    }

    @Override
    public void finishCreateView() {
        // With no lesson in the intent there is nothing to play, so the activity closes.
        if (getLesson() == null) {
            getActivity().finish();
            return;
        }
        if (canUseNewPlayer()) {
            getView().showSpinner();
        } else {
            getView().hideSpinner();
        }
    }

    /**
     * 播放器初始化，课程信息传入
     */
    public void readyPlayer() {
        if (!isViewAttached()) {
            return;
        }
        XLoggerUtils.i(TAG, "readyPlayer");
        // Controls stay disabled until the player's callbacks enable them again.
        getView().disableControl();
        if (canUseNewPlayer()) {
            mVideoPlayer = CryptionPlayer.Factory.createNew(getLesson(), this, mPlayerListener);
        } else {
            mVideoPlayer = CryptionPlayer.Factory.createOld(getLesson(), this, mPlayerListener);
        }
    }

    private boolean canUseNewPlayer() {
        // The multi-speed setting chooses the player type and whether the speed spinner is shown.
        return SettingModel.getInstance().playWithMultiSpeedEnable();
    }

    public Lesson getLesson() {
        if (mLesson == null) {
            // Read lazily from the intent extra keyed by the class's simple name, then cached.
            mLesson = (Lesson) getIntent().getSerializableExtra(Lesson.class.getSimpleName());
        }
        return mLesson;
    }

    public void savePostion(int i) {
        XLoggerUtils.i(TAG, "savePosition = " + i);
        // The lesson id must be a numeric string; Integer.parseInt throws NumberFormatException
        // otherwise.
        getModel().savePostion(Integer.parseInt(getLesson().getLessonId()), i);
    }

    public void setSpeed(Float speed) {
        mVideoPlayer.setSpeed(speed);
    }


    @Override
    protected void onDetachView() {
        if (mVideoPlayer != null) {
            // The player's encryptFile runs before the model detaches; it is skipped when
            // readyPlayer never ran.
            mVideoPlayer.encryptFile();
        }
        getModel().detachView();
        mHeadSetManager.stopWatch();
        super.onDetachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPaused && isViewAttached()) {
            if (mVideoPlayer != null)
                mVideoPlayer.setSpeed(getView().getSpeed());
            mPaused = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    public IOfflinePlayerModel createModel() {
        return new OfflinePlayerModel(this);
    }
}
