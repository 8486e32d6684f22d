/*
 * Layout that finds its child with id empty_page_btn once inflation finishes and forwards clicks
 * on it to an optional OnClickErrorButtonListener. The listener can be set or replaced at any
 * time, and clicks that arrive while it is null are dropped. The inflated layout must contain that
 * child, since onFinishInflate registers the click handler on it directly.
 */
package com.zenletia.galtabex.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenletia.galtabex.R;

public class ErrorMessageView extends LinearLayout implements View.OnClickListener {
    private TextView mButton;

    private OnClickErrorButtonListener mListener;

    public ErrorMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickErrorButtonListener(ErrorMessageView.OnClickErrorButtonListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mButton = (TextView) findViewById(R.id.empty_page_btn);
        mButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id check limits forwarding to the button, even though this view is the click
        // listener.
        if (v.getId() == R.id.empty_page_btn) {
            if (null != mListener) {
                mListener.onClickErrorButton(v);
            }
        }
    }

    public interface OnClickErrorButtonListener {
        void onClickErrorButton(View view);
    }
}
