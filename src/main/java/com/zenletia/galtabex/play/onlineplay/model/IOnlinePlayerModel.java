/*
 * Marker model type for the online player that adds nothing to IBasePresenterModel.
 */
package com.zenletia.galtabex.play.onlineplay.model;

import com.zenletia.galtabex.common.model.IBasePresenterModel;

public interface IOnlinePlayerModel extends IBasePresenterModel {
}
