/*
 * Holds direct references to the exit dialog's root ConstraintLayout and its four text views, each
 * found once by id. inflate creates the layout and then hands the root to bind, which looks up
 * every required view and throws if any is absent, so a returned binding has all fields non-null.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtabex.classroom.R;

public final class ClassroomExitDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonOK;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ClassroomExitDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonCancel, @NonNull TextView buttonOK, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOK = buttonOK;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.classroom_exit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomExitDialogBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup first records its name, so break jumps to the throw naming the first missing
    // view. The order checked is buttonCancel, buttonOK, subtitle, title.
    missing: {
      missingId = "buttonCancel";
      TextView buttonCancel = rootView.findViewById(R.id.buttonCancel);
      if (buttonCancel == null) {
        break missing;
      }

      missingId = "buttonOK";
      TextView buttonOK = rootView.findViewById(R.id.buttonOK);
      if (buttonOK == null) {
        break missing;
      }

      missingId = "subtitle";
      TextView subtitle = rootView.findViewById(R.id.subtitle);
      if (subtitle == null) {
        break missing;
      }

      missingId = "title";
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missing;
      }

      // The root must be a ConstraintLayout; any other view type throws ClassCastException here.
      return new ClassroomExitDialogBinding((ConstraintLayout) rootView, buttonCancel, buttonOK,
          subtitle, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
