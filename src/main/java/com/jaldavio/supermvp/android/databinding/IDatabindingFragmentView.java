/*
 * Joins the general Android view contract with the data binding callbacks, for any
 * IAndroidPresenter.
 */
package com.jaldavio.supermvp.android.databinding;

import com.jaldavio.supermvp.android.IAndroidPresenter;
import com.jaldavio.supermvp.android.IAndroidView;

public interface IDatabindingFragmentView<P extends IAndroidPresenter> extends IAndroidView<P>,IDatabindingView {

}
