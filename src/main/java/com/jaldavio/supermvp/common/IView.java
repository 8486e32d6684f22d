package com.jaldavio.supermvp.common;

/**
 * P ties each view to its presenter type, which getPresenter returns.
 */
public interface IView<P extends IPresenter>{
    P getPresenter();

    /**
     * @return true if this view is currently visible on the user interface.
     */
    boolean isVisible();
}
