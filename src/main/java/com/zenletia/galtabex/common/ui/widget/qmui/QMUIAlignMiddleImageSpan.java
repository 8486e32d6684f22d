package com.zenletia.galtabex.common.ui.widget.qmui;

import android.graphics.drawable.Drawable;

/**
 * An image span drawn centred on the text line (QMUI's); widthCharacterCount reserves the width
 * of that many characters for it.
 */
public class QMUIAlignMiddleImageSpan extends com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan {

    public QMUIAlignMiddleImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public QMUIAlignMiddleImageSpan(Drawable drawable, int verticalAlignment, float widthCharacterCount) {
        super(drawable, verticalAlignment, widthCharacterCount);
    }
}
