/*
 * Gives typed access to the three text views of the no-network dialog layout, without any data
 * variables. inflate creates the tree and hands it to bind. bind looks up each required view by id
 * and builds the binding only when all three are present; otherwise it throws.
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

public final class ClassroomDeviceNoNetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonKnow;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ClassroomDeviceNoNetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonKnow, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonKnow = buttonKnow;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomDeviceNoNetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree; the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomDeviceNoNetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand, so parent must be non-null
    // whenever attachToParent is true or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.classroom_device_no_net_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomDeviceNoNetDialogBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block lets each failed lookup jump straight to the throw with the name of the
    // first missing view; for example, if subtitle is absent, title is not looked up and the
    // message ends in "subtitle".
    missingId: {
      TextView buttonKnow = rootView.findViewById(R.id.buttonKnow);
      if (buttonKnow == null) {
        missingId = "buttonKnow";
        break missingId;
      }

      TextView subtitle = rootView.findViewById(R.id.subtitle);
      if (subtitle == null) {
        missingId = "subtitle";
        break missingId;
      }

      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        missingId = "title";
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // with ClassCastException.
      return new ClassroomDeviceNoNetDialogBinding((ConstraintLayout) rootView, buttonKnow,
          subtitle, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
