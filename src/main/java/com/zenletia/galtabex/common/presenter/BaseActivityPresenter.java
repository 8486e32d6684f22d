/*
 * Abstract base for activity presenters on the databinding activity presenter. It ties the
 * parent's debug mode to the build flag and gives both event callbacks empty bodies, so subclasses
 * override only what they use.
 */
package com.zenletia.galtabex.common.presenter;

import com.jaldavio.supermvp.android.databinding.activity.DatabindingActivityPresenter;
import com.zenletia.galtabex.BuildConfig;
import com.zenletia.galtabex.common.model.IBasePresenterModel;
import com.zenletia.galtabex.common.ui.IBaseDatabindingActivityView;

public abstract class BaseActivityPresenter<V extends IBaseDatabindingActivityView,
        M extends IBasePresenterModel> extends DatabindingActivityPresenter<V, M>
        implements IKcBasePresenter<V, M> {

    public BaseActivityPresenter(V weakReferenceView) {
        super(weakReferenceView);
    }

    @Override
    protected boolean isDebug() {
        // True in debug builds and false in release builds, so any debug-only behaviour in the
        // parent follows the build type.
        return BuildConfig.DEBUG;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onEvent(String eventkey) {
    }

    @Override
    public void onEvent(String eventkey, String value) {
    }
}
