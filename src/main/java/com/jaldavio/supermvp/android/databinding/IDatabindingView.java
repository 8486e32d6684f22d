package com.jaldavio.supermvp.android.databinding;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

/**
 * Package-private, so code outside this package uses it through IDatabindingActivityView or
 * IDatabindingFragmentView.
 */
interface IDatabindingView {
    /**
     * Called once the data binding has been created.
     */
    void finishCreateDataBinding(ViewDataBinding dataBinding, Bundle savedInstanceState);

    /**
     * Returns the layout resource used for the data binding.
     */
    int getContentLayout();
}
