/*
 * Stores and reads a lesson's playback position through a lesson database model, which each call
 * creates anew from its factory. Positions are keyed by the current user id taken from Global.
 */
package com.zenletia.galtabex.play.offlineplay.model;

import com.zenletia.common.utils.Global;
import com.zenletia.galtabex.common.model.BasePresenterModel;
import com.zenletia.galtabex.common.presenter.IKcBasePresenter;
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel;

public class OfflinePlayerModel extends BasePresenterModel implements IOfflinePlayerModel {

    public OfflinePlayerModel(IKcBasePresenter basePresenter) {
        super(basePresenter);
    }


    @Override
    public int getSavedPosition(String pointId) {
        ILessonDBModel dbModel=ILessonDBModel.Factory.create();
        // The stored position comes back as a wider number and is cast down to the int positions
        // the player works with.
        return (int)dbModel.getPreLessonPosition(Global.getUid(), pointId);
    }

    @Override
    public void savePostion(int courseid,int currentPosition) {
        ILessonDBModel dbModel=ILessonDBModel.Factory.create();
        // Saved under the current user id, so each user keeps a separate position per course.
        dbModel.updateLessonPosition(Global.getUid(), courseid, currentPosition);
    }

    @Override
    public void detachView() {

    }
}
