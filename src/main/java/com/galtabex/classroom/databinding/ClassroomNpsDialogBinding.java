/*
 * Binds a LinearLayout-rooted layout with three TextViews and one ImageView as public final
 * fields. The inflate overloads inflate the layout detached, optionally add it to a parent, and
 * always return through bind. bind resolves the four ids in field order and either builds the
 * instance or throws NullPointerException naming the first missing field.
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

public final class ClassroomNpsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonExit;

  @NonNull
  public final TextView buttonOpen;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView textViewEntrance;

  private ClassroomNpsDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonExit,
      @NonNull TextView buttonOpen, @NonNull ImageView ivClose,
      @NonNull TextView textViewEntrance) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.buttonOpen = buttonOpen;
    this.ivClose = ivClose;
    this.textViewEntrance = textViewEntrance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomNpsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomNpsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.classroom_nps_dialog, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomNpsDialogBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      TextView buttonExit = rootView.findViewById(R.id.buttonExit);
      if (buttonExit == null) {
        missingId = "buttonExit";
        break missingId;
      }
      TextView buttonOpen = rootView.findViewById(R.id.buttonOpen);
      if (buttonOpen == null) {
        missingId = "buttonOpen";
        break missingId;
      }
      // The resource id is iv_close, but the name reported when it is missing is ivClose, the
      // field name. Error messages can therefore differ from the id in the layout file.
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        missingId = "ivClose";
        break missingId;
      }
      TextView textViewEntrance = rootView.findViewById(R.id.textViewEntrance);
      if (textViewEntrance == null) {
        missingId = "textViewEntrance";
        break missingId;
      }
      // Construction happens only after all four lookups succeed, so every @NonNull field holds a
      // found view.
      return new ClassroomNpsDialogBinding((LinearLayout) rootView, buttonExit, buttonOpen, ivClose,
          textViewEntrance);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
