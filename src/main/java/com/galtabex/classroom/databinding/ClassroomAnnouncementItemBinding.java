/*
 * Holds direct references to the three text views of one announcement row and to the
 * ConstraintLayout at its root. Both inflate forms end in bind, which looks up each view by id and
 * fails at once if any is absent.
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

public final class ClassroomAnnouncementItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewOpenDetail;

  @NonNull
  public final TextView textViewTime;

  private ClassroomAnnouncementItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewContent, @NonNull TextView textViewOpenDetail,
      @NonNull TextView textViewTime) {
    this.rootView = rootView;
    this.textViewContent = textViewContent;
    this.textViewOpenDetail = textViewOpenDetail;
    this.textViewTime = textViewTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomAnnouncementItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomAnnouncementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with attachToParent false and added afterwards, so parent still supplies
    // layout parameters; parent must be non-null when attachToParent is true, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.classroom_announcement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomAnnouncementItemBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The labeled block exits at the first lookup that returns null, leaving missingId set to that
    // view's name for the exception; for example, a layout lacking textViewOpenDetail fails with
    // that name even though textViewContent was found.
    missingId: {
      id = R.id.textViewContent;
      TextView textViewContent = rootView.findViewById(id);
      if (textViewContent == null) {
        missingId = "textViewContent";
        break missingId;
      }

      id = R.id.textViewOpenDetail;
      TextView textViewOpenDetail = rootView.findViewById(id);
      if (textViewOpenDetail == null) {
        missingId = "textViewOpenDetail";
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = rootView.findViewById(id);
      if (textViewTime == null) {
        missingId = "textViewTime";
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root view of any other type throws
      // ClassCastException.
      return new ClassroomAnnouncementItemBinding((ConstraintLayout) rootView, textViewContent,
          textViewOpenDetail, textViewTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
