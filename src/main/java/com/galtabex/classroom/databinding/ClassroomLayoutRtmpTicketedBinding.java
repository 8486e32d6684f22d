/*
 * Binds a FrameLayout-rooted layout whose only required child is a TextView with id sure, exposed
 * as a public final field. The inflate overloads inflate the layout and pass its root to bind,
 * which throws NullPointerException if sure is absent.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtabex.classroom.R;

public final class ClassroomLayoutRtmpTicketedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView sure;

  private ClassroomLayoutRtmpTicketedBinding(@NonNull FrameLayout rootView, @NonNull TextView sure) {
    this.rootView = rootView;
    this.sure = sure;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomLayoutRtmpTicketedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomLayoutRtmpTicketedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.classroom_layout_rtmp_ticketed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomLayoutRtmpTicketedBinding bind(@NonNull View rootView) {
    // With a single required view the lookup needs no labeled block, so a missing sure throws
    // directly.
    TextView sure = rootView.findViewById(R.id.sure);
    if (sure == null) {
      String missingId = "sure";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes the layout root is a FrameLayout; any other root type throws
    // ClassCastException.
    return new ClassroomLayoutRtmpTicketedBinding((FrameLayout) rootView, sure);
  }
}
