/*
 * Binds the announcement list panel: a ConstraintLayout root with a nested announcementListLayout,
 * the image buttonCloseAnnouncementList, recyclerViewAnnouncement, and the TextViews
 * announcementEmptyView and textViewAnnouncementCount. Callers inflate or bind once and then reach
 * each view through the final fields; bind resolves all five by id and never builds a partial
 * binding.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtabex.classroom.R;

public final class ClassroomAnnouncementWidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is private, so the root is exposed only through the ViewBinding
   * interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView announcementEmptyView;

  @NonNull
  public final ConstraintLayout announcementListLayout;

  @NonNull
  public final ImageView buttonCloseAnnouncementList;

  @NonNull
  public final RecyclerView recyclerViewAnnouncement;

  @NonNull
  public final TextView textViewAnnouncementCount;

  private ClassroomAnnouncementWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView announcementEmptyView, @NonNull ConstraintLayout announcementListLayout,
      @NonNull ImageView buttonCloseAnnouncementList,
      @NonNull RecyclerView recyclerViewAnnouncement,
      @NonNull TextView textViewAnnouncementCount) {
    this.rootView = rootView;
    this.announcementEmptyView = announcementEmptyView;
    this.announcementListLayout = announcementListLayout;
    this.buttonCloseAnnouncementList = buttonCloseAnnouncementList;
    this.recyclerViewAnnouncement = recyclerViewAnnouncement;
    this.textViewAnnouncementCount = textViewAnnouncementCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomAnnouncementWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root gets no parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomAnnouncementWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the inflated root itself; with true,
    // the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.classroom_announcement_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomAnnouncementWidgetBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each step records the id it is about to look up and breaks out on null, so missingId names
    // the first absent view; announcementListLayout is checked like the others even though it is a
    // ConstraintLayout nested in the root.
    missingId: {
      id = R.id.announcementEmptyView;
      TextView announcementEmptyView = rootView.findViewById(id);
      if (announcementEmptyView == null) {
        missingId = "announcementEmptyView";
        break missingId;
      }

      id = R.id.announcementListLayout;
      ConstraintLayout announcementListLayout = rootView.findViewById(id);
      if (announcementListLayout == null) {
        missingId = "announcementListLayout";
        break missingId;
      }

      id = R.id.buttonCloseAnnouncementList;
      ImageView buttonCloseAnnouncementList = rootView.findViewById(id);
      if (buttonCloseAnnouncementList == null) {
        missingId = "buttonCloseAnnouncementList";
        break missingId;
      }

      id = R.id.recyclerViewAnnouncement;
      RecyclerView recyclerViewAnnouncement = rootView.findViewById(id);
      if (recyclerViewAnnouncement == null) {
        missingId = "recyclerViewAnnouncement";
        break missingId;
      }

      id = R.id.textViewAnnouncementCount;
      TextView textViewAnnouncementCount = rootView.findViewById(id);
      if (textViewAnnouncementCount == null) {
        missingId = "textViewAnnouncementCount";
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast assumes a ConstraintLayout.
      return new ClassroomAnnouncementWidgetBinding((ConstraintLayout) rootView,
          announcementEmptyView, announcementListLayout, buttonCloseAnnouncementList,
          recyclerViewAnnouncement, textViewAnnouncementCount);
    }
    // Thrown with the missing field name, for example "Missing required view with ID:
    // recyclerViewAnnouncement".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
