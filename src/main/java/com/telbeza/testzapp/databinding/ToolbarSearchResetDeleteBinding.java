/*
 * Binds a header layout with search, filter, reset and delete icons, inflated directly into a
 * parent that then serves as the root. inflate attaches the layout's views to the parent and binds
 * it. bind resolves seven required views in a fixed order and stops at the first one missing. The
 * header toolbar, back image and label ids are the same names looked up by ToolbarHeaderBinding,
 * alongside four extra ImageViews.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.component.TestzappHeaderToolbar;

public final class ToolbarSearchResetDeleteBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView deleteQuiz;

  @NonNull
  public final ImageView filterQuestionsImageView;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final TestzappHeaderToolbar layoutHeaderOuter;

  @NonNull
  public final ImageView resetImageView;

  @NonNull
  public final ImageView toolbarHeaderBack;

  @NonNull
  public final TextView toolbarHeaderLabel;

  private ToolbarSearchResetDeleteBinding(@NonNull View rootView, @NonNull ImageView deleteQuiz,
      @NonNull ImageView filterQuestionsImageView, @NonNull ImageView imgSearch,
      @NonNull TestzappHeaderToolbar layoutHeaderOuter, @NonNull ImageView resetImageView,
      @NonNull ImageView toolbarHeaderBack, @NonNull TextView toolbarHeaderLabel) {
    this.rootView = rootView;
    this.deleteQuiz = deleteQuiz;
    this.filterQuestionsImageView = filterQuestionsImageView;
    this.imgSearch = imgSearch;
    this.layoutHeaderOuter = layoutHeaderOuter;
    this.resetImageView = resetImageView;
    this.toolbarHeaderBack = toolbarHeaderBack;
    this.toolbarHeaderLabel = toolbarHeaderLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSearchResetDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation does not enforce itself, so a null parent is rejected here by name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.toolbar_search_reset_delete, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolbarSearchResetDeleteBinding bind(@NonNull View rootView) {
    int id;
    // Checks run delete, filter, search, header toolbar, reset, back, label, and with every view
    // present the block returns. Otherwise id keeps the first absent one; for example, a missing
    // resetImageView after four successful lookups leaves id at R.id.resetImageView.
    missingId: {
      id = R.id.delete_quiz;
      ImageView deleteQuiz = ViewBindings.findChildViewById(rootView, id);
      if (deleteQuiz == null) {
        break missingId;
      }

      id = R.id.filterQuestionsImageView;
      ImageView filterQuestionsImageView = ViewBindings.findChildViewById(rootView, id);
      if (filterQuestionsImageView == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.layout_header_outer;
      TestzappHeaderToolbar layoutHeaderOuter = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderOuter == null) {
        break missingId;
      }

      id = R.id.resetImageView;
      ImageView resetImageView = ViewBindings.findChildViewById(rootView, id);
      if (resetImageView == null) {
        break missingId;
      }

      id = R.id.toolbar_header_back;
      ImageView toolbarHeaderBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeaderBack == null) {
        break missingId;
      }

      id = R.id.toolbar_header_label;
      TextView toolbarHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeaderLabel == null) {
        break missingId;
      }

      return new ToolbarSearchResetDeleteBinding(rootView, deleteQuiz, filterQuestionsImageView,
          imgSearch, layoutHeaderOuter, resetImageView, toolbarHeaderBack, toolbarHeaderLabel);
    }
    // The exception message is the fixed prefix followed by the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
