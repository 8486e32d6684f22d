/*
 * Binds the portrait settings menu, a LinearLayout root with the same avatar and background play
 * switches, labels, server entry, feedback entry, background group and version text as the
 * landscape menu, plus a cancel button and a gap view but no close icon. inflate inflates
 * detached, adds the view to the parent only on request, and passes the root to bind. bind
 * resolves the ten views by id one after another and returns a binding only when all exist;
 * otherwise it throws a NullPointerException with the first missing id.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtabex.classroom.R;
import com.suke.widget.SwitchButton;

public final class ClassroomSettingsMenuPortraitLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton avatarSwitch;

  @NonNull
  public final SwitchButton backgroundPlaySwitch;

  @NonNull
  public final TextView buttonCancel;

  /**
   * Several ids match the landscape binding with other widget types: buttonShowServer is a
   * LinearLayout here, goFeedBack a FrameLayout and groupBackground a LinearLayout, so only their
   * common View type is shared by both menus.
   */
  @NonNull
  public final LinearLayout buttonShowServer;

  /**
   * Typed as plain View, so only View methods such as visibility and click handling are available
   * without a cast.
   */
  @NonNull
  public final View gapView;

  @NonNull
  public final FrameLayout goFeedBack;

  @NonNull
  public final LinearLayout groupBackground;

  @NonNull
  public final TextView textViewAvatar;

  @NonNull
  public final TextView textViewBackgroundPlay;

  @NonNull
  public final TextView textViewVersion;

  private ClassroomSettingsMenuPortraitLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton avatarSwitch, @NonNull SwitchButton backgroundPlaySwitch,
      @NonNull TextView buttonCancel, @NonNull LinearLayout buttonShowServer,
      @NonNull View gapView, @NonNull FrameLayout goFeedBack,
      @NonNull LinearLayout groupBackground, @NonNull TextView textViewAvatar,
      @NonNull TextView textViewBackgroundPlay, @NonNull TextView textViewVersion) {
    this.rootView = rootView;
    this.avatarSwitch = avatarSwitch;
    this.backgroundPlaySwitch = backgroundPlaySwitch;
    this.buttonCancel = buttonCancel;
    this.buttonShowServer = buttonShowServer;
    this.gapView = gapView;
    this.goFeedBack = goFeedBack;
    this.groupBackground = groupBackground;
    this.textViewAvatar = textViewAvatar;
    this.textViewBackgroundPlay = textViewBackgroundPlay;
    this.textViewVersion = textViewVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomSettingsMenuPortraitLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomSettingsMenuPortraitLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view equal to the layout root, which bind needs; attaching
    // is then done by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.classroom_settings_menu_portrait_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomSettingsMenuPortraitLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    // Ten lookups share one labeled block, each assigning missingId before searching, so the first
    // null breaks out with that name; with only gapView missing, the four views before it are
    // found and the message ends in gapView.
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

      missingId = "buttonCancel";
      TextView buttonCancel = rootView.findViewById(R.id.buttonCancel);
      if (buttonCancel == null) {
        break missingId;
      }

      missingId = "buttonShowServer";
      LinearLayout buttonShowServer = rootView.findViewById(R.id.buttonShowServer);
      if (buttonShowServer == null) {
        break missingId;
      }

      missingId = "gapView";
      View gapView = rootView.findViewById(R.id.gapView);
      if (gapView == null) {
        break missingId;
      }

      missingId = "goFeedBack";
      FrameLayout goFeedBack = rootView.findViewById(R.id.goFeedBack);
      if (goFeedBack == null) {
        break missingId;
      }

      missingId = "groupBackground";
      LinearLayout groupBackground = rootView.findViewById(R.id.groupBackground);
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

      // All ten views were found; the cast to LinearLayout throws a ClassCastException if rootView
      // has another root type.
      return new ClassroomSettingsMenuPortraitLayoutBinding((LinearLayout) rootView, avatarSwitch,
          backgroundPlaySwitch, buttonCancel, buttonShowServer, gapView, goFeedBack, groupBackground,
          textViewAvatar, textViewBackgroundPlay, textViewVersion);
    }
    // Only the break statements above reach this line, so missingId always holds a name set inside
    // the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
