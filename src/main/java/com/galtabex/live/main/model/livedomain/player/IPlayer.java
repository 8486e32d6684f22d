/*
 * Contract for a playback engine that takes server audio packets and video SPS/PPS, reports
 * buffering and timeline, and exposes three video sub-players. AudioParams supplies the connect
 * time, the online flag and the state listener for audio init. PlayBackStateListener gets end,
 * play, pause and stop events on top of the buffering callbacks. The PLAY_STATE constants at the
 * end are the values getPlayState returns.
 */
package com.galtabex.live.main.model.livedomain.player;

import com.galtabex.live.main.model.DataCallBack;
import com.galtabex.live.model.bean.BasePb;

public interface IPlayer {
    /**
     * 开始播放
     */
    void play();

    /**
     * 暂停
     */
    void pause();

    /**
     * 上课结束
     */
    void doEnd();

    /**
     * 停止
     */
    void stop();

    /**
     * 重播
     */
    void resetPlay();

    /**
     * 释放资源
     */
    void release();

    /**
     * 清除缓冲器内容
     */
    void cleanBuffer();

    /**
     * 获取播放状态
     *
     * @return 0:刚开始播放 1:暂停 2:已经开始播放 3:停止 4:课程结束
     */
    int getPlayState();

    /**
     * 服务器发送来的sps pps
     */
    void initSpsPps(int video, byte[] sps, byte[] pps);

    /**
     * 服务器过来的初始化信息
     */
    void initAudio(AudioParams params);

    /**
     * 播放器的数据
     */
    void onAudioData(BasePb data);

    /**
     * 获取系统缓冲器大小
     */
    int getSystemAudioBufferSize();

    /**
     * 获取缓存区超过多长时间开始播放，单位毫秒
     */
    int getMinBufferSize();

    /**
     * 获取缓存区已缓冲的时间，单位毫秒
     */
    int getBufferedTime();

    /**
     * 获取缓存区最大缓冲时间
     */
    long getMaxBufferTime();

    /**
     * 获取状态监听器
     */
    BufferStateListener getBufferStateListener();

    /**
     * 获取回放进度
     */
    long getTimeLine();

    boolean isPlaying();

    /**
     * 获取原始时间戳
     */
    long getOriginTimeline();

    void onVideoError(Exception error);

    /**
     * 设置播放速度
     */
    void setSpeed(float speed);

    /**
     * 获取播放速度
     */
    float getSpeed();

    /**
     * The three video players are addressed by initSpsPps through its video argument; in
     * PlayerImp, 1 is capture, 2 teacher camera, 3 multi video.
     */
    IVideoPlayer getCapturePlayer();

    IVideoPlayer getTeacherCameraPlayer();

    IVideoPlayer getMultiVideoPlayer();

    /**
     * Registers a receiver for each PCM byte array handed to the audio output.
     */
    void pcmCallback(DataCallBack<byte[]> callBack);

    void startLimitMode();

    void stopLimitMode();

    interface AudioParams {
        int connectTime();

        boolean isOnline();

        PlayBackStateListener getPlayBackStateListener();
    }

    /**
     * Size and start time of a video stream; no method of this interface takes it as an argument.
     */
    interface VideoParams {
        int width();

        int height();

        long getStartTime();
    }

    interface PlayBackStateListener extends IBufferListener {
        void onEnd();

        void onPlay();

        void onPause();

        void onStop();
    }

    /**
     * PlayerImp starts in PREPARE; only preparePlayer looks at it, and only to start playback from
     * that state.
     */
    public static final int PLAY_STATE_PREPARE = 0;
    public static final int PLAY_STATE_PAUSE = 1;
    public static final int PLAY_STATE_PLAYING = 2;
    public static final int PLAY_STATE_STOP = 3;
    public static final int PLAY_STATE_END = 4;
}
