/*
 * Centred confirmation dialog with a title, a message and confirm/cancel buttons, built from a
 * data-binding layout. The binding exists only after onCreate, which Dialog runs on the first show
 * or create. Until then the null-guarded setters do nothing, and dissmissCancelBtn has no such
 * guard. A button click notifies the OnDialogClickListener and then closes the dialog. Colors and
 * strings come from the application's resources rather than the dialog's context.
 */
package com.zenletia.galtabex.common.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.galtabex.library.base.utils.DensityUtil;
import com.zenletia.galtabex.KcApplicationDelegate;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.databinding.DialogCommonConfirmLayoutBinding;

public class CommonConfirmTipDialog extends Dialog implements View.OnClickListener {
    public static final int COMMON_DIALOG_MESSAGE_CONTENT = 1;
    private static String TAG = CommonConfirmTipDialog.class.getSimpleName();
    private TextView mTitle;
    private TextView mConfirm;
    private TextView mCancle;
    private int mCurrContentTypeDialog = COMMON_DIALOG_MESSAGE_CONTENT;
    private Context mContext;
    private OnDialogClickListener mListener;
    private TextView mMessageContent;
    private ViewStub mMessageContentStub;
    private DialogCommonConfirmLayoutBinding mBinding;

    public CommonConfirmTipDialog(Context context) {
        super(context, R.style.common_dialog_display_style);
        this.mContext = context;
        // Tapping outside does not close the dialog; the back key still cancels it.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_common_confirm_layout, null, false);
        setContentView(mBinding.getRoot());
        // Both bound texts start as null until a setter supplies them.
        mBinding.setContent(null);
        mBinding.setTitle(null);
        mBinding.dialogCancel.setOnClickListener(this);
        mBinding.dialogConfirm.setOnClickListener(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // Gravity and a fixed 280dp width are applied after super.show(), and again on every show;
        // the height comes from the layout.
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtil.dip2px(getContext(), 280f);

        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Each branch calls the listener first and dismisses afterwards, so the listener runs
        // while the dialog is still showing.
        switch (v.getId()) {
            case R.id.dialog_cancel:
                if (mListener != null) {
                    mListener.cancleClick();
                }
                dismiss();
                break;
            case R.id.dialog_confirm:
                boolean isDimssom = true;
                if (mListener != null) {
                    isDimssom = true;
                    mListener.confirmClick();
                }
                if (isDimssom) {
                    dismiss();
                }
                break;
        }
    }

    public void setClickListener(OnDialogClickListener l) {
        this.mListener = l;
    }

    public interface OnDialogClickListener {
        void cancleClick();

        void confirmClick();
    }

    /**
     * Titles given as plain strings are always colored black.
     */
    public void setTitle(String text) {
        if (mBinding != null) {
            mBinding.setTitle(text);
            mBinding.dialogTitle.setTextColor(KcApplicationDelegate.sApp.getApplication().getResources().getColor(R.color.black));
        }
    }

    @Override
    public void setTitle(int resStrId) {
        // Defaults to a black title and then to size 16; setTextSize with one argument takes sp
        // units.
        setTitle(R.color.black, resStrId);
    }

    public void setTitle(int resColorId, int resStrId) {
        setTitle(resColorId, resStrId, 16);
    }

    public void setTitle(int resColorId, int resStrId, int titleSize) {
        if (mBinding != null) {
            mBinding.setTitle(KcApplicationDelegate.sApp.getApplication().getResources().getString(resStrId));
            mBinding.dialogTitle.setTextColor(KcApplicationDelegate.sApp.getApplication().getResources().getColor(resColorId));
            mBinding.dialogTitle.setTextSize(titleSize);
        }
    }


    public void setContent(int resColorId, int resStrId) {
        if (mBinding != null) {
            // A string id of 0 or less sets the message to null instead of looking it up. The
            // color is still resolved, so resColorId must be valid.
            mBinding.setContent((resStrId > 0) ? KcApplicationDelegate.sApp.getApplication().getResources().getString(resStrId) : null);
            mBinding.dialogContent.setTextColor(KcApplicationDelegate.sApp.getApplication().getResources().getColor(resColorId));
        }
    }

    public void setContent(String content) {
        if (mBinding != null) {
            mBinding.setContent(content);
            // Content given as a plain string always gets the gray_80 color.
            mBinding.dialogContent.setTextColor(KcApplicationDelegate.sApp.getApplication().getResources().getColor(R.color.gray_80));
        }
    }

    public void setConfirmTxt(int resStrId) {
        setConfirmTxt(R.color.black, resStrId);
    }

    /**
     * Both ids must name existing resources, since they are resolved before the text is set.
     */
    public void setConfirmTxt(int resColorId, int resStrId) {
        if (mBinding != null) {
            mBinding.dialogConfirm.setTextColor(KcApplicationDelegate.sApp.getApplication().getResources().getColor(resColorId));
            mBinding.dialogConfirm.setText(KcApplicationDelegate.sApp.getApplication().getResources().getString(resStrId));
        }
    }

    public void setCancleTxt(int resColorId, int resStrId) {
        if (mBinding != null) {
            mBinding.dialogCancel.setTextColor(KcApplicationDelegate.sApp.getApplication().getResources().getColor(resColorId));
            mBinding.dialogCancel.setText(KcApplicationDelegate.sApp.getApplication().getResources().getString(resStrId));
        }
    }

    /**
     * Also hides the divider between the two buttons so the confirm button stands alone. Unlike
     * the setters, this reads mBinding without a check, so onCreate must already have run.
     */
    public void dissmissCancelBtn() {
        mBinding.dialogCancel.setVisibility(View.GONE);
        mBinding.lineBetween2Btn.setVisibility(View.GONE);
    }
}
