/*
 * Binds a layout whose content is inflated directly into a required parent, exposing an ImageView
 * with id close and a RecyclerView with id recyclerView. Unlike a detached inflate, the root held
 * by the binding is the parent itself, so getRoot returns that parent.
 */
package com.galtabex.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galtabex.classroom.R;

public final class ClassroomOutlineLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView recyclerView;

  private ClassroomOutlineLayoutBinding(@NonNull View rootView, @NonNull ImageView close,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.close = close;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomOutlineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check throws NullPointerException with the message parent before any
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the layout's views to parent, so
    // bind then searches from parent and stores it as the root.
    inflater.inflate(R.layout.classroom_outline_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ClassroomOutlineLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      ImageView close = rootView.findViewById(R.id.close);
      if (close == null) {
        missingId = "close";
        break missingId;
      }
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        missingId = "recyclerView";
        break missingId;
      }
      return new ClassroomOutlineLayoutBinding(rootView, close, recyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
