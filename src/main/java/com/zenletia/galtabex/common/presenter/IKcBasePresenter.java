/*
 * Presenter contract that adds two event callbacks to the Android presenter interface, one taking
 * only a key and one also taking a string.
 */
package com.zenletia.galtabex.common.presenter;

import com.jaldavio.supermvp.android.IAndroidPresenter;
import com.jaldavio.supermvp.android.IAndroidView;
import com.zenletia.galtabex.common.model.IBasePresenterModel;

public interface IKcBasePresenter<V extends IAndroidView, M extends IBasePresenterModel> extends IAndroidPresenter<V, M> {

    void onEvent(String eventKey);

    void onEvent(String eventKey, String isOpen);

}
