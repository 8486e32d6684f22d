/*
 * Binds a FrameLayout-rooted layout with six required children: four TextViews, a ConstraintLayout
 * and a WebView, each held in a public final field. Both inflate overloads inflate the layout
 * detached and hand the root to bind. bind resolves the six ids in a fixed order inside a labeled
 * block. The binding is created only after all six are found, so callers never see a partly filled
 * instance.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtabex.classroom.R;

public final class ClassroomLayoutRtmpWinningDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView backToLive;

  @NonNull
  public final TextView cancelLoading;

  @NonNull
  public final TextView loadingTips;

  @NonNull
  public final ConstraintLayout loadingWinning;

  @NonNull
  public final TextView reload;

  @NonNull
  public final WebView webview;

  private ClassroomLayoutRtmpWinningDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView backToLive, @NonNull TextView cancelLoading, @NonNull TextView loadingTips,
      @NonNull ConstraintLayout loadingWinning, @NonNull TextView reload,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.backToLive = backToLive;
    this.cancelLoading = cancelLoading;
    this.loadingTips = loadingTips;
    this.loadingWinning = loadingWinning;
    this.reload = reload;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomLayoutRtmpWinningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomLayoutRtmpWinningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching while still letting parent supply layout
    // params. With attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.classroom_layout_rtmp_winning_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomLayoutRtmpWinningDialogBinding bind(@NonNull View rootView) {
    String missingId;
    // Checks run in declaration order, so if both reload and webview are missing the message names
    // reload. Each break skips the constructor and goes to the throw below.
    missingId: {
      TextView backToLive = rootView.findViewById(R.id.backToLive);
      if (backToLive == null) {
        missingId = "backToLive";
        break missingId;
      }
      TextView cancelLoading = rootView.findViewById(R.id.cancelLoading);
      if (cancelLoading == null) {
        missingId = "cancelLoading";
        break missingId;
      }
      TextView loadingTips = rootView.findViewById(R.id.loadingTips);
      if (loadingTips == null) {
        missingId = "loadingTips";
        break missingId;
      }
      // loadingWinning is looked up as a ConstraintLayout, so a view with that id of an unrelated
      // type fails the assignment with ClassCastException.
      ConstraintLayout loadingWinning = rootView.findViewById(R.id.loadingWinning);
      if (loadingWinning == null) {
        missingId = "loadingWinning";
        break missingId;
      }
      TextView reload = rootView.findViewById(R.id.reload);
      if (reload == null) {
        missingId = "reload";
        break missingId;
      }
      WebView webview = rootView.findViewById(R.id.webview);
      if (webview == null) {
        missingId = "webview";
        break missingId;
      }
      return new ClassroomLayoutRtmpWinningDialogBinding((FrameLayout) rootView, backToLive,
          cancelLoading, loadingTips, loadingWinning, reload, webview);
    }
    // Reached only via a break, so missingId is always set here. The message reads, for example,
    // Missing required view with ID: cancelLoading.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
