/*
 * Binds a LinearLayout-rooted layout with seven TextViews: buttonCancel plus six named speed075
 * through speed2, each a public final field. It uses the same speed ids as the landscape speed
 * binding. It differs in its root type and in using a TextView buttonCancel instead of an
 * ImageView closeView. Both inflate overloads end in bind, which resolves the seven ids in field
 * order and throws NullPointerException naming the first that is missing.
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

public final class ClassroomPlaySpeedPortraitLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonCancel;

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

  private ClassroomPlaySpeedPortraitLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonCancel, @NonNull TextView speed075, @NonNull TextView speed1,
      @NonNull TextView speed13, @NonNull TextView speed15, @NonNull TextView speed18,
      @NonNull TextView speed2) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.speed075 = speed075;
    this.speed1 = speed1;
    this.speed13 = speed13;
    this.speed15 = speed15;
    this.speed18 = speed18;
    this.speed2 = speed2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomPlaySpeedPortraitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomPlaySpeedPortraitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent makes addView throw NullPointerException; inflation
    // itself never attaches.
    View root = inflater.inflate(R.layout.classroom_play_speed_portrait_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomPlaySpeedPortraitLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      TextView buttonCancel = rootView.findViewById(R.id.buttonCancel);
      if (buttonCancel == null) {
        missingId = "buttonCancel";
        break missingId;
      }
      // Field and reported names drop the id's underscores: speed0_75 becomes speed075, and
      // likewise speed1_3, speed1_5 and speed1_8 become speed13, speed15 and speed18.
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
      // The LinearLayout cast throws ClassCastException if the layout's root has another type. The
      // constructor runs only once every lookup has returned non-null.
      return new ClassroomPlaySpeedPortraitLayoutBinding((LinearLayout) rootView, buttonCancel,
          speed075, speed1, speed13, speed15, speed18, speed2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
