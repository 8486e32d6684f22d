/*
 * Declares the typed binding for the common title bar layout. It holds eight view references fixed
 * at construction and one bindable TitleInfo, which the implementing class turns into images,
 * texts, colours and visibilities. The inflate and bind overloads without a component argument
 * call the overloads that take one, passing DataBindingUtil.getDefaultComponent(). Those overloads
 * let the data-binding library inflate or bind R.layout.view_common_title_layout and cast the
 * result to this type.
 */
package com.zenletia.galtabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.ui.BaseDatabindingActivity;

public abstract class ViewCommonTitleLayoutBinding extends ViewDataBinding {

  /**
   * Set only through setTitleData in the subclass and returned unchanged by getTitleData; it is
   * null until set.
   */
  @Bindable
  protected BaseDatabindingActivity.TitleInfo mTitleData;
  @NonNull
  public final android.widget.ImageView backBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView download;


  @NonNull
  public final android.widget.LinearLayout publicBackLl;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleContainer;

  /**
   * The views arrive in the order backBtn, closeBtn, download, publicBackLl, share, text, title,
   * titleContainer. Several share a type, so a swapped argument would still compile and the fields
   * would point at the wrong views.
   */
  protected ViewCommonTitleLayoutBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount,
      ImageView backBtn, ImageView closeBtn, ImageView download, LinearLayout publicBackLl,
      ImageView share, TextView text, TextView title, RelativeLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.closeBtn = closeBtn;
    this.download = download;
    this.publicBackLl = publicBackLl;
    this.share = share;
    this.text = text;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  public abstract void setTitleData(
      @Nullable com.zenletia.galtabex.common.ui.BaseDatabindingActivity.TitleInfo TitleData);

  @Nullable
  public com.zenletia.galtabex.common.ui.BaseDatabindingActivity.TitleInfo getTitleData() {
    return mTitleData;
  }

  /**
   * When attachToRoot is false, root only provides layout parameters and the returned view is left
   * unattached.
   */
  @NonNull
  public static ViewCommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewCommonTitleLayoutBinding) ViewDataBinding
        .inflateInternal(inflater, R.layout.view_common_title_layout, root, attachToRoot,
            bindingComponent);
  }

  @NonNull
  public static ViewCommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the root's layout parameters are not resolved against one, and the
   * caller must attach the view.
   */
  @NonNull
  @Deprecated
  public static ViewCommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ViewCommonTitleLayoutBinding) ViewDataBinding
        .inflateInternal(inflater, R.layout.view_common_title_layout, null, false, bindingComponent);
  }

  @NonNull
  public static ViewCommonTitleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that is already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  @Deprecated
  public static ViewCommonTitleLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewCommonTitleLayoutBinding) bind(component, view, R.layout.view_common_title_layout);
  }
}
