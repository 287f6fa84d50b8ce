/*
 * Binds the question_toolbar_header layout, inflated directly into a caller-supplied parent, and
 * exposes its ten child views as final fields. These are the custom TestzappHeaderToolbar, a
 * progress bar, a bookmark ToggleButton, three ImageViews, three TextViews and one RelativeLayout.
 * inflate adds the layout's views to the parent and then hands the parent to bind. bind resolves
 * each id in turn, and it either returns a fully populated binding or throws naming the first
 * absent id.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.component.TestzappHeaderToolbar;

public final class QuestionToolbarHeaderBinding implements ViewBinding {
  /**
   * This is the view passed to bind. After inflate it is the caller's parent ViewGroup, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * The view with this id must be a TestzappHeaderToolbar. A plain Toolbar or other class under
   * the same id fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final TestzappHeaderToolbar layoutHeaderOuter;

  @NonNull
  public final TextView questionsLeftTextView;

  @NonNull
  public final RelativeLayout reviewProgressShortcutIcon;

  @NonNull
  public final ImageView shareShortcut;

  @NonNull
  public final ProgressBar studyGoalProgressBar;

  @NonNull
  public final ImageView studyGoalReachedImageview;

  @NonNull
  public final ImageView toolbarHeaderBack;

  @NonNull
  public final ToggleButton toolbarHeaderBookmark;

  @NonNull
  public final TextView toolbarHeaderLabel;

  @NonNull
  public final TextView toolbarHeaderPause;

  /**
   * Callers cannot construct the binding directly. Only bind calls this constructor, after every
   * view has been found, and its argument order must match the parameters because several share a
   * type, such as the three ImageViews and three TextViews.
   */
  private QuestionToolbarHeaderBinding(@NonNull View rootView,
      @NonNull TestzappHeaderToolbar layoutHeaderOuter, @NonNull TextView questionsLeftTextView,
      @NonNull RelativeLayout reviewProgressShortcutIcon, @NonNull ImageView shareShortcut,
      @NonNull ProgressBar studyGoalProgressBar, @NonNull ImageView studyGoalReachedImageview,
      @NonNull ImageView toolbarHeaderBack, @NonNull ToggleButton toolbarHeaderBookmark,
      @NonNull TextView toolbarHeaderLabel, @NonNull TextView toolbarHeaderPause) {
    this.rootView = rootView;
    this.layoutHeaderOuter = layoutHeaderOuter;
    this.questionsLeftTextView = questionsLeftTextView;
    this.reviewProgressShortcutIcon = reviewProgressShortcutIcon;
    this.shareShortcut = shareShortcut;
    this.studyGoalProgressBar = studyGoalProgressBar;
    this.studyGoalReachedImageview = studyGoalReachedImageview;
    this.toolbarHeaderBack = toolbarHeaderBack;
    this.toolbarHeaderBookmark = toolbarHeaderBookmark;
    this.toolbarHeaderLabel = toolbarHeaderLabel;
    this.toolbarHeaderPause = toolbarHeaderPause;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionToolbarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull gives no runtime guarantee, so a null parent is rejected before inflation. The
    // layout's views are attached to the parent and cannot exist without it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is given as the root, the layout's views become children of parent. The
    // binding is therefore built on parent, and inflate's return value is not needed.
    inflater.inflate(R.layout.question_toolbar_header, parent);
    return bind(parent);
  }

  @NonNull
  public static QuestionToolbarHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it still identifies the view that was
      // not found. Lookups stop at the first failure.
      id = R.id.layout_header_outer;
      TestzappHeaderToolbar layoutHeaderOuter = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderOuter == null) {
        break missingId;
      }

      id = R.id.questionsLeftTextView;
      TextView questionsLeftTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionsLeftTextView == null) {
        break missingId;
      }

      id = R.id.reviewProgressShortcutIcon;
      RelativeLayout reviewProgressShortcutIcon = ViewBindings.findChildViewById(rootView, id);
      if (reviewProgressShortcutIcon == null) {
        break missingId;
      }

      id = R.id.shareShortcut;
      ImageView shareShortcut = ViewBindings.findChildViewById(rootView, id);
      if (shareShortcut == null) {
        break missingId;
      }

      id = R.id.studyGoalProgressBar;
      ProgressBar studyGoalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (studyGoalProgressBar == null) {
        break missingId;
      }

      id = R.id.studyGoalReachedImageview;
      ImageView studyGoalReachedImageview = ViewBindings.findChildViewById(rootView, id);
      if (studyGoalReachedImageview == null) {
        break missingId;
      }

      id = R.id.toolbar_header_back;
      ImageView toolbarHeaderBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeaderBack == null) {
        break missingId;
      }

      id = R.id.toolbar_header_bookmark;
      // The result is cast to ToggleButton at this assignment. A different view class under this
      // id raises ClassCastException, not the missing-view error.
      ToggleButton toolbarHeaderBookmark = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeaderBookmark == null) {
        break missingId;
      }

      id = R.id.toolbar_header_label;
      TextView toolbarHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeaderLabel == null) {
        break missingId;
      }

      id = R.id.toolbar_header_pause;
      TextView toolbarHeaderPause = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeaderPause == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The arguments are in constructor order.
      return new QuestionToolbarHeaderBinding(rootView, layoutHeaderOuter, questionsLeftTextView,
          reviewProgressShortcutIcon, shareShortcut, studyGoalProgressBar,
          studyGoalReachedImageview, toolbarHeaderBack, toolbarHeaderBookmark, toolbarHeaderLabel,
          toolbarHeaderPause);
    }
    // For example, if only toolbar_header_pause is missing, nine lookups succeed and id is
    // R.id.toolbar_header_pause. getResourceName gives a name like
    // package:id/toolbar_header_pause, which ends the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
