package com.jaldavio.supermvp.android.databinding.fragment;

import com.jaldavio.supermvp.android.AndroidPresenter;
import com.jaldavio.supermvp.android.databinding.IDatabindingFragmentView;
import com.jaldavio.supermvp.android.databinding.IDatabindingPresenter;
import com.jaldavio.supermvp.common.IModel;

/**
 * Presenter of a DataBindingFragment; finishCreateView is called once the bound layout is made.
 */
public abstract class DatabindingFragmentPresenter<V extends IDatabindingFragmentView, M extends IModel>
        extends AndroidPresenter<V, M> implements IDatabindingPresenter {

    public DatabindingFragmentPresenter(V view) {
        super(view);
    }
}
