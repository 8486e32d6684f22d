/*
 * Serializable value holder for an integer data size, a meta file string, its MD5 string and a
 * list of prefix strings, each exposed through getters.
 */
package com.galtabex.live.main.model.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets instances go through Java object serialization; this works only if the list
 * stored in metaPrefix is itself serializable.
 */
public class PlaybackInfo implements Serializable {

    public int getDataSize() {
        return dataSize;
    }

    private int dataSize;
    private String metaFile;
    private String metaMd5;
    private List<String> metaPrefix;

    public String getMetaFile() {
        return metaFile;
    }

    public void setMetaFile(String metaFile) {
        this.metaFile = metaFile;
    }

    public String getMetaMd5() {
        return metaMd5;
    }

    public void setMetaMd5(String metaMd5) {
        this.metaMd5 = metaMd5;
    }

    public List<String> getMetaPrefix() {
        return metaPrefix;
    }

    /**
     * The list reference is stored as given, so later changes to it by the caller show through
     * getMetaPrefix.
     */
    public void setMetaPrefix(List<String> metaPrefix) {
        this.metaPrefix = metaPrefix;
    }

}
