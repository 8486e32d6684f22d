package com.zenletia.galtabex.play.onlineplay.ui;

import com.zenletia.galtabex.common.ui.IBaseDatabindingFragmentView;
import com.zenletia.galtabex.play.onlineplay.presenter.AbsPlayerPresenter;

/**
 * 在线播放器
 */
public interface IMediaPlayerView<P extends AbsPlayerPresenter> extends IBaseDatabindingFragmentView<P> {
}
