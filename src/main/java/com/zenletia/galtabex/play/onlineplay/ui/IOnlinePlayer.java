/*
 * Declares the callbacks the online player presenter uses to drive its view: loading page or
 * script URLs, reporting URL fetch results, scrolling the discussion list, and toggling the title,
 * input and share controls.
 */
package com.zenletia.galtabex.play.onlineplay.ui;

import com.zenletia.galtabex.play.onlineplay.model.bean.LivePlayUrl;
import com.zenletia.galtabex.play.onlineplay.presenter.OnlinePlayerPresenter;

public interface IOnlinePlayer extends IMediaPlayerView<OnlinePlayerPresenter>{
   void loadUrl(String url);
   void getUrlFail();
   void getUrlSuccess(LivePlayUrl livePlayUrl);
   void requestJS(String uri);
   void scrollDiscussListToLast();
   void setHeadTitle(String title);
   void setInpputVisiable(boolean visiable, boolean isCache);
   void setShareBtnVisiable(boolean show);
}
