// Missing class: the app's binding adapters that the data-binding Impls call (view_common_title_layout,
// acty_media_player).
package com.zenletia.galtabex.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Static binding adapters that the data-binding library finds by their annotations. Each one sets
 * a single view property from a resource id or a flag.
 */
public class BindingAdapter {

    @androidx.databinding.BindingAdapter({"imageRes"})
    public static void imageRes(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    @androidx.databinding.BindingAdapter({"text"})
    public static void text(TextView view, int resId) {
        // An id of 0 means no text, so the view keeps its current text. Passing 0 to setText would
        // throw a resource-not-found error.
        if (resId != 0) {
            view.setText(resId);
        }
    }

    @androidx.databinding.BindingAdapter({"background"})
    public static void background(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    @androidx.databinding.BindingAdapter({"enable"})
    public static void enable(View view, boolean enable) {
        view.setEnabled(enable);
    }
}
