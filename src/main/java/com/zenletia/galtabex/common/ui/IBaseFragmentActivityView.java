/*
 * Activity view bound to BaseFragmentActivityPresenter; it supplies its hosted fragment through
 * createFragment and offers the aftercreateView hook.
 */
package com.zenletia.galtabex.common.ui;

import androidx.fragment.app.Fragment;

import com.zenletia.galtabex.common.presenter.BaseFragmentActivityPresenter;

public interface IBaseFragmentActivityView extends IBaseDatabindingActivityView<BaseFragmentActivityPresenter> {
    Fragment createFragment();

    void aftercreateView();
}
