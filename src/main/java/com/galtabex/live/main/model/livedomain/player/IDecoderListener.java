/*
 * Hooks a decoder uses to report timestamps and a full buffer, and to ask whether the player is
 * playing and may take converted data.
 */
package com.galtabex.live.main.model.livedomain.player;

public interface IDecoderListener extends IBufferListener {
    /**
     * 回调当前时间戳
     */
    void onTimeline(long timeline, long originTimeline);

    /**
     * 缓冲到最大
     */
    void onBufferMax();

    /**
     * 解析器是否可以回调
     */
    boolean canConvert();

    /**
     * 播放器是否在播放
     */
    boolean isPlaying();

    /**
     * 准备播放器进行播放
     */
    void preparePlayer();
}
