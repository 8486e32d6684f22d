/*
 * Pairs one LiveAction held as wipeOff with a list of LiveAction entries; both fields are public
 * and can be reassigned.
 */
package com.galtabex.live.main.model.livedomain.datasource.local;

import com.galtabex.live.model.bean.LiveAction;

import java.util.List;

public class ExtraData {
    public LiveAction wipeOff;
    public List<LiveAction> allNormals;

    /**
     * Both references are stored as given, with no copy or null check.
     */
    public ExtraData(LiveAction wipeOff, List<LiveAction> allNormals) {
        this.wipeOff = wipeOff;
        this.allNormals = allNormals;
    }

    @Override
    public String toString() {
        return "ExtraData{" +
                "wipeOff=" + wipeOff +
                ", allNormals=" + allNormals +
                '}';
    }
}
