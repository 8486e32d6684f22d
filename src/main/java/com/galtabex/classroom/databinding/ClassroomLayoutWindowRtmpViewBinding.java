/*
 * Binds a ConstraintLayout-rooted layout holding an ImageView with id closeWindow and a
 * FrameLayout with id wRtmpPlayer. Both inflate overloads inflate detached and finish in bind.
 * bind returns an instance only once both ids resolve and otherwise throws NullPointerException
 * naming the first absent one.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtabex.classroom.R;

public final class ClassroomLayoutWindowRtmpViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeWindow;

  @NonNull
  public final FrameLayout wRtmpPlayer;

  private ClassroomLayoutWindowRtmpViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeWindow, @NonNull FrameLayout wRtmpPlayer) {
    this.rootView = rootView;
    this.closeWindow = closeWindow;
    this.wRtmpPlayer = wRtmpPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomLayoutWindowRtmpViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomLayoutWindowRtmpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent shape the root's layout params. Attachment, if
    // requested, happens via addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.classroom_layout_window_rtmp_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomLayoutWindowRtmpViewBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      ImageView closeWindow = rootView.findViewById(R.id.closeWindow);
      if (closeWindow == null) {
        missingId = "closeWindow";
        break missingId;
      }
      FrameLayout wRtmpPlayer = rootView.findViewById(R.id.wRtmpPlayer);
      if (wRtmpPlayer == null) {
        missingId = "wRtmpPlayer";
        break missingId;
      }
      // The root cast fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new ClassroomLayoutWindowRtmpViewBinding((ConstraintLayout) rootView, closeWindow,
          wRtmpPlayer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
