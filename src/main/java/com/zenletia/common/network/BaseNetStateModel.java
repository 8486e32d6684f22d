/*
 * Tracks network connectivity for the app through one shared instance. Connectivity broadcasts
 * call netChanged, which waits a second, reads the current state and passes it to every registered
 * listener. Listeners are kept in a list without duplicates or nulls and are called in
 * registration order.
 */
package com.zenletia.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.galtabex.KcApplicationDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * APP网络变更Model
 */
public class BaseNetStateModel implements IBaseNetStateModel {

    private static BaseNetStateModel mModel;
    private BaseNetStateModel(){ }

    private List<OnNetStateChangedListener> mOnNetStateChangedListener = new ArrayList<>();

    /**
     * A no-argument Handler binds to the looper of the thread that constructs it, so create must
     * first run on a looper thread, and the delayed check runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Double-checked creation: the unlocked test skips locking once the instance exists.
     */
    public static BaseNetStateModel create(){
        if(mModel == null){
            synchronized (BaseNetStateModel.class){
                if(mModel == null){
                    mModel = new BaseNetStateModel();
                }
            }
        }
        return mModel;
    }

    public void onNetStateChanged(NET_STATE state){
        for(OnNetStateChangedListener listener : mOnNetStateChangedListener){
            if(listener!=null){
                listener.onNetChanged(state);
            }
        }
    }

    public NET_STATE getNetCurrentState() {
        NET_STATE netState = NET_STATE.NET_STATE_NONE;
        try {
            final ConnectivityManager connectivity = (ConnectivityManager) KcApplicationDelegate.sApp.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Any connected or connecting network other than Wi-Fi is reported as 3G; no network,
            // or an exception while asking, gives NONE.
            if (info != null && info.isAvailable() && info.isConnectedOrConnecting()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    netState = NET_STATE.NET_STATE_WIFI;
                } else {
                    netState = NET_STATE.NET_STATE_3G;
                }
            }
        } catch (Exception e) {
            XLoggerUtils.i(e.getMessage());
        }
        return netState;
    }

    public void netChanged(){
        // Clearing pending work first debounces bursts: three broadcasts within one second yield a
        // single notification, based on the state read when it finally runs.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onNetStateChanged(getNetCurrentState());
            }
        },1000);
    }

    public void addNetChangedListener(OnNetStateChangedListener listener){
        if(listener!=null && !mOnNetStateChangedListener.contains(listener)){
            mOnNetStateChangedListener.add(listener);
        }
    }

    public void removeNetChangedListener(OnNetStateChangedListener listener){
        if(listener!=null){
            mOnNetStateChangedListener.remove(listener);
        }
    }
}
