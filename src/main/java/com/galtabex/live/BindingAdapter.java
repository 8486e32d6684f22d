/*
 * Static helpers that set a view's visibility from a boolean and fill a TextView with text that
 * can be formatted.
 */
package com.galtabex.live;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class BindingAdapter {

    private static String TAG = BindingAdapter.class.getSimpleName();

    /**
     * 设置view的隐藏和可见  true 是可见
     *
     * @param view
     * @param visible
     */
    public static void visible(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the view from layout. invisible() below uses INVISIBLE instead,
            // which hides the view but keeps its space.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 设置view的隐藏和可见  true 是可见
     *
     * @param view
     * @param visible
     */
    public static void invisible(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void setText(TextView view, String textRes, String textArgs) {
        // A null or empty argument shows textRes unformatted, so a format pattern stays as
        // written. For example, "%s min" with "3" gives "3 min", while "%s min" with "" shows "%s
        // min".
        if (TextUtils.isEmpty(textArgs)){
            view.setText(textRes);
        }else{
            view.setText(String.format(textRes,textArgs));
        }
    }
}
