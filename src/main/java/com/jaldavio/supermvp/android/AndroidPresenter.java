package com.jaldavio.supermvp.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jaldavio.supermvp.common.IModel;

import java.lang.ref.WeakReference;

/**
 * Base presenter: holds its view weakly (attached by the constructor), makes its model on first
 * use, and owns a main-thread Handler whose messages go to onMessge. The lifecycle callbacks are
 * forwarded by the view and do nothing here.
 */
public abstract class AndroidPresenter<V extends IAndroidView, M extends IModel> implements IAndroidPresenter<V, M> {

    private WeakReference<V> mViewRef;
    private M mModel;
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onMessge(msg);
        }
    };

    public AndroidPresenter(V view) {
        attachView(view);
    }

    @Override
    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        onDetachView();
        if (!retainInstance && mViewRef != null) {
            mViewRef.clear();
        }
    }

    /**
     * Called when the view goes away; subclasses release what they hold and call super.
     */
    protected void onDetachView() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    @Override
    public boolean isViewAttached() {
        return getView() != null;
    }

    public M getModel() {
        if (mModel == null) {
            mModel = createModel();
        }
        return mModel;
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    protected void onMessge(Message msg) {
    }

    protected boolean isDebug() {
        return false;
    }

    public Activity getActivity() {
        V view = getView();
        return view == null ? null : view.getActivity();
    }

    public Intent getIntent() {
        V view = getView();
        return view == null ? null : view.getIntent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
