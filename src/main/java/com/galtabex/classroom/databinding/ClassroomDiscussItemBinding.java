/*
 * Declares the data-binding contract for one discussion message row in the classroom_discuss_item
 * layout. The row has four views and five bindable inputs: a time string, a role number, a user
 * name, the message text and a show-time flag. Each input is written only through its abstract
 * setter, which a concrete subclass implements, and is read back through the matching getter.
 * Instances come from the inflate overloads or from bind on an existing view, and all of them pass
 * this layout's id to ViewDataBinding.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtabex.classroom.R;

public abstract class ClassroomDiscussItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout messageItem;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView roleTextView;

  @NonNull
  public final TextView userNameTextView;

  /**
   * Every bindable input uses a reference type, so each one is null until its setter is called and
   * can be set back to null.
   */
  @Bindable
  protected String mCtime;

  @Bindable
  protected Integer mRole;

  @Bindable
  protected String mUserName;

  @Bindable
  protected String mText;

  @Bindable
  protected Boolean mShowTime;

  /**
   * The views are passed in already resolved, so this constructor only stores them.
   */
  protected ClassroomDiscussItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout messageItem, TextView messageTextView, TextView roleTextView,
      TextView userNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageItem = messageItem;
    this.messageTextView = messageTextView;
    this.roleTextView = roleTextView;
    this.userNameTextView = userNameTextView;
  }

  /**
   * Each input has its own setter, and none is implemented in this class, so a caller filling a
   * row calls each setter it needs.
   */
  public abstract void setCtime(@Nullable String ctime);

  public abstract void setRole(@Nullable Integer role);

  public abstract void setUserName(@Nullable String userName);

  public abstract void setText(@Nullable String text);

  public abstract void setShowTime(@Nullable Boolean showTime);

  @Nullable
  public String getCtime() {
    return mCtime;
  }

  @Nullable
  public Integer getRole() {
    return mRole;
  }

  @Nullable
  public String getUserName() {
    return mUserName;
  }

  @Nullable
  public String getText() {
    return mText;
  }

  /**
   * Returns a Boolean rather than a boolean, so callers that unbox it must handle null before
   * setShowTime is first called.
   */
  @Nullable
  public Boolean getShowTime() {
    return mShowTime;
  }

  @NonNull
  public static ClassroomDiscussItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component variant; the deprecated overload below does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ClassroomDiscussItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ClassroomDiscussItemBinding>inflateInternal(inflater, R.layout.classroom_discuss_item, root, attachToRoot, component);
  }

  @NonNull
  public static ClassroomDiscussItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ClassroomDiscussItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving the caller to attach the root.
    return ViewDataBinding.<ClassroomDiscussItemBinding>inflateInternal(inflater, R.layout.classroom_discuss_item, null, false, component);
  }

  public static ClassroomDiscussItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ClassroomDiscussItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for a view that was inflated from this layout id.
    return (ClassroomDiscussItemBinding)bind(component, view, R.layout.classroom_discuss_item);
  }
}
