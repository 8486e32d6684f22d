/*
 * Bottom-anchored logout confirmation that spans the screen width, uses a custom window animation,
 * and reports the choice to an OnLogoutClickListener. The activity is held only weakly. If it is
 * gone when onCreate runs, no content is set and the dialog dismisses itself. Each button notifies
 * the listener and then dismisses, and the back key is swallowed.
 */
package com.zenletia.galtabex.common.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.databinding.DialogLogoutLayoutBinding;

import java.lang.ref.WeakReference;

/**
 * 登出对话框
 */
public class LogoutDialog extends Dialog {


    private WeakReference<Activity> mContextWef;
    private OnLogoutClickListener mListener;

    public LogoutDialog(Activity context, OnLogoutClickListener listener) {
        super(context, R.style.common_dialog_display_style);
        this.mContextWef = new WeakReference<>(context);
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContextWef.get() != null){
            //实例化根布局
            DialogLogoutLayoutBinding binding = DataBindingUtil.inflate(mContextWef.get().getLayoutInflater(),R.layout.dialog_logout_layout,null,false);

            binding.logoutCancle.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (mListener != null){
                        mListener.onCancel();
                    }
                    dismiss();
                }
            });
            binding.logoutConfirm.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (mListener != null){
                        mListener.onConfirm();
                    }
                    dismiss();
                }
            });
            setContentView(binding.getRoot());
        }else{
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // Touch-outside dismissal is turned off on every show. MATCH_PARENT width with BOTTOM
        // gravity makes the dialog span the bottom edge.
        this.setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim_style);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
    }

    /**
     * The empty override swallows the back key, so it neither cancels nor dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    /**取消和确认登出的回调**/
    public interface OnLogoutClickListener {
        void onCancel();
        void onConfirm();
    }
}
