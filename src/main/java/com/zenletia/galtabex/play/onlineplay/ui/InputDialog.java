/*
 * Provides a full-width text entry dialog anchored to the bottom of the screen and built through a
 * nested Builder. The Builder inflates the layout, binds its views, caps input length and enables
 * the send button only for non-blank text. It then creates an anonymous InputDialog subclass whose
 * overrides read and refill the bound edit field. Pressing send hands the text to the registered
 * listener, clears the field and dismisses; cancel only dismisses. create() must run before the
 * dialog is used, because the subclass reads the binding that the Builder fills in.
 */
package com.zenletia.galtabex.play.onlineplay.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.databinding.LayoutInputDialogBinding;
import com.zenletia.galtabex.utils.KeyBoardUtils;

public abstract  class InputDialog extends Dialog{

    public InputDialog(Context context) {
        super(context);
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected InputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Returns the current contents of the input field; the subclass made by Builder.create reads
     * it from the binding.
     */
    public abstract String getText();

    /**
     * Stores text that show() writes back into the field each time the dialog is shown.
     */
    public abstract void setSaveText(String text);

    /**
     * Receives the entered text when the send button is pressed.
     */
    public interface onSendClickListener {
        void onSend(String text);
    }


    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mHint;
        private onSendClickListener mSendListner;
        /**
         * Assigned in create(); both the dialog overrides and the listeners set up in initData
         * read it, so they depend on create() having run first.
         */
        LayoutInputDialogBinding mBinding;

        // 内容最大字数限制
        private int mMaxLength;
        private InputDialog mDialog;

        /**
         * Holds the text that show() puts back into the field; it changes only through the
         * dialog's setSaveText.
         */
        private String mSaveText;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setHint(String hint) {
            mHint = hint;
            return this;
        }

        public Builder setOnSendClickListener(onSendClickListener sendListner) {
            mSendListner = sendListner;
            return this;
        }

        public Builder setMaxLength(int maxlength) {
            mMaxLength = maxlength;
            return this;
        }

        /**
         * Builds a new dialog on each call and replaces the stored dialog and binding, so
         * listeners and overrides always refer to the latest pair.
         */
        public InputDialog create () {


            mDialog = new InputDialog(mContext, R.style.Dialog) {
                @Override
                public void setSaveText(String text) {
                    mSaveText = text;
                }

                @Override
                public String getText() {
                    return mBinding.editText.getText().toString();
                }

                @Override
                public void show() {
                    // Refills the field from the saved text and requests the keyboard before the
                    // dialog appears.
                    mBinding.editText.setText(mSaveText);
                    KeyBoardUtils.openKeybord(mBinding.editText);
                    super.show();
                }
            };

            Window win = mDialog.getWindow();
            // requestFeature has to come before setContentView further down; Android rejects
            // window features requested after content is added.
            win.requestFeature(Window.FEATURE_NO_TITLE);
            win.getDecorView().setPadding(0, 0, 0, 0);

            win.setGravity(Gravity.BOTTOM);
            // Clearing the dim flag keeps the content behind the dialog fully visible while
            // typing.
            win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            win.setAttributes(lp);

            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_input_dialog, null);
            mBinding = DataBindingUtil.bind(view);
            mDialog.setContentView(view);
            mDialog.setCanceledOnTouchOutside(false);

            // A max length of 0 means the limit was never set, so it falls back to 120 characters;
            // for example, setMaxLength(50) caps input at 50, and with no call the cap is 120.
            mBinding.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength ==0? 120: mMaxLength)});
            initData();
            return mDialog;
        }

        /**
         * Wires the title, hint and listeners onto the freshly bound views; this must run after
         * mBinding is assigned in create().
         */
        private void initData() {
            if (!TextUtils.isEmpty(mTitle)) // 标题不为空则设置标题
                mBinding.title.setText(mTitle);
            if (!TextUtils.isEmpty(mHint)) // hint不为空则设置
                mBinding.editText.setHint(mHint);

            // 设置发送监听
            mBinding.btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the text stays in the field and the dialog just closes.
                    if (mSendListner != null) {
                        mSendListner.onSend(mBinding.editText.getText().toString());
                        mBinding.editText.setText("");
                    }
                    mDialog.dismiss();
                }
            });

            // 设置取消监听
            mBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });

            mBinding.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Whitespace-only input counts as empty, so typing only spaces keeps send
                    // disabled.
                    if(  !TextUtils.isEmpty(charSequence.toString().trim())) {
                        mBinding.btnSend.setEnabled(true);
                    } else {
                        mBinding.btnSend.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        }
    }
}
