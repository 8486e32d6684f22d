/*
 * Binds a LinearLayout-rooted layout with two TextViews and an ImageView, each held as a public
 * final field. Inflation always happens detached, and the optional addView follows. bind then
 * resolves descriptionView, flagView and timeView in that order. A missing id stops the lookup at
 * once and raises NullPointerException naming it, so no binding with a null field is ever
 * returned.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtabex.classroom.R;

public final class ClassroomOutlineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ImageView flagView;

  @NonNull
  public final TextView timeView;

  private ClassroomOutlineItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionView, @NonNull ImageView flagView, @NonNull TextView timeView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.flagView = flagView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomOutlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params apply and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomOutlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.classroom_outline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomOutlineItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Labeled block: each failed lookup records its name and breaks out, skipping the return and
    // landing on the throw. For example, if only flagView is absent, the message ends in flagView.
    missingId: {
      TextView descriptionView = rootView.findViewById(R.id.descriptionView);
      if (descriptionView == null) {
        missingId = "descriptionView";
        break missingId;
      }
      ImageView flagView = rootView.findViewById(R.id.flagView);
      if (flagView == null) {
        missingId = "flagView";
        break missingId;
      }
      TextView timeView = rootView.findViewById(R.id.timeView);
      if (timeView == null) {
        missingId = "timeView";
        break missingId;
      }
      return new ClassroomOutlineItemBinding((LinearLayout) rootView, descriptionView, flagView,
          timeView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
