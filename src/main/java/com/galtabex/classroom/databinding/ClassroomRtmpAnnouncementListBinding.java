/*
 * Binds the announcement list layout: a FrameLayout root with a RecyclerView for announcements, a
 * close icon, an empty state container and a title. inflate hands the inflated root to bind, which
 * checks the four ids in declaration order and throws a NullPointerException naming the first
 * absent one, so a binding exists only when all four views are present.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtabex.classroom.R;

public final class ClassroomRtmpAnnouncementListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView announcementRecyclerView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout noContent;

  @NonNull
  public final TextView titleText;

  private ClassroomRtmpAnnouncementListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView announcementRecyclerView, @NonNull ImageView close,
      @NonNull LinearLayout noContent, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.announcementRecyclerView = announcementRecyclerView;
    this.close = close;
    this.noContent = noContent;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomRtmpAnnouncementListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomRtmpAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below so bind always runs on
    // the layout's own root, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.classroom_rtmp_announcement_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomRtmpAnnouncementListBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is overwritten before every lookup, so the exception reports only the first
    // missing view; for example, if noContent is absent, titleText is never looked up.
    missingId: {
      missingId = "announcementRecyclerView";
      RecyclerView announcementRecyclerView = rootView.findViewById(R.id.announcementRecyclerView);
      if (announcementRecyclerView == null) {
        break missingId;
      }

      missingId = "close";
      ImageView close = rootView.findViewById(R.id.close);
      if (close == null) {
        break missingId;
      }

      missingId = "noContent";
      LinearLayout noContent = rootView.findViewById(R.id.noContent);
      if (noContent == null) {
        break missingId;
      }

      missingId = "titleText";
      TextView titleText = rootView.findViewById(R.id.titleText);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a view whose root has another type fails here with a
      // ClassCastException even when all four ids resolve.
      return new ClassroomRtmpAnnouncementListBinding((FrameLayout) rootView,
          announcementRecyclerView, close, noContent, titleText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
