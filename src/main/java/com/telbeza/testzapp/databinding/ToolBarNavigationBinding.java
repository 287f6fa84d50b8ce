/*
 * Binds a layout whose root is an appcompat Toolbar and exposes that Toolbar twice, through
 * getRoot and through the public toolbar field. Inflation follows the usual path: inflate
 * unattached, optionally add to the parent, then call bind.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.telbeza.testzapp.R;

public final class ToolBarNavigationBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Despite the Nullable mark, bind is the only caller of the private constructor and always sets
   * this to the root itself.
   */
  @Nullable
  public final Toolbar toolbar;

  private ToolBarNavigationBinding(@NonNull Toolbar rootView, @Nullable Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tool_bar_navigation, parent, false);
    // A true value here requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarNavigationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Toolbar toolbar = (Toolbar) rootView;

    return new ToolBarNavigationBinding((Toolbar) rootView, toolbar);
  }
}
