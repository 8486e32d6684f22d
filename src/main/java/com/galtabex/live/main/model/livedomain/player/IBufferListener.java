/*
 * Callbacks marking the start of buffering, with a needUI flag, and its end.
 */
package com.galtabex.live.main.model.livedomain.player;

public interface IBufferListener {

    void onBuffering(boolean needUI);

    void onBufferComplete();
}
