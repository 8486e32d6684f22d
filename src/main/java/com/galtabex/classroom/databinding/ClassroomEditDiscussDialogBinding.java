/*
 * Declares the views and two bindable inputs of the discussion-input dialog layout, leaving the
 * work of turning those inputs into view state to a subclass. The five view references are fixed
 * at construction and exposed as final fields. mClickable and mGag hold the last values passed to
 * the abstract setters and are returned by the getters. Static inflate and bind methods create or
 * attach a binding for the classroom_edit_discuss_dialog layout; the overloads without a component
 * use DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.classroom.R;
import com.galtabex.classroom.view.widget.KcEdittext;

public abstract class ClassroomEditDiscussDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView bannedTextView;

  @NonNull
  public final KcEdittext editText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView sendButton;

  /**
   * Boxed, so it can be null; getClickable returns null until a value is set.
   */
  @Bindable
  protected Boolean mClickable;

  /**
   * Primitive, so it reads false before setGag is first called.
   */
  @Bindable
  protected boolean mGag;

  protected ClassroomEditDiscussDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bannedTextView, KcEdittext editText, ImageView image,
      LinearLayout rootView, TextView sendButton) {
    // _localFieldCount is the number of observable fields the base class tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannedTextView = bannedTextView;
    this.editText = editText;
    this.image = image;
    this.rootView = rootView;
    this.sendButton = sendButton;
  }

  /**
   * The subclass stores the value and schedules a refresh of the send button.
   */
  public abstract void setClickable(@Nullable Boolean clickable);

  @Nullable
  public Boolean getClickable() {
    return mClickable;
  }

  /**
   * The subclass stores the value and schedules a refresh of the banned text and edit text.
   */
  public abstract void setGag(boolean gag);

  public boolean getGag() {
    return mGag;
  }

  @NonNull
  public static ClassroomEditDiscussDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ClassroomEditDiscussDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root (attaching it when attachToRoot is true) and
    // returns the binding built for that layout.
    return ViewDataBinding.<ClassroomEditDiscussDialogBinding>inflateInternal(inflater, R.layout.classroom_edit_discuss_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ClassroomEditDiscussDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ClassroomEditDiscussDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ClassroomEditDiscussDialogBinding>inflateInternal(inflater, R.layout.classroom_edit_discuss_dialog, null, false, component);
  }

  public static ClassroomEditDiscussDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ClassroomEditDiscussDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from classroom_edit_discuss_dialog.
    return (ClassroomEditDiscussDialogBinding)bind(component, view, R.layout.classroom_edit_discuss_dialog);
  }
}
