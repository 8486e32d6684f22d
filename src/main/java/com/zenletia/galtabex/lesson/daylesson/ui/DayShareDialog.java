/*
 * Shows a share sheet pinned to the bottom of the screen at full width. Its cancel button closes
 * it, and the WeChat and Weibo buttons call the matching listener method without closing the
 * sheet. A null listener makes the share buttons do nothing.
 */
package com.zenletia.galtabex.lesson.daylesson.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.databinding.LayoutDayLessonShareBinding;

public class DayShareDialog extends Dialog {

    /**
     * The context is kept so onCreate can build its inflater from it.
     */
    private Context mContext;

    public DayShareDialog(Context context, DayLessonShareLinstener linstener) {
        super(context, R.style.common_dialog_display_style);
        this.mContext = context;
        this.mDayLessonShareLinstener = linstener;
        setCanceledOnTouchOutside(false);
    }

    /**
     * The binding is set in onCreate and gives access to the three buttons by their generated
     * field names.
     */
    private LayoutDayLessonShareBinding mBinding;
    private DayLessonShareLinstener mDayLessonShareLinstener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent or attachment, then set as the dialog content on the next
        // step.
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.layout_day_lesson_share,
                null,
                false);

        setContentView(mBinding.getRoot());

        mBinding.daylessonShareCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //分享给好友
        mBinding.daylessonShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the dialog be built with no listener.
                if (mDayLessonShareLinstener != null) {
                    mDayLessonShareLinstener.shareWeChat();
                }
            }
        });
        //微博分享
        mBinding.daylessonShareWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDayLessonShareLinstener != null) {
                    mDayLessonShareLinstener.shareWeiBo();
                }
            }
        });
    }

    /**
     * The window is changed after super.show, so the bottom gravity and full width apply to the
     * sheet once it is on screen.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    /**
     * The dialog calls these methods once per tap, and only while it is showing.
     */
    public interface DayLessonShareLinstener {
        void shareWeChat();

        void shareWeiBo();
    }

}
