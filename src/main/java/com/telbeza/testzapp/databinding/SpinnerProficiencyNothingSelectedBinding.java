/*
 * Binds the spinner_proficiency_nothing_selected layout, which consists of one TextView. text1 and
 * getRoot therefore return that same view. inflate produces the view detached, attaching it to a
 * parent only on request, and both overloads finish in bind, which checks the view for null and
 * casts it to TextView.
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

public final class SpinnerProficiencyNothingSelectedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SpinnerProficiencyNothingSelectedBinding(@NonNull TextView rootView,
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
  public static SpinnerProficiencyNothingSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerProficiencyNothingSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_proficiency_nothing_selected, parent, false);
    // The inflater never attaches the view itself. This branch adds it only when attachToParent is
    // true, and that case needs a non-null parent or the call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerProficiencyNothingSelectedBinding bind(@NonNull View rootView) {
    // Rejects a null view explicitly, because the @NonNull annotation is not checked when the code
    // runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the text view. If it is not a TextView or a subclass, the cast throws
    // ClassCastException.
    TextView text1 = (TextView) rootView;

    return new SpinnerProficiencyNothingSelectedBinding((TextView) rootView, text1);
  }
}
