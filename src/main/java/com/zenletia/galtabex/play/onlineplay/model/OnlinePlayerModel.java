/*
 * Online player model with no behaviour of its own; it only passes its owning presenter to
 * BasePresenterModel.
 */
package com.zenletia.galtabex.play.onlineplay.model;

import com.zenletia.galtabex.common.model.BasePresenterModel;
import com.zenletia.galtabex.common.presenter.IKcBasePresenter;

public class OnlinePlayerModel extends BasePresenterModel implements IOnlinePlayerModel {
    public OnlinePlayerModel(IKcBasePresenter presenter){
        super(presenter);
    }
}
