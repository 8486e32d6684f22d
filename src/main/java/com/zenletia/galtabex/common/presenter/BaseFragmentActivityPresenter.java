/*
 * Concrete presenter for fragment-hosting activity views that adds nothing of its own: finishing
 * view creation does no extra work, and createModel returns null.
 */
package com.zenletia.galtabex.common.presenter;

import com.zenletia.galtabex.common.model.IBasePresenterModel;
import com.zenletia.galtabex.common.ui.IBaseFragmentActivityView;

public class BaseFragmentActivityPresenter extends BaseActivityPresenter<IBaseFragmentActivityView, IBasePresenterModel> {

    public BaseFragmentActivityPresenter(IBaseFragmentActivityView weakReferenceView) {
        super(weakReferenceView);
    }

    @Override
    public void finishCreateView() {

    }

    @Override
    public IBasePresenterModel createModel() {
        return null;
    }
}
