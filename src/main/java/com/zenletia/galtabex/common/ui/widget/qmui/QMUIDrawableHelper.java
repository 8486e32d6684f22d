package com.zenletia.galtabex.common.ui.widget.qmui;

/**
 * The app's name for QMUI's drawable helper (vector drawables, bitmaps of views); all of it comes
 * from the QMUI library's class.
 */
public class QMUIDrawableHelper extends com.qmuiteam.qmui.util.QMUIDrawableHelper {
}
