/*
 * Base for models owned by a single presenter: it keeps the presenter given at construction,
 * inherits weak-reference listener handling from ObserveAbleModel, and offers two onEvent hooks
 * that do nothing unless overridden.
 */
package com.zenletia.galtabex.common.model;

import com.jaldavio.supermvp.common.IModel;
import com.zenletia.galtabex.common.presenter.IKcBasePresenter;

public class BasePresenterModel extends ObserveAbleModel implements IModel {

    //bind presenter who build it
    private final IKcBasePresenter mBasePresenter;


    public BasePresenterModel(IKcBasePresenter basePresenter) {
        mBasePresenter = basePresenter;
    }

    protected IKcBasePresenter getPresenter() {
        return mBasePresenter;
    }


    protected void onEvent(String event) {
    }

    protected void onEvent(String event, String message) {
    }
}
