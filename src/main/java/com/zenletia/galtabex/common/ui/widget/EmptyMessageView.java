/*
 * Behavior-free LinearLayout subclass whose only constructor is the two-argument one used by XML
 * inflation.
 */
package com.zenletia.galtabex.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EmptyMessageView extends LinearLayout {

    public EmptyMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
