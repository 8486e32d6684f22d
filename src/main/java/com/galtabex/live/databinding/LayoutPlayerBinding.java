/*
 * Gives typed access to the views of the layout_player layout and to one bindable PlayViewModel.
 * Each static inflate overload passes the default binding component, or one the caller supplies,
 * to ViewDataBinding.inflateInternal with R.layout.layout_player. The bind overloads instead
 * attach a binding to a view already inflated from that layout. A subclass supplies the concrete
 * binding: it hands every view to the protected constructor, which keeps them in public final
 * fields, and it implements setModel, whose value getModel later reads back from mModel.
 */
package com.galtabex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtabex.live.R;
import com.galtabex.live.hlsmp4.HlsAndMp4VideoView;
import com.galtabex.live.main.presenter.PlayViewModel;
import com.galtabex.live.main.ui.widget.DrawView;
import com.galtabex.live.main.ui.widget.LivePdfView;
import com.galtabex.live.main.ui.widget.NewPdfView;
import com.galtabex.live.main.ui.widget.PdfParent;
import com.galtabex.live.main.ui.widget.StatisticalParent;
import com.galtabex.live.main.ui.widget.YUVView;

public abstract class LayoutPlayerBinding extends ViewDataBinding {
  @NonNull
  public final StatisticalParent allServer;

  @NonNull
  public final TextView answerCommit;

  @NonNull
  public final RecyclerView answerList;

  @NonNull
  public final ImageView bufferAnim;

  @NonNull
  public final FrameLayout closeAnwserPanel;

  @NonNull
  public final DrawView drawView;

  @NonNull
  public final TextView errorBtn;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout eventInfoList;

  @NonNull
  public final FrameLayout finishPlay;

  @NonNull
  public final HlsAndMp4VideoView hlsMp4View;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final PdfParent pdfParent;

  @NonNull
  public final LivePdfView pdfView;

  @NonNull
  public final NewPdfView pdfViewNew;

  @NonNull
  public final RelativeLayout playParent;

  @NonNull
  public final FrameLayout playerRoot;

  @NonNull
  public final RelativeLayout serverPanel;

  @NonNull
  public final YUVView surfaceView;

  /**
   * Holds the last model given to setModel. It stays null until a subclass sets it, and getModel
   * returns it as is.
   */
  @Bindable
  protected PlayViewModel mModel;

  /**
   * The subclass passes the binding component, the root view and how many observable fields it
   * tracks, then the layout's views in exactly this order. Swapping two arguments of the same
   * type, such as two TextViews or two FrameLayouts, would still compile but would point fields at
   * the wrong views.
   */
  protected LayoutPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StatisticalParent allServer, TextView answerCommit, RecyclerView answerList,
      ImageView bufferAnim, FrameLayout closeAnwserPanel, DrawView drawView, TextView errorBtn,
      TextView errorText, LinearLayout eventInfoList, FrameLayout finishPlay,
      HlsAndMp4VideoView hlsMp4View, FrameLayout loading, ProgressBar loadingProgressbar,
      TextView loadingText, PdfParent pdfParent, LivePdfView pdfView, NewPdfView pdfViewNew,
      RelativeLayout playParent, FrameLayout playerRoot, RelativeLayout serverPanel,
      YUVView surfaceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allServer = allServer;
    this.answerCommit = answerCommit;
    this.answerList = answerList;
    this.bufferAnim = bufferAnim;
    this.closeAnwserPanel = closeAnwserPanel;
    this.drawView = drawView;
    this.errorBtn = errorBtn;
    this.errorText = errorText;
    this.eventInfoList = eventInfoList;
    this.finishPlay = finishPlay;
    this.hlsMp4View = hlsMp4View;
    this.loading = loading;
    this.loadingProgressbar = loadingProgressbar;
    this.loadingText = loadingText;
    this.pdfParent = pdfParent;
    this.pdfView = pdfView;
    this.pdfViewNew = pdfViewNew;
    this.playParent = playParent;
    this.playerRoot = playerRoot;
    this.serverPanel = serverPanel;
    this.surfaceView = surfaceView;
  }

  /**
   * Left to the subclass; getModel only returns what that implementation stores in mModel.
   */
  public abstract void setModel(@Nullable PlayViewModel model);

  @Nullable
  public PlayViewModel getModel() {
    return mModel;
  }

  /**
   * Inflates layout_player into root using the default binding component, attaching the result
   * only when attachToRoot is true.
   */
  @NonNull
  public static LayoutPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every parent-taking inflate call ends here, inflating R.layout.layout_player and returning it
   * typed as this binding.
   */
  @NonNull
  @Deprecated
  public static LayoutPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPlayerBinding>inflateInternal(inflater, R.layout.layout_player, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * hierarchy itself.
   */
  @NonNull
  public static LayoutPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutPlayerBinding>inflateInternal(inflater, R.layout.layout_player, null, false, component);
  }

  /**
   * Wraps a view already inflated from layout_player instead of inflating a new one.
   */
  public static LayoutPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type, so the view must come from
    // layout_player.
    return (LayoutPlayerBinding)bind(component, view, R.layout.layout_player);
  }
}
