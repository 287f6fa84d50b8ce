/*
 * Binds a header layout that is inflated directly into a caller-supplied parent. It holds the
 * custom TestzappHeaderToolbar plus a back ImageView and a label TextView found beneath that
 * parent. inflate requires a non-null parent, adds the layout's views to it and binds the parent,
 * so getRoot returns that parent. bind fails with NullPointerException naming the first required
 * id it cannot find.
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

public final class ToolbarHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TestzappHeaderToolbar layoutHeaderOuter;

  @NonNull
  public final ImageView toolbarHeaderBack;

  @NonNull
  public final TextView toolbarHeaderLabel;

  private ToolbarHeaderBinding(@NonNull View rootView,
      @NonNull TestzappHeaderToolbar layoutHeaderOuter, @NonNull ImageView toolbarHeaderBack,
      @NonNull TextView toolbarHeaderLabel) {
    this.rootView = rootView;
    this.layoutHeaderOuter = layoutHeaderOuter;
    this.toolbarHeaderBack = toolbarHeaderBack;
    this.toolbarHeaderLabel = toolbarHeaderLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent attaches the views at once; bind then searches the parent for them.
    inflater.inflate(R.layout.toolbar_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolbarHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run outer header, then back image, then label. If only the label were absent, id
    // would hold toolbar_header_label when the block is left, and that name would appear in the
    // exception.
    missingId: {
      id = R.id.layout_header_outer;
      TestzappHeaderToolbar layoutHeaderOuter = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderOuter == null) {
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

      return new ToolbarHeaderBinding(rootView, layoutHeaderOuter, toolbarHeaderBack,
          toolbarHeaderLabel);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
