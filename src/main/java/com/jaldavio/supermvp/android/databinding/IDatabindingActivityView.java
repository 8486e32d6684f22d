/*
 * Activity view contract that joins IActivityView with the data binding callbacks and is limited
 * to a DatabindingActivityPresenter.
 */
package com.jaldavio.supermvp.android.databinding;

import com.jaldavio.supermvp.android.IActivityView;
import com.jaldavio.supermvp.android.databinding.activity.DatabindingActivityPresenter;

public interface IDatabindingActivityView<P extends DatabindingActivityPresenter> extends IActivityView<P>,IDatabindingView {

}
