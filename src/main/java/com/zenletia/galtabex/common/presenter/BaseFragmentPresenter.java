/*
 * Fragment counterpart of the activity presenter base: debug mode follows the build flag, and both
 * event callbacks are empty until a subclass overrides them.
 */
package com.zenletia.galtabex.common.presenter;

import com.jaldavio.supermvp.android.databinding.fragment.DatabindingFragmentPresenter;
import com.zenletia.galtabex.BuildConfig;
import com.zenletia.galtabex.common.model.IBasePresenterModel;
import com.zenletia.galtabex.common.ui.IBaseDatabindingFragmentView;

public abstract class BaseFragmentPresenter<V extends IBaseDatabindingFragmentView,
        M extends IBasePresenterModel> extends DatabindingFragmentPresenter<V, M>
        implements IKcBasePresenter<V, M> {

    public BaseFragmentPresenter(V weakReferenceView) {
        super(weakReferenceView);
    }

    @Override
    protected boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /**
     * Ignores the event unless a subclass overrides it.
     */
    @Override
    public void onEvent(String eventKey) {
    }

    @Override
    public void onEvent(String eventKey, String value) {
    }
}
