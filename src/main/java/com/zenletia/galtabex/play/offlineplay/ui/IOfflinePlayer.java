/*
 * View contract for an offline player screen, typed to OfflinePlayerPresenter: spinner and loading
 * toggles, enabling or disabling controls, play or pause appearance, progress, duration and
 * total-time text, error and message reporting, and reading the chosen playback speed.
 */
package com.zenletia.galtabex.play.offlineplay.ui;

import com.zenletia.galtabex.common.ui.IBaseDatabindingActivityView;
import com.zenletia.galtabex.play.offlineplay.presenter.OfflinePlayerPresenter;

public interface IOfflinePlayer extends IBaseDatabindingActivityView<OfflinePlayerPresenter> {


    void showSpinner();

    void hideSpinner();

    void showOrHiddenLoading(boolean hidden);

    void enableControl();

    void disableControl();

    void onError();

    void onMessage(String str);

    void setStartPlay();

    void setPausePlay();

    void setPlayerProgress(int progress);

    void setDuration(int duration);

    void hideWaitingView();

    float getSpeed();

    void setTotalTime(String totalTime);

    void initPlayerUI();
}
