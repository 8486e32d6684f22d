/*
 * Plays audio from Opus packets: onAudioData feeds the decoder, and after the first play the audio
 * output pulls PCM chunks from the decoder's play buffer, each also passed to an optional PCM
 * callback. The decoder reports buffering and audio timestamps back through the IDecoderListener
 * methods, and these timestamps re-anchor a timeline that is extrapolated from the wall clock and
 * the playback speed. State changes are posted to the main thread for the PlayBackStateListener
 * supplied by initAudio, so no listener is notified before that call.
 */
package com.galtabex.live.main.model.livedomain.player;

import com.galtabex.live.KliveImp;
import com.galtabex.live.main.model.DataCallBack;
import com.galtabex.live.main.model.livedomain.MessageCenter;
import com.galtabex.live.main.model.livedomain.player.audio.AudioPlayerDelegate;
import com.galtabex.live.main.model.livedomain.player.audio.AudioUtil;
import com.galtabex.live.model.bean.BasePb;
import com.galtabex.live.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class PlayerImp implements IPlayer, IDecoderListener {

    private final String TAG = "PlayerImp";
    /**
     * Reset to false by cleanBuffer and set true by onBufferComplete; onBuffering passes it on as
     * needUI, so buffering before the first completed fill reports false.
     */
    private boolean needBufferEmpty = false;
    private PlayBackStateListener mListener;
    /**
     * Wall-clock millis at which mStartTimeLine was last set; getTimeLine extrapolates from it.
     */
    private long realTime;
    /**
     * Audio timestamp the extrapolation starts from. While playing, a value of 0 makes getTimeLine
     * return 0 until checkTimeline sets a new anchor.
     */
    private long mStartTimeLine;
    /**
     * Notified on the main thread each time the state becomes PLAYING.
     */
    private final Object playLock = new Object();
    private int mPlayState = PLAY_STATE_PREPARE;

    private MessageCenter messageCenter;

    private OpusDecoder mOpusDecoder;

    private AudioPlayerDelegate audioPlayer = new AudioPlayerDelegate();

    private DataCallBack<byte[]> mPcmCallback;
    private BufferStateListener bufferStateListener = new BufferStateListener();
    private IVideoPlayer capturePlayer;
    private IVideoPlayer teacherCameraPlayer;
    private IVideoPlayer multiVideoPlayer;

    /**
     * Makes sure the data callback is registered with audioPlayer only on the first play.
     */
    private boolean isInitCallback = false;

    /**
     * Set by setSpeed so the next checkTimeline re-anchors even when the drift is 150 ms or less.
     */
    private boolean requestUpdateTimeline = false;

    public PlayerImp(MessageCenter messageCenter) {
        this.messageCenter = messageCenter;
        capturePlayer = new CapturePlayer(this);
        teacherCameraPlayer = new TeacherCameraPlayer(this);
        multiVideoPlayer = new MultiVideoPlayer(this);
        // Field initializers, including mMinBufferSize = 0 further down, run before this body, so
        // this assignment is the value that remains.
        mMinBufferSize = AudioUtil.INSTANCE.getAudioTrackMinBuffer();
        mOpusDecoder = new OpusDecoder();
    }

    private void setSpeakerCallback() {
        // Gets the requested byte count. It returns a chunk from takePlayBuffer(size) on the first
        // branch, otherwise the bytes still left, otherwise an all-zero array of the requested
        // size. Each result is also sent to the PCM callback. Example: a 4096-byte request with
        // 1000 bytes left returns a 1000-byte array.
        audioPlayer.dataCallback(size -> {
            byte[] result = new byte[size.intValue()];
            // While not playing, the decoder buffer is left untouched and zeros are returned.
            if (canConvert()) {
                if (mOpusDecoder.getMPlayBuffer().size(size.intValue()) > 0) {
                    result = mOpusDecoder.takePlayBuffer(size);
                    notifyPcmData(result);
                    KliveImp.INSTANCE.log(TAG, "take from opus");
                } else {
                    if (mOpusDecoder.getMPlayBuffer().bytesSize() > 0) {
                        byte[] left = mOpusDecoder.getMPlayBuffer().left();
                        result = new byte[left.length];
                        // left() is copied into a new array before takePlayBuffer(left.length)
                        // drops those bytes, so the returned array does not depend on the buffer.
                        System.arraycopy(left, 0, result, 0, left.length);
                        mOpusDecoder.takePlayBuffer(left.length);
                        notifyPcmData(result);
                        KliveImp.INSTANCE.log(TAG, "take from opus left");
                    } else {
                        KliveImp.INSTANCE.log(TAG, "take from empty");
                        notifyPcmData(result);
                    }
                }
            } else {
                KliveImp.INSTANCE.log(TAG, "take from empty");
                notifyPcmData(result);
            }
            return result;
        });
    }

    private void notifyPcmData(byte[] result) {
        // The field is read once into a local, so a concurrent pcmCallback(null) or release cannot
        // clear it between the check and the call.
        DataCallBack<byte[]> callBack = mPcmCallback;
        if (callBack != null) {
            callBack.onReceiveData(result);
        }
    }

    @Override
    public int getMinBufferSize() {
        return mOpusDecoder.getMinBufferTime();
    }

    @Override
    public int getBufferedTime() {
        return mOpusDecoder.getBufferedTime();
    }

    @Override
    public BufferStateListener getBufferStateListener() {
        return bufferStateListener;
    }

    @Override
    public void onVideoError(Exception error) {
        messageCenter.onVideoError(error);
    }

    @Override
    public void pcmCallback(DataCallBack<byte[]> callBack) {
        mPcmCallback = callBack;
    }

    /**
     * 启动限制模式
     */
    @Override
    public void startLimitMode() {
        mOpusDecoder.startLimitMode();
    }

    /**
     * 关闭限制模式
     */
    @Override
    public void stopLimitMode() {
        mOpusDecoder.stopLimitMode();
    }

    @Override
    public long getMaxBufferTime() {
        return mOpusDecoder.getMaxBufferTime();
    }

    @Override
    public void initSpsPps(int video, byte[] sps, byte[] pps) {
        // Values other than 1, 2 and 3 are ignored.
        switch (video) {
            case 1:
                capturePlayer.initSpsPps(sps, pps);
                break;
            case 2:
                teacherCameraPlayer.initSpsPps(sps, pps);
                break;
            case 3:
                multiVideoPlayer.initSpsPps(sps, pps);
                break;
        }
    }


    @Override
    public void doEnd() {
        setPlayState(PLAY_STATE_END);
    }

    @Override
    public void initAudio(AudioParams params) {
        mListener = params.getPlayBackStateListener();

        if (mOpusDecoder != null) {
            // Online sessions cap the decoder buffer at the decoder's default maximum; other
            // sessions pass Integer.MAX_VALUE, so their buffer has no practical cap.
            mOpusDecoder.init(params.isOnline() ? OpusDecoder.Companion.getDEFUALT_MAX_BUFFER() : Integer.MAX_VALUE, params.connectTime());
            mOpusDecoder.setListener(this);
        }

        // Clears old decoded data and needBufferEmpty, then zeroes both timelines, so each session
        // starts at 0.
        cleanBuffer();

        KliveImp.INSTANCE.log(TAG, "minBufferSize=" + mMinBufferSize);
        updateTimeline(0);
        mOriginTimeline = 0;
    }

    /**
     * Sets the anchor and the current value together and records the wall clock. It locks the same
     * monitor as getTimeLine, so a reader cannot see a new anchor with an old realTime.
     */
    private synchronized void updateTimeline(long timeline) {
        KliveImp.INSTANCE.log(TAG, "updateTimeline:" + timeline);
        mStartTimeLine = timeline;
        mCurrTimeline = timeline;
        realTime = System.currentTimeMillis();
    }

    @Override
    public void cleanBuffer() {
        needBufferEmpty = false;

        if (mOpusDecoder != null) {
            mOpusDecoder.cleanBuffer();
        }
    }

    @Override
    public void stop() {
        KliveImp.INSTANCE.log(TAG, "stop");
        audioPlayer.stopPlay();

        Utils.invocationPath(TAG, 10);

        cleanBuffer();
        updateTimeline(0);
        mOriginTimeline = 0;
        // The state changes last, after the buffer and timelines are reset.
        setPlayState(PLAY_STATE_STOP);
    }

    @Override
    public void resetPlay() {
        // Because isInitCallback is already set, play here restarts output without registering the
        // data callback again.
        stop();
        play();
    }

    private long mCurrTimeline = 0;

    @Override
    public synchronized long getTimeLine() {
        // The timeline advances only while playing and while the decoder is not buffering;
        // otherwise the last computed value is returned. Example: anchor 10000 ms, 500 ms elapsed
        // at speed 1.5 gives 10000 + 750 = 10750.
        if (mOpusDecoder != null && !mOpusDecoder.isBuffering() && mPlayState == PlayerImp.PLAY_STATE_PLAYING) {
            if (mStartTimeLine != 0) {
                // 按播放速度推算当前进度
                mCurrTimeline = ((long) (mStartTimeLine + (System.currentTimeMillis() - realTime) * getSpeed()));
            } else {
                mCurrTimeline = mStartTimeLine;
            }
        }

        return mCurrTimeline;
    }

    private long mOriginTimeline = 0;

    @Override
    public long getOriginTimeline() {
        return mOriginTimeline;
    }

    @Override
    public void onAudioData(BasePb data) {
        if (mOpusDecoder != null) {
            mOpusDecoder.putData(data);
        }
    }


    @Override
    public synchronized void play() {
        KliveImp.INSTANCE.log(TAG, "play");

        if (!isInitCallback) {
            isInitCallback = true;
            setSpeakerCallback();
        }
        audioPlayer.startPlay();

        Utils.invocationPath(TAG, 10);
        setPlayState(PLAY_STATE_PLAYING);
        // Zeroing the anchor makes getTimeLine return 0 until an onTimeline timestamp above 150 ms
        // re-anchors it through checkTimeline.
        mStartTimeLine = 0;
        if (mOpusDecoder != null) {
            mOpusDecoder.start();
        }
    }

    @Override
    public void pause() {
        setPlayState(PLAY_STATE_PAUSE);
        mStartTimeLine = 0;
    }

    private void setPlayState(final int state) {
        mPlayState = state;
        KliveImp.INSTANCE.log(TAG, "mPlayState = " + mPlayState);
        // The state is captured by Observable.just, and the listener runs on the Android main
        // thread whatever thread called. PREPARE has no case and notifies nothing.
        Observable.just(mPlayState)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (mListener != null) {
                            switch (integer) {
                                case PLAY_STATE_STOP:
                                    mListener.onStop();

                                    break;
                                case PLAY_STATE_PAUSE:
                                    mListener.onPause();
                                    break;
                                case PLAY_STATE_PLAYING:
                                    synchronized (playLock) {
                                        try {
                                            playLock.notify();
                                        } catch (Exception e) {
                                        }
                                    }
                                    mListener.onPlay();
                                    break;
                                case PLAY_STATE_END:
                                    mListener.onEnd();
                                    break;
                            }
                        }
                    }
                });
    }

    private synchronized void releaseAudiotrack() {
        audioPlayer.release();
    }

    @Override
    public synchronized void release() {
        // The decoder is released and unlinked before the field is cleared. setSpeed,
        // startLimitMode, stopLimitMode, getMinBufferSize, getBufferedTime and getMaxBufferTime
        // read it without a null check, so they must not run after release.
        mOpusDecoder.release();
        mOpusDecoder.setListener(null);
        mOpusDecoder = null;
        mPcmCallback = null;
        mListener = null;
        capturePlayer.release();
        teacherCameraPlayer.release();
        multiVideoPlayer.release();
        teacherCameraPlayer = null;
        capturePlayer = null;
        releaseAudiotrack();
    }

    @Override
    public int getPlayState() {
        return mPlayState;
    }

    private int mMinBufferSize = 0;

    @Override
    public int getSystemAudioBufferSize() {
        return mMinBufferSize;
    }

    @Override
    public void setSpeed(float speed) {
        // Forces a re-anchor at the last audio timestamp, so extrapolation restarts from there at
        // the new rate instead of applying it to the time already elapsed.
        mOpusDecoder.setSpeed(speed);
        requestUpdateTimeline = true;
        checkTimeline(mAudioTimeline);
    }

    @Override
    public float getSpeed() {
        float speed = 0;
        if (mOpusDecoder != null) {
            speed = mOpusDecoder.getSpeed();
        }

        return speed;
    }

    @Override
    public IVideoPlayer getCapturePlayer() {
        return capturePlayer;
    }

    @Override
    public IVideoPlayer getTeacherCameraPlayer() {
        return teacherCameraPlayer;
    }

    @Override
    public IVideoPlayer getMultiVideoPlayer() {
        return multiVideoPlayer;
    }

    private long mAudioTimeline = 0;

    @Override
    public void onTimeline(long timeline, long originTimeline) {
        // Calling getTimeLine here also updates mCurrTimeline while playing.
        KliveImp.INSTANCE.log(TAG, "getTimeLine():" + getTimeLine() + " timeline:" + timeline);

        // Re-syncs only while playing, but always records the latest timestamps for setSpeed and
        // getOriginTimeline.
        if (mPlayState == PLAY_STATE_PLAYING) {
            checkTimeline(timeline);
        }

        mAudioTimeline = timeline;
        mOriginTimeline = originTimeline;
    }

    public void checkTimeline(long timeline) {
        // Re-anchors when the extrapolated time is more than 150 ms away from the decoder's
        // timestamp. Example: extrapolated 10300 against reported 10100 differs by 200, so the
        // anchor becomes 10100.
        if (Math.abs(getTimeLine() - timeline) > 150 || requestUpdateTimeline) {
            requestUpdateTimeline = false;
            updateTimeline(timeline);
            KliveImp.INSTANCE.log(TAG, "mStartTimeLine:" + mStartTimeLine);
        }
    }

    @Override
    public void onBufferMax() {
    }

    @Override
    public boolean canConvert() {
        // Whether the decoder may deliver data follows the PLAYING state.
        return mPlayState == PLAY_STATE_PLAYING;
    }

    @Override
    public synchronized void preparePlayer() {
        KliveImp.INSTANCE.log(TAG, "preparePlayer");
        // Starts playback only from PREPARE; after stop the state is STOP, so this does nothing.
        if (mPlayState == PLAY_STATE_PREPARE) {
            play();
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlayState == PLAY_STATE_PLAYING;
    }

    @Override
    public void onBuffering(boolean needUI) {
        KliveImp.INSTANCE.log(TAG, "onBuffering " + mMinBufferSize + " needBufferEmpty = " + needBufferEmpty);
        PlayBackStateListener listener = mListener;
        if (listener != null) {
            listener.onBuffering(needBufferEmpty);
        }
        // Buffer state listeners get true when buffering starts and false when it completes.
        bufferStateListener.notifyListeners(true);
    }

    @Override
    public void onBufferComplete() {
        needBufferEmpty = true;
        KliveImp.INSTANCE.log(TAG, "onBufferComplete");
        PlayBackStateListener listener = mListener;
        if (listener != null) {
            listener.onBufferComplete();
        }
        bufferStateListener.notifyListeners(false);
    }

}
