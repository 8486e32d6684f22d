/*
 * Shows a popup menu 125dp wide with refresh, share and feedback entries. Each entry forwards to
 * the optional PlayerMenuListener and then dismisses the popup, whether or not a listener was
 * given. The share entry's visibility is bound into the layout from the constructor flag.
 */
package com.zenletia.galtabex.play.onlineplay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.galtabex.library.base.utils.DensityUtil;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.databinding.LayoutLiveMenuPopBinding;

public class LiveMenuPopupWindow extends PopupWindow {
    private PlayerMenuListener mPlayerMenuListener;
    private boolean isShowShareBtn = false;

    public LiveMenuPopupWindow(Context context, boolean isShowShareBtn, PlayerMenuListener listener) {
        super();
        this.isShowShareBtn = isShowShareBtn;
        mPlayerMenuListener = listener;
        LayoutLiveMenuPopBinding popMenuView = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_live_menu_pop, null, false);
        // 设置是否显示分享按钮
        popMenuView.setShowShareBtn(isShowShareBtn);
        setContentView(popMenuView.getRoot());
        // Converts 125dp to pixels for the current display density; the height wraps the inflated
        // content.
        setWidth(DensityUtil.dip2px(context, 125));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 刷新
        popMenuView.playerRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener only skips the callback; the popup still closes.
                if (mPlayerMenuListener != null) {
                    mPlayerMenuListener.clickRefresh();
                }
                dismiss();
            }
        });

        // 分享
        popMenuView.playerShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayerMenuListener != null) {
                    mPlayerMenuListener.clickShare();
                }
                dismiss();
            }
        });

        // 反馈
        popMenuView.playerFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayerMenuListener != null) {
                    mPlayerMenuListener.clickFeedback();
                }
                dismiss();
            }
        });
    }

    /**
     * Callbacks for the three menu entries; each one is invoked just before the popup dismisses.
     */
    public interface PlayerMenuListener {
        void clickRefresh();

        void clickShare();

        void clickFeedback();
    }
}
