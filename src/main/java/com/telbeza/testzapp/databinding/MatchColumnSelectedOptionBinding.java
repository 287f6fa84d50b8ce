/*
 * Wraps the root ConstraintLayout of the match_column_selected_option layout. Callers inflate the
 * layout or hand in an existing view, and get that view back through getRoot. No child views are
 * looked up, so the binding holds only the root.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telbeza.testzapp.R;

public final class MatchColumnSelectedOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MatchColumnSelectedOptionBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchColumnSelectedOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchColumnSelectedOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false, so parent only supplies layout params
    // here. The view is added below only on request, and a caller passing true must also pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.match_column_selected_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchColumnSelectedOptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the view passed in is not a ConstraintLayout, this cast throws ClassCastException.
    return new MatchColumnSelectedOptionBinding((ConstraintLayout) rootView);
  }
}
