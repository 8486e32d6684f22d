/*
 * Holds the first and last Index of a seek position and prints both.
 */
package com.galtabex.live.main.model.livedomain.datasource.local;

import com.galtabex.live.model.proto.message.Index;

/**
 * 定位
 */
public class Seek {
    public Index first;
    public Index last;

    public Seek(Index first, Index last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public String toString() {
        return "Seek{" +
                "first=" + first +
                ", last=" + last +
                '}';
    }
}
