/*
 * Pairs a formatted duration string with its largest nonzero unit level.
 */
package com.galtabex.live.ui;

public class TimeFormate {
    public int layers;
    public String str;

    public TimeFormate(int layers, String str) {
        this.layers = layers;
        this.str = str;
    }
}
