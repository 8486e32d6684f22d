/*
 * Contract for reading and saving a lesson's playback position, and for detaching from the view.
 */
package com.zenletia.galtabex.play.offlineplay.model;

import com.zenletia.galtabex.common.model.IBasePresenterModel;

public interface IOfflinePlayerModel extends IBasePresenterModel {

    int getSavedPosition(String pointId);

    void savePostion(int courseid,int currentPosition);

    void detachView();
}
