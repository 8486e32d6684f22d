/*
 * Callback that receives a vertical scroll position as an int y value.
 */
package com.zenletia.galtabex.common.ui;

public interface OnStikkyScrollListener {
    void onScroll(int y);
}
