/*
 * Android view contract. The view builds its own presenter and is told once that presenter exists.
 * It exposes the hosting Activity and its Intent, and offers four navigation overloads, by class
 * or by Intent, each with or without a request int.
 */
package com.jaldavio.supermvp.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaldavio.supermvp.common.IView;

public interface IAndroidView<P extends IAndroidPresenter> extends IView<P>{
    /**
     * Creates the presenter for this view.
     */
    P createPresenter();

    /**
     * Called once the presenter has been created.
     */
    void finishCreatePresenter(Bundle savedInstanceState);

    Activity getActivity();

    void gotoActivity(Class<? extends Activity> cls);

    void gotoActivity(Class<? extends Activity> cls, int request);

    void gotoActivity(Intent intent);

    void gotoActivity(Intent intent, int request);

    Intent getIntent();
}
