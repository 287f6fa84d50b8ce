/*
 * Binds the spinner_profession_nothing_selected layout, a single TextView that acts as both the
 * root and the text1 field. Callers can inflate a detached copy, inflate and attach it to a
 * parent, or wrap a view they already have with bind. All three paths return the same kind of
 * binding over that one view.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telbeza.testzapp.R;

public final class SpinnerProfessionNothingSelectedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SpinnerProfessionNothingSelectedBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerProfessionNothingSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerProfessionNothingSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_profession_nothing_selected, parent, false);
    // With attachToParent false, parent only shapes layout params and the caller must add the
    // root. With true, the view is added here, so parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerProfessionNothingSelectedBinding bind(@NonNull View rootView) {
    // Annotations do not stop a null at runtime, so this check gives an explicit
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search is needed because the root is the text view itself. A non-TextView root
    // fails with ClassCastException.
    TextView text1 = (TextView) rootView;

    return new SpinnerProfessionNothingSelectedBinding((TextView) rootView, text1);
  }
}
