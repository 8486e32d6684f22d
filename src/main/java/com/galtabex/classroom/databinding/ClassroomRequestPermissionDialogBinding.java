/*
 * Binds the permission request dialog layout, whose root is a LinearLayout holding a request
 * button and an alert text. The inflate overloads inflate the layout and pass its root to bind,
 * which finds both views by id and builds the binding, or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtabex.classroom.R;

public final class ClassroomRequestPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonRequestPermission;

  @NonNull
  public final TextView textViewAlert;

  private ClassroomRequestPermissionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonRequestPermission, @NonNull TextView textViewAlert) {
    this.rootView = rootView;
    this.buttonRequestPermission = buttonRequestPermission;
    this.textViewAlert = textViewAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomRequestPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomRequestPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout parameters while keeping the
    // returned view equal to the layout root.
    View root = inflater.inflate(R.layout.classroom_request_permission_dialog, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomRequestPermissionDialogBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup records its id name before calling findViewById, so breaking out of this labeled
    // block leaves missingId naming the absent view; if buttonRequestPermission is found but
    // textViewAlert is not, the message ends with textViewAlert.
    missingId: {
      missingId = "buttonRequestPermission";
      TextView buttonRequestPermission = rootView.findViewById(R.id.buttonRequestPermission);
      if (buttonRequestPermission == null) {
        break missingId;
      }

      missingId = "textViewAlert";
      TextView textViewAlert = rootView.findViewById(R.id.textViewAlert);
      if (textViewAlert == null) {
        break missingId;
      }

      return new ClassroomRequestPermissionDialogBinding((LinearLayout) rootView,
          buttonRequestPermission, textViewAlert);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
