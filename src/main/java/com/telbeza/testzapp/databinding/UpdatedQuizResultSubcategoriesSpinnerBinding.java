/*
 * Wraps a layout whose root is a RelativeLayout and exposes no child views, only the root. Both
 * inflate overloads end in bind. The view is inflated without attaching, then added to the parent
 * only when attachToParent is true.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telbeza.testzapp.R;

public final class UpdatedQuizResultSubcategoriesSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private UpdatedQuizResultSubcategoriesSpinnerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdatedQuizResultSubcategoriesSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdatedQuizResultSubcategoriesSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.updated_quiz_result_subcategories_spinner, parent, false);
    // A null parent with true here throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdatedQuizResultSubcategoriesSpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RelativeLayout throws ClassCastException.
    return new UpdatedQuizResultSubcategoriesSpinnerBinding((RelativeLayout) rootView);
  }
}
