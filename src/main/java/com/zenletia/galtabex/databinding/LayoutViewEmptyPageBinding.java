/*
 * Binds an empty-page layout whose views are driven by a Flag variable. Callers pass a Flag
 * through setFlag; the implementing subclass stores it in mFlag and schedules a rebind, which
 * updates the logo, the two message texts and the page visibility from the Flag's fields. The
 * static inflate and bind methods create instances from this layout's id, using the default
 * component when none is given.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.lesson.lessondetail.ui.adapter.Flag;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public abstract class LayoutViewEmptyPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView innerEmptyPageLogo;

  @NonNull
  public final TextView innerEmptyPageMessageDown;

  @NonNull
  public final TextView innerEmptyPageMessageUp;

  /**
   * A pull-to-refresh frame class from the cube views library, held like the other views as a
   * final reference.
   */
  @NonNull
  public final PtrClassicFrameLayout innerEmptyPagePtrFrame;

  @NonNull
  public final TextView tvToMyCourse;

  /**
   * Holds the last Flag passed to setFlag; the rebind in the concrete subclass reads this field,
   * and it stays null until a value is set.
   */
  @Bindable
  protected Flag mFlag;

  /**
   * The subclass supplies these views from mapped binding slots in this parameter order, so the
   * two must change together.
   */
  protected LayoutViewEmptyPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView innerEmptyPageLogo, TextView innerEmptyPageMessageDown,
      TextView innerEmptyPageMessageUp, PtrClassicFrameLayout innerEmptyPagePtrFrame,
      TextView tvToMyCourse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.innerEmptyPageLogo = innerEmptyPageLogo;
    this.innerEmptyPageMessageDown = innerEmptyPageMessageDown;
    this.innerEmptyPageMessageUp = innerEmptyPageMessageUp;
    this.innerEmptyPagePtrFrame = innerEmptyPagePtrFrame;
    this.tvToMyCourse = tvToMyCourse;
  }

  /**
   * Implementations must store the value in mFlag and mark the binding dirty so the next rebind
   * applies it.
   */
  public abstract void setFlag(@Nullable Flag flag);

  @Nullable
  public Flag getFlag() {
    // Returns the stored Flag, or null if setFlag has not run or was given null.
    return mFlag;
  }

  @NonNull
  public static LayoutViewEmptyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutViewEmptyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutViewEmptyPageBinding>inflateInternal(inflater, R.layout.layout_view_empty_page, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutViewEmptyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutViewEmptyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root has no parent until the caller attaches it.
    return ViewDataBinding.<LayoutViewEmptyPageBinding>inflateInternal(inflater, R.layout.layout_view_empty_page, null, false, component);
  }

  public static LayoutViewEmptyPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutViewEmptyPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting assumes view is the root of this layout.
    return (LayoutViewEmptyPageBinding)bind(component, view, R.layout.layout_view_empty_page);
  }
}
