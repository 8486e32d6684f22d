/*
 * Shows the outcome of a payment in one reusable dialog. showSuccess, showPending and showFail
 * each reset the icon, texts, button visibility and cancelability, then show the dialog if it is
 * hidden and the activity is not finishing. Success starts a three-second countdown on mHandler
 * that relabels the button every second; when it runs out, it acts like a button press, and
 * gotoMain calls the OnClickListener and dismisses. Fail, a button press and a cancel each remove
 * queued countdown ticks.
 */
package com.zenletia.galtabex.common.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtabex.library.base.utils.DensityUtil;
import com.zenletia.galtabex.R;

/**
 * 支付流程处理
 * 成功/失败/未定
 */
public class PayResultDialog extends Dialog implements DialogInterface.OnCancelListener, View.OnClickListener {
    private ImageView mResultIcon;
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mMainButton;
    private Activity mActivity;
    private View mView;
    /**
     * When true, back presses are ignored entirely, even once showSuccess or showFail has made the
     * dialog cancelable.
     */
    private boolean disablePress = false;
    private static final int WHAT_COUNT_DOWN = 1;
    private OnClickListener mOnClickListener;
    /**
     * Countdown length in milliseconds, carried in Message.arg1 and reduced by 1000 on each tick.
     */
    private static final int TOTAL_COUNT_DOWN = 3 * 1000;

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(View dialog);
    }

    public PayResultDialog(Activity context) {
        this(context, false);
    }

    public PayResultDialog(Activity context, boolean disablePress) {
        super(context, R.style.Dialog);
        this.disablePress = disablePress;

        mActivity = context;
        Window win = getWindow();
        // Decor padding is removed and a wrap-content size is set up front; show later overrides
        // the width.
        win.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView =
            inflater.inflate(R.layout.layout_dialog_pay_result, null);
        mResultIcon = (ImageView) mView.findViewById(R.id.iv_result_icon);
        mTitle = (TextView) mView.findViewById(com.ganweixueyuan.app.R.id.tv_title);
        mSubTitle = (TextView) mView.findViewById(com.ganweixueyuan.app.R.id.tv_subtitle);
        mMainButton = (TextView) mView.findViewById(R.id.btn_main);
        mMainButton.setOnClickListener(this);
        setContentView(mView);
        setCanceledOnTouchOutside(false);
        // Starts non-cancelable. The dialog registers itself as the cancel listener, so any later
        // cancel stops the countdown.
        setCancelable(false);
        setOnCancelListener(this);
    }

    /**
     * Tick trace: the first message carries 3000, so the next gets 2000 and the label shows
     * 2000/1000+1 = 3. Later ticks show 2 (1000) and 1 (0). The tick after that computes -1000 and
     * ends the countdown, about three seconds after the first tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == WHAT_COUNT_DOWN) {
                Message message = Message.obtain();
                message.arg1 = msg.arg1 - 1000;
                message.what = WHAT_COUNT_DOWN;
                if (message.arg1 >= 0) {
                    setBtnText(getContext().getResources().getString(R.string.pay_btn_count_down_text,  (message.arg1 / 1000 + 1)));
                    sendMessageDelayed(message, 1000);
                } else {
                    //倒计时结束,页面未关闭时跳转
                    if (!mActivity.isFinishing()) {
                        // A null view tells the listener that the countdown, not a tap, triggered
                        // the call.
                        gotoMain(null);
                    }
                }
            }
        }
    };

    private void setDialogResultIcon(int resultIcon) {
        mResultIcon.setImageResource(resultIcon);
    }

    private void setDialogResultIconVisiable(int visiable) {
        mResultIcon.setVisibility(visiable);
    }

    private void setDialogTitle(String title) {
        mTitle.setText(title);
    }

    private void setDialogTitleVisiable(int visiable) {
        mTitle.setVisibility(visiable);
    }

    private void setDialogSubtitle(String subtitle) {
        mSubTitle.setText(subtitle);
    }

    private void setDialogSubtitleVisiable(int visiable) {
        mSubTitle.setVisibility(visiable);
    }

    private void setBtnVisable(int visable) {
        mMainButton.setVisibility(visable);
    }

    private void setBtnText(String text) {
        mMainButton.setText(text);
    }

    public void showSuccess(String title, String subTitle) {
        setDialogResultIcon(R.drawable.img_pay_success);
        setDialogResultIconVisiable(View.VISIBLE);
        setDialogTitle(title);
        setDialogSubtitle(subTitle);
        setBtnVisable(View.VISIBLE);
        // Removing earlier ticks first means a second showSuccess restarts the countdown from 3
        // instead of running two at once.
        mHandler.removeMessages(WHAT_COUNT_DOWN);
        Message message = Message.obtain();
        message.what = WHAT_COUNT_DOWN;
        message.arg1 = TOTAL_COUNT_DOWN;
        mHandler.sendMessage(message);
        setCancelable(true);
        if (!isShowing() && !mActivity.isFinishing()) {
            this.show();
        }
    }

    @Override
    public void show() {
        super.show();

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Screen width minus a 25dp margin on each side: on a 1080px-wide screen where 25dp
        // converts to 75px, the width is 1080 - 150 = 930.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth()- DensityUtil.dip2px(getContext(),25f) *2;
        window.setAttributes(params);
    }

    //支付结果未定
    public void showPending() {
        // Pending hides the icon and the button and blocks cancelling, so the dialog stays until a
        // later showSuccess or showFail, or until it is dismissed in code.
        setCancelable(false);
        setDialogResultIconVisiable(View.GONE);
        setDialogTitle(mActivity.getString(R.string.pay_pending_title));
        setDialogSubtitle(mActivity.getString(R.string.pay_pending_subtitle));
        setBtnVisable(View.GONE);
        if (!isShowing() && !mActivity.isFinishing()) {
            this.show();
        }
    }

    //服务端支付失败
    public void showFail(String title, String subTitle) {
        setCancelable(true);
        setDialogResultIcon(R.drawable.img_pay_fail);
        setDialogResultIconVisiable(View.VISIBLE);
        mHandler.removeMessages(WHAT_COUNT_DOWN);
        setDialogTitle(title);
        setDialogSubtitle(subTitle);
        // Without a button, a failed result is closed with the back key, which works only when
        // disablePress is false.
        setBtnVisable(View.GONE);
        if (!isShowing() && !mActivity.isFinishing()) {
            this.show();
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Clears every queued tick, so gotoMain is not called after the user cancels.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_main) {
            // The countdown is stopped before gotoMain, so the timer cannot trigger it a second
            // time.
            mHandler.removeCallbacksAndMessages(null);
            gotoMain(view);
        }
    }

    private void gotoMain(View v) {
        if(mOnClickListener != null){
            mOnClickListener.onClick(v);
        }
        dismiss();
    }

    @Override
    public void onBackPressed() {
        if(disablePress){
            return;
        }
        // Dialog's default back handling cancels only when the dialog is cancelable, so back still
        // does nothing while showPending is active.
        super.onBackPressed();
    }
}
