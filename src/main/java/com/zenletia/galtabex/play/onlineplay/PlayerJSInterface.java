/*
 * Bridge object whose annotated methods script in a WebView page can call. Each call is logged and
 * then forwarded to one optional listener, so page actions such as back, play, pause, showing or
 * hiding the action bar, and dragging the progress bar reach native code. Drag events are
 * throttled, so at most one per 1000 ms is forwarded.
 */
package com.zenletia.galtabex.play.onlineplay;

import android.webkit.JavascriptInterface;

import com.galtabex.library.base.utils.XLoggerUtils;

/**
 * Android提供的与web端交互的类
 */
public class PlayerJSInterface {
    private static final String TAG = PlayerJSInterface.class.getSimpleName();

    /**
     * Single optional receiver for every bridge call; while it is null, calls are only logged. The
     * WebView runs these annotated methods on its own bridge thread, not the main thread, so the
     * listener must switch threads before it touches views.
     */
    private PlayerJSInterfaceListener mPlayerJSInterfaceListener;

    /**
     * Replaces any earlier listener; passing null stops all forwarding.
     */
    public void setPlayerJSInterfaceListener(PlayerJSInterfaceListener listener){
        this.mPlayerJSInterfaceListener = listener;
    }

    /**注意@JavascriptInterface和WebSetting中的
     * setJavaScriptEnabled(true);缺一不可
     */
    @JavascriptInterface
    public void back() {
        XLoggerUtils.i(TAG,"PlayerJSInterface:back...");
        if(mPlayerJSInterfaceListener != null){
            mPlayerJSInterfaceListener.back();
        }
    }

    @JavascriptInterface
    public void clickPlay(){
        XLoggerUtils.i(TAG,"PlayerJSInterface:clickPlay...");
        if (mPlayerJSInterfaceListener != null){
            mPlayerJSInterfaceListener.clickPlay();
        }
    }

    @JavascriptInterface
    public void clickPause(){
        XLoggerUtils.i(TAG,"PlayerJSInterface:clickPause...");
        if (mPlayerJSInterfaceListener != null){
            mPlayerJSInterfaceListener.clickPause();
        }
    }

    @JavascriptInterface
    public void clickShowActionBar(){
        XLoggerUtils.i(TAG,"PlayerJSInterface:clickShowActionBar...");
        if (mPlayerJSInterfaceListener != null){
            mPlayerJSInterfaceListener.clickShowActionBar();
        }
    }

    @JavascriptInterface
    public void clickHideActionBar(){
        XLoggerUtils.i(TAG,"PlayerJSInterface:clickHideActionBar...");
        if (mPlayerJSInterfaceListener != null){
            mPlayerJSInterfaceListener.clickHideActionBar();
        }
    }

    /**
     * Time of the last forwarded drag. It starts at 0, so the first drag always passes, and
     * dropped calls do not update it, so the window counts from the last accepted drag.
     */
    private long time;
    private long THRESHOLD = 1000;
    @JavascriptInterface
    public void dragProgressBar(){
        XLoggerUtils.i(TAG,"PlayerJSInterface:dragProgressBar...");
        // Example: drags at 10,000, 10,600 and 11,100 ms forward the first, drop the second (600
        // is not above 1000) and forward the third (1,100 is above 1000).
        if (System.currentTimeMillis() - time > THRESHOLD){
            time = System.currentTimeMillis();
            if (mPlayerJSInterfaceListener != null){
                mPlayerJSInterfaceListener.dragProgressBar();
            }
        }
    }

    public interface PlayerJSInterfaceListener{
        String JSINTERFACE_NAME = "Duobeiyun";

        void back();
        void clickPlay();
        void clickPause();
        void clickShowActionBar();
        void clickHideActionBar();
        void dragProgressBar();
    }

}
