/*
 * A PDFView with swipe and double-tap turned off, which declines every touch event, so the
 * document can only be moved or changed from code.
 */
package com.galtabex.live.main.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * PDF展示控件
 *
 */

public class LivePdfView extends PDFView {

    public LivePdfView(Context context, AttributeSet set) {
        super(context, set);
        enableSwipe(false);
        enableDoubletap(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means PDFView's own touch handling never runs and
        // the event stays unconsumed.
        return false;
    }
}
