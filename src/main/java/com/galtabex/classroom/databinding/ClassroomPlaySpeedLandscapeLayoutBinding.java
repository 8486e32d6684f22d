/*
 * Binds a FrameLayout-rooted layout with an ImageView closeView and six TextViews named speed075
 * through speed2, each a public final field. Both inflate overloads inflate the layout detached,
 * optionally add it to a parent and return bind's result. bind resolves closeView first and then
 * the six TextViews in field order. It throws NullPointerException for the first id that is
 * absent.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtabex.classroom.R;

public final class ClassroomPlaySpeedLandscapeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView speed075;

  @NonNull
  public final TextView speed1;

  @NonNull
  public final TextView speed13;

  @NonNull
  public final TextView speed15;

  @NonNull
  public final TextView speed18;

  @NonNull
  public final TextView speed2;

  private ClassroomPlaySpeedLandscapeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeView, @NonNull TextView speed075, @NonNull TextView speed1,
      @NonNull TextView speed13, @NonNull TextView speed15, @NonNull TextView speed18,
      @NonNull TextView speed2) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.speed075 = speed075;
    this.speed1 = speed1;
    this.speed13 = speed13;
    this.speed15 = speed15;
    this.speed18 = speed18;
    this.speed2 = speed2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomPlaySpeedLandscapeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomPlaySpeedLandscapeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation, so parent only lends layout params. addView does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.classroom_play_speed_landscape_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomPlaySpeedLandscapeLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      ImageView closeView = rootView.findViewById(R.id.closeView);
      if (closeView == null) {
        missingId = "closeView";
        break missingId;
      }
      // Resource ids use underscores, as in speed0_75, while fields and the reported missingId
      // drop them, as in speed075. When reading an error message, search for the field name, not
      // the id.
      TextView speed075 = rootView.findViewById(R.id.speed0_75);
      if (speed075 == null) {
        missingId = "speed075";
        break missingId;
      }
      TextView speed1 = rootView.findViewById(R.id.speed1);
      if (speed1 == null) {
        missingId = "speed1";
        break missingId;
      }
      // speed1_3 maps to speed13, speed1_5 to speed15 and speed1_8 to speed18, following the same
      // underscore-dropping rule.
      TextView speed13 = rootView.findViewById(R.id.speed1_3);
      if (speed13 == null) {
        missingId = "speed13";
        break missingId;
      }
      TextView speed15 = rootView.findViewById(R.id.speed1_5);
      if (speed15 == null) {
        missingId = "speed15";
        break missingId;
      }
      TextView speed18 = rootView.findViewById(R.id.speed1_8);
      if (speed18 == null) {
        missingId = "speed18";
        break missingId;
      }
      TextView speed2 = rootView.findViewById(R.id.speed2);
      if (speed2 == null) {
        missingId = "speed2";
        break missingId;
      }
      // Reached only when all seven lookups succeed. The FrameLayout cast throws
      // ClassCastException if the root is another type.
      return new ClassroomPlaySpeedLandscapeLayoutBinding((FrameLayout) rootView, closeView,
          speed075, speed1, speed13, speed15, speed18, speed2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
