/*
 * Binds the landscape settings menu, a ConstraintLayout holding two SwitchButton switches with
 * their labels, a server button, a close icon, a feedback entry, a background group and a version
 * text. The static inflate methods inflate the layout and pass its root to bind. bind looks up
 * each of the nine views by id in turn and builds the binding only if every one is found. A
 * missing view stops the lookup there and raises a NullPointerException that names its id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtabex.classroom.R;
import com.suke.widget.SwitchButton;

public final class ClassroomSettingsMenuLandscapeLayoutBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; the public fields below are its descendants found by
   * id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton avatarSwitch;

  @NonNull
  public final SwitchButton backgroundPlaySwitch;

  @NonNull
  public final TextView buttonShowServer;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView goFeedBack;

  /**
   * groupBackground is a FrameLayout here, while the portrait binding has a LinearLayout under the
   * same id, so code shared by both menus cannot rely on one concrete type.
   */
  @NonNull
  public final FrameLayout groupBackground;

  @NonNull
  public final TextView textViewAvatar;

  @NonNull
  public final TextView textViewBackgroundPlay;

  @NonNull
  public final TextView textViewVersion;

  private ClassroomSettingsMenuLandscapeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton avatarSwitch, @NonNull SwitchButton backgroundPlaySwitch,
      @NonNull TextView buttonShowServer, @NonNull ImageView closeView,
      @NonNull TextView goFeedBack, @NonNull FrameLayout groupBackground,
      @NonNull TextView textViewAvatar, @NonNull TextView textViewBackgroundPlay,
      @NonNull TextView textViewVersion) {
    this.rootView = rootView;
    this.avatarSwitch = avatarSwitch;
    this.backgroundPlaySwitch = backgroundPlaySwitch;
    this.buttonShowServer = buttonShowServer;
    this.closeView = closeView;
    this.goFeedBack = goFeedBack;
    this.groupBackground = groupBackground;
    this.textViewAvatar = textViewAvatar;
    this.textViewBackgroundPlay = textViewBackgroundPlay;
    this.textViewVersion = textViewVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomSettingsMenuLandscapeLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and no attachment give a root without parent layout parameters; the caller
    // must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomSettingsMenuLandscapeLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the returned view as the
    // ConstraintLayout root, which bind needs; inflating with attach true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.classroom_settings_menu_landscape_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomSettingsMenuLandscapeLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    // The lookups run in field order and each sets missingId first, so a break jumps to the throw
    // with the name just searched for; a layout lacking closeView throws after the three earlier
    // views were found, with a message ending in closeView.
    missingId: {
      missingId = "avatarSwitch";
      SwitchButton avatarSwitch = rootView.findViewById(R.id.avatarSwitch);
      if (avatarSwitch == null) {
        break missingId;
      }

      missingId = "backgroundPlaySwitch";
      SwitchButton backgroundPlaySwitch = rootView.findViewById(R.id.backgroundPlaySwitch);
      if (backgroundPlaySwitch == null) {
        break missingId;
      }

      missingId = "buttonShowServer";
      TextView buttonShowServer = rootView.findViewById(R.id.buttonShowServer);
      if (buttonShowServer == null) {
        break missingId;
      }

      missingId = "closeView";
      ImageView closeView = rootView.findViewById(R.id.closeView);
      if (closeView == null) {
        break missingId;
      }

      missingId = "goFeedBack";
      TextView goFeedBack = rootView.findViewById(R.id.goFeedBack);
      if (goFeedBack == null) {
        break missingId;
      }

      missingId = "groupBackground";
      FrameLayout groupBackground = rootView.findViewById(R.id.groupBackground);
      if (groupBackground == null) {
        break missingId;
      }

      missingId = "textViewAvatar";
      TextView textViewAvatar = rootView.findViewById(R.id.textViewAvatar);
      if (textViewAvatar == null) {
        break missingId;
      }

      missingId = "textViewBackgroundPlay";
      TextView textViewBackgroundPlay = rootView.findViewById(R.id.textViewBackgroundPlay);
      if (textViewBackgroundPlay == null) {
        break missingId;
      }

      missingId = "textViewVersion";
      TextView textViewVersion = rootView.findViewById(R.id.textViewVersion);
      if (textViewVersion == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast assumes rootView is a
      // ConstraintLayout.
      return new ClassroomSettingsMenuLandscapeLayoutBinding((ConstraintLayout) rootView,
          avatarSwitch, backgroundPlaySwitch, buttonShowServer, closeView, goFeedBack,
          groupBackground, textViewAvatar, textViewBackgroundPlay, textViewVersion);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
