package com.jaldavio.supermvp.common;

/**
 * V and M tie each presenter to one view type and one model type.
 */
public interface IPresenter<V extends IView,M extends IModel>{
    /**
     * Set or attach the view to this presenter
     */
    void attachView(V view);

    /**
     * Detaches the view from this presenter.
     */
    void detachView(boolean retainInstance);

    /**
     * Called to create the Model of this presenter.
     */
    M createModel();

    V getView();

    boolean isViewAttached();
}
