/*
 * A single hook telling a presenter that its view has been created.
 */
package com.jaldavio.supermvp.android.databinding;

public interface IDatabindingPresenter {
    void finishCreateView();
}
