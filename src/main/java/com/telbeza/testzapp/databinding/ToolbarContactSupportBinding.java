/*
 * Binds a toolbar layout that is inflated straight into an existing parent, so the parent itself
 * becomes the root. inflate adds the layout's views to the parent and then calls bind on the
 * parent. bind looks up five required child views by id in a fixed order and throws as soon as one
 * is absent, naming its resource.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

public final class ToolbarContactSupportBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was handed to bind, not a view from the
   * layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbarFeedback;

  @NonNull
  public final LinearLayout toolbarFooterLayout;

  @NonNull
  public final Button topLeftButton;

  @NonNull
  public final Button topRightButton;

  @NonNull
  public final TextView topicTitle;

  private ToolbarContactSupportBinding(@NonNull View rootView, @NonNull Toolbar toolbarFeedback,
      @NonNull LinearLayout toolbarFooterLayout, @NonNull Button topLeftButton,
      @NonNull Button topRightButton, @NonNull TextView topicTitle) {
    this.rootView = rootView;
    this.toolbarFeedback = toolbarFeedback;
    this.toolbarFooterLayout = toolbarFooterLayout;
    this.topLeftButton = topLeftButton;
    this.topRightButton = topRightButton;
    this.topicTitle = topicTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarContactSupportBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent immediately, which is why
    // bind receives parent rather than an inflated root.
    inflater.inflate(R.layout.toolbar_contact_support, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolbarContactSupportBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it still holds the missing one. For example,
    // if toolbar_feedback is found but toolbar_footer_layout is not, the message names
    // toolbar_footer_layout and later ids are never checked.
    missingId: {
      id = R.id.toolbar_feedback;
      Toolbar toolbarFeedback = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFeedback == null) {
        break missingId;
      }

      id = R.id.toolbar_footer_layout;
      LinearLayout toolbarFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFooterLayout == null) {
        break missingId;
      }

      id = R.id.top_left_button;
      Button topLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (topLeftButton == null) {
        break missingId;
      }

      id = R.id.top_right_button;
      Button topRightButton = ViewBindings.findChildViewById(rootView, id);
      if (topRightButton == null) {
        break missingId;
      }

      id = R.id.topic_title;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      return new ToolbarContactSupportBinding((View) rootView, toolbarFeedback, toolbarFooterLayout,
          topLeftButton, topRightButton, topicTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
