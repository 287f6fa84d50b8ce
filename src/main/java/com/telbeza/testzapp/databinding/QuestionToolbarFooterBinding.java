/*
 * Binds the question_toolbar_footer layout, whose views are inflated straight into a parent the
 * caller supplies, and exposes its Toolbar and LinearLayout as fields. inflate puts the layout
 * into the parent and then calls bind on that parent, so the binding's root is the parent itself,
 * not a new view.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

public final class QuestionToolbarFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbarFooter;

  @NonNull
  public final LinearLayout toolbarFooterLayout;

  private QuestionToolbarFooterBinding(@NonNull View rootView, @NonNull Toolbar toolbarFooter,
      @NonNull LinearLayout toolbarFooterLayout) {
    this.rootView = rootView;
    this.toolbarFooter = toolbarFooter;
    this.toolbarFooterLayout = toolbarFooterLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionToolbarFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here. Without a parent the
    // inflated views would have nowhere to go, and bind would have nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the layout's views to parent. That
    // is why bind is run on parent and not on a returned view.
    inflater.inflate(R.layout.question_toolbar_footer, parent);
    return bind(parent);
  }

  @NonNull
  public static QuestionToolbarFooterBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.toolbar_footer;
      Toolbar toolbarFooter = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFooter == null) {
        break missingId;
      }

      id = R.id.toolbar_footer_layout;
      LinearLayout toolbarFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFooterLayout == null) {
        break missingId;
      }

      return new QuestionToolbarFooterBinding(rootView, toolbarFooter, toolbarFooterLayout);
    }
    // id still holds the last id tried. For example, if the toolbar was found but
    // toolbar_footer_layout was not, id is R.id.toolbar_footer_layout, and getResourceName turns
    // it into a name like package:id/toolbar_footer_layout for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
