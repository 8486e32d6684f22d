/*
 * Binds the floating-window permission dialog layout to typed references for its close, open and
 * title text views, without any data variables. Both inflate paths end in bind. bind resolves the
 * views by id in the order close, open, title, and either returns a complete binding or throws.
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

public final class ClassroomDialogFloatPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView open;

  @NonNull
  public final TextView title;

  private ClassroomDialogFloatPermissionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView close, @NonNull TextView open, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.open = open;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomDialogFloatPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomDialogFloatPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied here by hand rather than by the inflater, so a null parent with
    // true fails at addView.
    View root = inflater.inflate(R.layout.classroom_dialog_float_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomDialogFloatPermissionBinding bind(@NonNull View rootView) {
    String missingId;
    // A failed lookup breaks out of this block and records only that view's name; views later in
    // the order are not checked.
    missingId: {
      TextView close = rootView.findViewById(R.id.close);
      if (close == null) {
        missingId = "close";
        break missingId;
      }

      TextView open = rootView.findViewById(R.id.open);
      if (open == null) {
        missingId = "open";
        break missingId;
      }

      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        missingId = "title";
        break missingId;
      }

      // rootView must be the layout's FrameLayout root, because it is cast before the binding is
      // built.
      return new ClassroomDialogFloatPermissionBinding((FrameLayout) rootView, close, open, title);
    }
    // Reached only after a break; for example, a missing open view gives "Missing required view
    // with ID: open".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
