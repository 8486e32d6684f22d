/*
 * A confirmation dialog that inflates a data-bound layout in onCreate and sets it as its content.
 * Its confirm button calls an optional callback and then dismisses the dialog. Each show() centres
 * the window and fixes its width at 275dp. Because onBackPressed is overridden to do nothing, the
 * confirm button is the only way this code closes the dialog. setSubscribeSuccessTip writes into
 * the binding, so it works only after onCreate has run, which for a Dialog happens on the first
 * show().
 */
package com.zenletia.galtabex.common.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.galtabex.library.base.utils.DensityUtil;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.databinding.DialogSubscribeSuccessLayoutBinding;

public class SubscribeSuccessDialog extends Dialog {

    private Activity mContext;
    private DialogSubscribeSuccessLayoutBinding binding;
    private OnClickListener mListener;

    public interface OnClickListener {
        void onConfirm();
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public SubscribeSuccessDialog(Activity context) {
        super(context, R.style.common_dialog_display_style);
        this.mContext = context;
    }

    public SubscribeSuccessDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent because setContentView attaches the root afterwards; binding
        // stays null until this line runs.
        binding = DataBindingUtil.inflate(mContext.getLayoutInflater(), R.layout.dialog_subscribe_success_layout, null, false);

        binding.subscribeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional, and dismiss runs whether or not one was set.
                if (mListener != null) mListener.onConfirm();
                dismiss();
            }
        });

        setContentView(binding.getRoot());
    }

    /**
     * Needs the binding made in onCreate, so calling this before the first show() throws a
     * NullPointerException.
     */
    public void setSubscribeSuccessTip(String tip) {
        binding.subscribeSuccessTip.setText(tip);
    }

    @Override
    public void show() {
        super.show();
        // The window attributes are changed after super.show(), so the 275dp width and centre
        // gravity are applied again on every show.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DensityUtil.dip2px(getContext(), 275);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
