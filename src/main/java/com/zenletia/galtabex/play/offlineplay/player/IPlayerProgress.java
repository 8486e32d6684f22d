/*
 * Read-only queries for playback position, duration and whether an engine exists.
 */
package com.zenletia.galtabex.play.offlineplay.player;

public interface IPlayerProgress {
    int getCurrentPosition();
    int getDuration();
    boolean hasPlayer();
}
