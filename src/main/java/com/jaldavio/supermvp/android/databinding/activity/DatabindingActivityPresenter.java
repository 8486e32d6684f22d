package com.jaldavio.supermvp.android.databinding.activity;

import com.jaldavio.supermvp.android.ActivityPresenter;
import com.jaldavio.supermvp.android.databinding.IDatabindingActivityView;
import com.jaldavio.supermvp.android.databinding.IDatabindingPresenter;
import com.jaldavio.supermvp.common.IModel;

/**
 * Presenter of a DataBindingActivity; finishCreateView is called once the bound layout is set.
 */
public abstract class DatabindingActivityPresenter<V extends IDatabindingActivityView, M extends IModel>
        extends ActivityPresenter<V, M> implements IDatabindingPresenter {

    public DatabindingActivityPresenter(V view) {
        super(view);
    }
}
