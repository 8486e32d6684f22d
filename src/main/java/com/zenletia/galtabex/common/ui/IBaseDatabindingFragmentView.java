/*
 * Fragment counterpart of the activity contract: the data-binding fragment view plus IKcView
 * loading dialogs, with no page-state methods.
 */
package com.zenletia.galtabex.common.ui;

import com.jaldavio.supermvp.android.databinding.IDatabindingFragmentView;
import com.jaldavio.supermvp.android.databinding.fragment.DatabindingFragmentPresenter;

public interface IBaseDatabindingFragmentView<P extends DatabindingFragmentPresenter> extends IDatabindingFragmentView<P>, IKcView {
}
