/*
 * Binds a FrameLayout-rooted layout that holds an ImageView with id close and a WebView with id
 * webview, giving typed access to both. Either inflate overload ends in bind. bind looks both
 * views up and builds the instance only when every one is found. Otherwise it throws
 * NullPointerException naming the first absent id.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtabex.classroom.R;

public final class ClassroomLayoutRtmpCourceListWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final WebView webview;

  private ClassroomLayoutRtmpCourceListWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView close, @NonNull WebView webview) {
    this.rootView = rootView;
    this.close = close;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomLayoutRtmpCourceListWebviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomLayoutRtmpCourceListWebviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the parent only supplies layout params. Attaching is done
    // by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.classroom_layout_rtmp_cource_list_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomLayoutRtmpCourceListWebviewBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      ImageView close = rootView.findViewById(R.id.close);
      if (close == null) {
        missingId = "close";
        break missingId;
      }
      WebView webview = rootView.findViewById(R.id.webview);
      if (webview == null) {
        missingId = "webview";
        break missingId;
      }
      return new ClassroomLayoutRtmpCourceListWebviewBinding((FrameLayout) rootView, close, webview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
