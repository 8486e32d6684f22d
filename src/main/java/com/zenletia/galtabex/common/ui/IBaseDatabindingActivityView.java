/*
 * Activity view contract that joins the data-binding activity view and IKcView loading dialogs
 * with page-state switches: loading, normal, empty (optionally with drawable, title and message),
 * and network error with a click listener.
 */
package com.zenletia.galtabex.common.ui;

import android.view.View;

import com.jaldavio.supermvp.android.databinding.IDatabindingActivityView;
import com.jaldavio.supermvp.android.databinding.activity.DatabindingActivityPresenter;

public interface IBaseDatabindingActivityView<P extends DatabindingActivityPresenter> extends IDatabindingActivityView<P>, IKcView {
    void showLoadingPage();

    void showNormalPage();

    void showEmptyPage();

    void showEmptyPage(int drawRes, String title, String message);

    void showNetErrPage(View.OnClickListener clickListener);
}
