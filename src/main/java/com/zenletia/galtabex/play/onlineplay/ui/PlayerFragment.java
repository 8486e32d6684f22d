package com.zenletia.galtabex.play.onlineplay.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.ui.BaseFragment;
import com.zenletia.galtabex.databinding.FragPlayerLayoutBinding;
import com.zenletia.galtabex.play.onlineplay.presenter.AbsPlayerPresenter;

/**
 * Base of the players that play a lesson in a web page (frag_player_layout): the page runs in
 * playerWebView inside playerContainer, which shows the loading page until the page has loaded.
 * Subclasses add their views and script interfaces in init().
 */
public abstract class PlayerFragment<P extends AbsPlayerPresenter> extends BaseFragment<P> implements IMediaPlayerView<P> {

    protected FragPlayerLayoutBinding mDataBinding;

    @Override
    public int getContentLayout() {
        return R.layout.frag_player_layout;
    }

    @Override
    public void finishCreateDataBinding(ViewDataBinding dataBinding, Bundle savedInstanceState) {
        mDataBinding = (FragPlayerLayoutBinding) dataBinding;
        init();
    }

    /**
     * Sets up the web view: scripts and storage on, and the page shown once it has loaded.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void init() {
        WebSettings settings = mDataBinding.playerWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        mDataBinding.playerWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mDataBinding != null) {
                    mDataBinding.playerContainer.resetContainer();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        mDataBinding.playerWebView.destroy();
        super.onDestroyView();
    }
}
