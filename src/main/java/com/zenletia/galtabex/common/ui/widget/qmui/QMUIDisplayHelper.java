package com.zenletia.galtabex.common.ui.widget.qmui;

/**
 * The app's name for QMUI's display helper (dp/px conversion, screen size, full screen); all of
 * it comes from the QMUI library's class.
 */
public class QMUIDisplayHelper extends com.qmuiteam.qmui.util.QMUIDisplayHelper {
}
