/*
 * Builds a focusable PopupWindow that wraps the given content view and sizes itself to that
 * content; callers still choose where to show it.
 */
package com.zenletia.galtabex.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupWindowUtil {

    public static PopupWindow createPopupWindow(Context mContext, View contentView) {
        PopupWindow popupWindow = new PopupWindow(mContext);
        popupWindow.setFocusable(true);
        // An empty BitmapDrawable gives the window a non-null background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        return popupWindow;
    }
}
