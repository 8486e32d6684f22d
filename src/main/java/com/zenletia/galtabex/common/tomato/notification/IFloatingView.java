/*
 * Fluent contract whose setup, attach, detach, add and remove methods each return a FloatingView
 * so calls can be chained; getView gives an EnFloatingView.
 */
package com.zenletia.galtabex.common.tomato.notification;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface IFloatingView {
    FloatingView layoutParams(ViewGroup.LayoutParams params);
    FloatingView icon(int resId);
    FloatingView listener(MagnetViewListener magnetViewListener);
    FloatingView add();
    FloatingView attach(FrameLayout frameLayout);
    FloatingView detach(FrameLayout frameLayout);
    FloatingView attach(Activity activity);
    FloatingView detach(Activity activity);
    FloatingView remove();
    EnFloatingView getView();
}
