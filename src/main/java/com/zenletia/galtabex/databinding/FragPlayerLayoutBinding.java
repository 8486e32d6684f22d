/*
 * Holds typed references to the twelve views of the frag_player_layout layout. It also supplies
 * static entry points that either inflate that layout or wrap a view already inflated from it.
 * Every entry point ends in the ViewDataBinding base, which creates the instance. The constructor
 * only stores the views it is given, so callers read the public fields after inflate or bind
 * returns.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.ui.widget.MessageContainerLayout;

public abstract class FragPlayerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnInput;

  @NonNull
  public final ImageView btnZoomOut;

  @NonNull
  public final ListView discussList;

  @NonNull
  public final SimpleDraweeView iconLive;

  @NonNull
  public final LinearLayout layoutLandRightTop;

  @NonNull
  public final RelativeLayout liveBanner;

  @NonNull
  public final ImageView playerBack;

  @NonNull
  public final MessageContainerLayout playerContainer;

  @NonNull
  public final ImageView playerRefresh;

  @NonNull
  public final ImageView playerShare;

  @NonNull
  public final WebView playerWebView;

  @NonNull
  public final TextView tvOnlineNum;

  /**
   * The subclass passes each view already cast to its type, and _localFieldCount goes to the base,
   * which sizes its table of observed fields from it.
   */
  protected FragPlayerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnInput, ImageView btnZoomOut, ListView discussList, SimpleDraweeView iconLive,
      LinearLayout layoutLandRightTop, RelativeLayout liveBanner, ImageView playerBack,
      MessageContainerLayout playerContainer, ImageView playerRefresh, ImageView playerShare,
      WebView playerWebView, TextView tvOnlineNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInput = btnInput;
    this.btnZoomOut = btnZoomOut;
    this.discussList = discussList;
    this.iconLive = iconLive;
    this.layoutLandRightTop = layoutLandRightTop;
    this.liveBanner = liveBanner;
    this.playerBack = playerBack;
    this.playerContainer = playerContainer;
    this.playerRefresh = playerRefresh;
    this.playerShare = playerShare;
    this.playerWebView = playerWebView;
    this.tvOnlineNum = tvOnlineNum;
  }

  /**
   * Uses the process-wide default binding component. With attachToRoot true the inflated tree is
   * added to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass their own component; the non-deprecated inflate overloads funnel
   * into one of the two deprecated forms.
   */
  @Deprecated
  @NonNull
  public static FragPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragPlayerLayoutBinding>inflateInternal(inflater, R.layout.frag_player_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root gets no layout parameters from a container
   * until it is added to one.
   */
  @NonNull
  public static FragPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragPlayerLayoutBinding>inflateInternal(inflater, R.layout.frag_player_layout, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from frag_player_layout instead of inflating a new one.
   */
  public static FragPlayerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragPlayerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base returns a plain ViewDataBinding, hence the cast to this type.
    return (FragPlayerLayoutBinding)bind(component, view, R.layout.frag_player_layout);
  }
}
