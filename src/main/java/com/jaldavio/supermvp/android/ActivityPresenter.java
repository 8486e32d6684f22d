package com.jaldavio.supermvp.android;

import com.jaldavio.supermvp.common.IModel;

/**
 * Presenter of an activity: it may also take the back press.
 */
public abstract class ActivityPresenter<V extends IActivityView, M extends IModel> extends AndroidPresenter<V, M> {

    public ActivityPresenter(V view) {
        super(view);
    }

    /**
     * @return true when the presenter handled the back press, so the activity does nothing more
     */
    public boolean onBackPress() {
        return false;
    }
}
