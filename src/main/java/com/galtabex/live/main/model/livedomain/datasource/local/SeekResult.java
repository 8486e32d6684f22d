/*
 * Bundles the live actions found by a seek with the Seek bounds, a playback type and an
 * end-of-file flag.
 */
package com.galtabex.live.main.model.livedomain.datasource.local;

import com.galtabex.live.model.bean.LiveAction;

import java.util.List;

public class SeekResult {
    public List<LiveAction> liveActions;
    public Seek seek;
    public Integer playbackType;
    public boolean isEof;

    public SeekResult(List<LiveAction> liveActions, Seek seek, Integer playbackType, boolean isEof) {
        this.liveActions = liveActions;
        this.seek = seek;
        this.playbackType = playbackType;
        this.isEof = isEof;
    }

    @Override
    public String toString() {
        // Prints only the action count, so liveActions must be non-null here; isEof is not
        // printed.
        return "SeekResult{" +
                "liveActions=" + liveActions.size() +
                ", seek=" + seek +
                ", playbackType=" + playbackType +
                '}';
    }
}
