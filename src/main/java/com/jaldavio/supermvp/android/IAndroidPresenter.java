/*
 * Android presenter contract: IPresenter plus the IViewDelegate lifecycle callbacks and a Handler
 * accessor.
 */
package com.jaldavio.supermvp.android;

import android.os.Handler;

import com.jaldavio.supermvp.common.IModel;
import com.jaldavio.supermvp.common.IPresenter;

public interface IAndroidPresenter<V extends IAndroidView, M extends IModel> extends IPresenter<V,M>,IViewDelegate {
    Handler getHandler();
}
