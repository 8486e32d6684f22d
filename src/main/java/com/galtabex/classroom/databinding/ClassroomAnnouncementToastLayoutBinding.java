/*
 * Binds the announcement toast layout: a FrameLayout root holding a closeView frame and three text
 * views. bind checks the four views in declaration order and returns the binding only when all
 * four are found; otherwise it throws, naming the first missing one.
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

public final class ClassroomAnnouncementToastLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout closeView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewOpenDetail;

  private ClassroomAnnouncementToastLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout closeView, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull TextView textViewOpenDetail) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.textView = textView;
    this.textView2 = textView2;
    this.textViewOpenDetail = textViewOpenDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomAnnouncementToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomAnnouncementToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.classroom_announcement_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomAnnouncementToastLayoutBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each lookup searches the whole subtree of rootView, so a matching id anywhere below it is
    // accepted.
    missingId: {
      id = R.id.closeView;
      FrameLayout closeView = rootView.findViewById(id);
      if (closeView == null) {
        missingId = "closeView";
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        missingId = "textView";
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        missingId = "textView2";
        break missingId;
      }

      id = R.id.textViewOpenDetail;
      TextView textViewOpenDetail = rootView.findViewById(id);
      if (textViewOpenDetail == null) {
        missingId = "textViewOpenDetail";
        break missingId;
      }

      // The cast requires the toast root to be a FrameLayout; the checks above cover only the
      // child views.
      return new ClassroomAnnouncementToastLayoutBinding((FrameLayout) rootView, closeView,
          textView, textView2, textViewOpenDetail);
    }
    // The message is the fixed prefix followed by the missing view's field name, for example
    // closeView when the first lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
