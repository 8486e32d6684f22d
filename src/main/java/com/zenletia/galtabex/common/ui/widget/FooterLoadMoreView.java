/*
 * List footer that switches among display states held in a status byte: hidden (0 or any unknown
 * value), loading with a rotating icon (1), retry button (2) and finished text (3). The child
 * views are looked up in onFinishInflate, so setStatus and setFooterloadingText need inflation to
 * have completed. A tap on the retry button moves the footer to loading and then asks the
 * LoadMoreListener for more data, so the caller reports the outcome back through setStatus.
 */
package com.zenletia.galtabex.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenletia.common.utils.ViewUtils;
import com.zenletia.galtabex.KcApplicationDelegate;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.constant.FooterStatus;

/**
 * 列表底部加载更多视图
 */
public class FooterLoadMoreView extends LinearLayout implements View.OnClickListener, FooterStatus {

    private ImageView mFooterloadingProgress;

    private TextView mFooterloadingText;

    private Button mFooterloadingBtn;

    /**
     * Holds the last value passed to setStatus, 0 before the first call; getStatus returns it as
     * stored, unknown values included.
     */
    private byte mStatus;

    private Context mContext;

    private LoadMoreListener mListener;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.footer_loading_btn) {
            // Switching to loading before the callback hides the button at once, so it cannot be
            // tapped again while the load runs.
            setStatus((byte) 1);
            if (null != mListener) {
                mListener.doLoadMore();
            }
        }
    }

    public FooterLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFooterloadingProgress = findViewById(R.id.footer_loading_icon);
        mFooterloadingText = findViewById(R.id.footer_loading_tv);
        mFooterloadingBtn = findViewById(R.id.footer_loading_btn);
        mFooterloadingBtn.setOnClickListener(this);
    }


    public byte getStatus() {
        return mStatus;
    }

    public void setStatus(byte type) {
        mStatus = type;
        switch (type) {
            // 加载中
            case 1:
                setVisibility(VISIBLE);
                mFooterloadingProgress.setVisibility(VISIBLE);
                mFooterloadingText.setVisibility(VISIBLE);
                mFooterloadingText.setText(mContext.getText(R.string.footer_load_more_loading));
                mFooterloadingBtn.setVisibility(GONE);
                ViewUtils.startRotateLoadingAnimation(mFooterloadingProgress);
                break;
            // 加载完毕
            case 3:
                setVisibility(VISIBLE);
                mFooterloadingBtn.setVisibility(GONE);
                // The rotation is stopped before the icon is hidden, so no animation keeps running
                // on a view that is gone.
                ViewUtils.clearRotateLoadingAnimation(mFooterloadingProgress);
                mFooterloadingProgress.setVisibility(GONE);
                mFooterloadingText.setVisibility(VISIBLE);
                mFooterloadingText.setText(mContext.getText(R.string.footer_load_more_done));
                break;
            // 显示重试按钮
            case 2:
                setVisibility(VISIBLE);
                mFooterloadingBtn.setVisibility(VISIBLE);
                ViewUtils.clearRotateLoadingAnimation(mFooterloadingProgress);
                mFooterloadingProgress.setVisibility(GONE);
                mFooterloadingText.setVisibility(GONE);
                break;
            case 0:
            // Unrecognized bytes land here as well: the whole footer is hidden and the rotation
            // stopped, while mStatus still keeps the byte.
            default:
                ViewUtils.clearRotateLoadingAnimation(mFooterloadingProgress);
                setVisibility(GONE);

        }
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        mListener = listener;
    }

    public void setFooterloadingText(int resId) {
        // The string is resolved through the application's resources rather than mContext, and it
        // stays until a later setStatus call to state 1 or 3 replaces it.
        mFooterloadingText.setText(KcApplicationDelegate.sApp.getApplication().getResources().getString(resId));
    }

    public interface LoadMoreListener extends FooterStatus {
        void doLoadMore();
    }
}
