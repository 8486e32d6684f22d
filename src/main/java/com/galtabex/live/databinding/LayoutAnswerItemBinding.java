/*
 * Typed handle for the layout_answer_item row. It exposes the select-count text view and keeps
 * three bindable values: a selected flag, the row text and the select count as a string. Each
 * value is read through a plain getter and written through an abstract setter that a concrete
 * subclass implements to refresh the views. Inflation goes through the layout's resource id, and
 * bind attaches to a view already inflated from that same layout.
 */
package com.galtabex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.live.R;

public abstract class LayoutAnswerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView selectCountFlag;

  @Bindable
  protected boolean mSelected;

  @Bindable
  protected String mText;

  /**
   * Held as a String rather than a number, so callers format the count before setting it; the
   * setter accepts null.
   */
  @Bindable
  protected String mSelectCount;

  protected LayoutAnswerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView selectCountFlag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectCountFlag = selectCountFlag;
  }

  public abstract void setSelected(boolean item);

  public boolean getSelected() {
    return mSelected;
  }

  public abstract void setText(@Nullable String item);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setSelectCount(@Nullable String item);

  @Nullable
  public String getSelectCount() {
    return mSelectCount;
  }

  @NonNull
  public static LayoutAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutAnswerItemBinding>inflateInternal(inflater, R.layout.layout_answer_item, null, false, component);
  }

  @NonNull
  public static LayoutAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends its layout parameters and the row is returned
    // unattached, leaving placement to the caller.
    return ViewDataBinding.<LayoutAnswerItemBinding>inflateInternal(inflater, R.layout.layout_answer_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAnswerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAnswerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from layout_answer_item, the layout id passed
    // here.
    return (LayoutAnswerItemBinding)bind(component, view, R.layout.layout_answer_item);
  }
}
