/*
 * Binds the question_toolbar_footer_new layout, inflated straight into a caller-supplied parent,
 * and holds typed references to its twenty child views: six TextViews, twelve RelativeLayouts, one
 * ImageView and one Toolbar. Building the footer goes through inflate; views already in place go
 * through bind. Both paths end in bind, which resolves every id beneath the root before it
 * constructs the object. Once built, every field is final and has been checked non-null, so
 * consumers can read the fields without further lookups or null checks.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

public final class QuestionToolbarFooterNewBinding implements ViewBinding {
  /**
   * This is the view bind was called with. When the binding comes from inflate, it is the caller's
   * parent ViewGroup, not a view belonging to this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout challengeAFriendFooter;

  @NonNull
  public final RelativeLayout challengeAFriendImage;

  @NonNull
  public final TextView challengeAFriendText;

  @NonNull
  public final ImageView expertDrawableOrSubmit;

  @NonNull
  public final RelativeLayout expertDrawableRl;

  @NonNull
  public final TextView gradeBtn;

  @NonNull
  public final RelativeLayout gradeBtnRL;

  @NonNull
  public final RelativeLayout gradeVector;

  @NonNull
  public final RelativeLayout nextQuestion;

  @NonNull
  public final RelativeLayout nextQuestionImage;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final RelativeLayout prevQuestion;

  @NonNull
  public final RelativeLayout prevQuestionImage;

  @NonNull
  public final TextView previousText;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final RelativeLayout skipBtnRL;

  @NonNull
  public final RelativeLayout skipVector;

  @NonNull
  public final TextView submit;

  @NonNull
  public final RelativeLayout submitSection;

  @NonNull
  public final Toolbar toolbarFooterNew;

  /**
   * The constructor is private so that instances come only from bind, which has already found
   * every argument. Many parameters share a type, such as twelve RelativeLayouts and six
   * TextViews, so a reordered argument in the call at the end of bind would still compile but
   * would wire the wrong view to a field.
   */
  private QuestionToolbarFooterNewBinding(@NonNull View rootView,
      @NonNull RelativeLayout challengeAFriendFooter,
      @NonNull RelativeLayout challengeAFriendImage, @NonNull TextView challengeAFriendText,
      @NonNull ImageView expertDrawableOrSubmit, @NonNull RelativeLayout expertDrawableRl,
      @NonNull TextView gradeBtn, @NonNull RelativeLayout gradeBtnRL,
      @NonNull RelativeLayout gradeVector, @NonNull RelativeLayout nextQuestion,
      @NonNull RelativeLayout nextQuestionImage, @NonNull TextView nextText,
      @NonNull RelativeLayout prevQuestion, @NonNull RelativeLayout prevQuestionImage,
      @NonNull TextView previousText, @NonNull TextView skipBtn,
      @NonNull RelativeLayout skipBtnRL, @NonNull RelativeLayout skipVector,
      @NonNull TextView submit, @NonNull RelativeLayout submitSection,
      @NonNull Toolbar toolbarFooterNew) {
    this.rootView = rootView;
    this.challengeAFriendFooter = challengeAFriendFooter;
    this.challengeAFriendImage = challengeAFriendImage;
    this.challengeAFriendText = challengeAFriendText;
    this.expertDrawableOrSubmit = expertDrawableOrSubmit;
    this.expertDrawableRl = expertDrawableRl;
    this.gradeBtn = gradeBtn;
    this.gradeBtnRL = gradeBtnRL;
    this.gradeVector = gradeVector;
    this.nextQuestion = nextQuestion;
    this.nextQuestionImage = nextQuestionImage;
    this.nextText = nextText;
    this.prevQuestion = prevQuestion;
    this.prevQuestionImage = prevQuestionImage;
    this.previousText = previousText;
    this.skipBtn = skipBtn;
    this.skipBtnRL = skipBtnRL;
    this.skipVector = skipVector;
    this.submit = submit;
    this.submitSection = submitSection;
    this.toolbarFooterNew = toolbarFooterNew;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view given to bind. After inflate, that is the parent container itself, so
    // anything done to the root is done to the caller's parent.
    return rootView;
  }

  @NonNull
  public static QuestionToolbarFooterNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not checked at runtime, so this explicit check turns a null parent into a
    // NullPointerException naming the argument. Without it, the failure would come later from
    // inside inflation or lookup.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. bind then searches parent
    // for them, and the binding's root is parent.
    inflater.inflate(R.layout.question_toolbar_footer_new, parent);
    return bind(parent);
  }

  /**
   * Works both for the inflate path and for views that are already on screen. rootView must
   * contain all twenty ids beneath it, or a NullPointerException is thrown and no binding is
   * returned.
   */
  @NonNull
  public static QuestionToolbarFooterNewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // The ids are resolved in a fixed order. id is reassigned before each search, so a break
      // leaves it pointing at the view that failed, and no later lookups run.
      id = R.id.challengeAFriendFooter;
      RelativeLayout challengeAFriendFooter = ViewBindings.findChildViewById(rootView, id);
      if (challengeAFriendFooter == null) {
        break missingId;
      }

      id = R.id.challengeAFriendImage;
      RelativeLayout challengeAFriendImage = ViewBindings.findChildViewById(rootView, id);
      if (challengeAFriendImage == null) {
        break missingId;
      }

      id = R.id.challengeAFriendText;
      TextView challengeAFriendText = ViewBindings.findChildViewById(rootView, id);
      if (challengeAFriendText == null) {
        break missingId;
      }

      id = R.id.expert_drawable_or_submit;
      // findChildViewById is generic and the result is cast to the declared type at this call. A
      // view with this id but a different class fails with ClassCastException, not with the
      // missing-view error below.
      ImageView expertDrawableOrSubmit = ViewBindings.findChildViewById(rootView, id);
      if (expertDrawableOrSubmit == null) {
        break missingId;
      }

      id = R.id.expert_drawable_rl;
      RelativeLayout expertDrawableRl = ViewBindings.findChildViewById(rootView, id);
      if (expertDrawableRl == null) {
        break missingId;
      }

      id = R.id.grade_btn;
      TextView gradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (gradeBtn == null) {
        break missingId;
      }

      id = R.id.grade_btn_RL;
      RelativeLayout gradeBtnRL = ViewBindings.findChildViewById(rootView, id);
      if (gradeBtnRL == null) {
        break missingId;
      }

      id = R.id.grade_vector;
      RelativeLayout gradeVector = ViewBindings.findChildViewById(rootView, id);
      if (gradeVector == null) {
        break missingId;
      }

      id = R.id.next_question;
      RelativeLayout nextQuestion = ViewBindings.findChildViewById(rootView, id);
      if (nextQuestion == null) {
        break missingId;
      }

      id = R.id.next_question_image;
      RelativeLayout nextQuestionImage = ViewBindings.findChildViewById(rootView, id);
      if (nextQuestionImage == null) {
        break missingId;
      }

      id = R.id.nextText;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.prev_question;
      RelativeLayout prevQuestion = ViewBindings.findChildViewById(rootView, id);
      if (prevQuestion == null) {
        break missingId;
      }

      id = R.id.prev_question_image;
      RelativeLayout prevQuestionImage = ViewBindings.findChildViewById(rootView, id);
      if (prevQuestionImage == null) {
        break missingId;
      }

      id = R.id.previousText;
      TextView previousText = ViewBindings.findChildViewById(rootView, id);
      if (previousText == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      TextView skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.skip_btn_RL;
      RelativeLayout skipBtnRL = ViewBindings.findChildViewById(rootView, id);
      if (skipBtnRL == null) {
        break missingId;
      }

      id = R.id.skip_vector;
      RelativeLayout skipVector = ViewBindings.findChildViewById(rootView, id);
      if (skipVector == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.submitSection;
      RelativeLayout submitSection = ViewBindings.findChildViewById(rootView, id);
      if (submitSection == null) {
        break missingId;
      }

      id = R.id.toolbar_footer_new;
      // This is the last lookup. Reaching the return below means all twenty views were found.
      Toolbar toolbarFooterNew = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFooterNew == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. This line is the only
      // place the class is instantiated.
      return new QuestionToolbarFooterNewBinding(rootView, challengeAFriendFooter,
          challengeAFriendImage, challengeAFriendText, expertDrawableOrSubmit, expertDrawableRl,
          gradeBtn, gradeBtnRL, gradeVector, nextQuestion, nextQuestionImage, nextText,
          prevQuestion, prevQuestionImage, previousText, skipBtn, skipBtnRL, skipVector, submit,
          submitSection, toolbarFooterNew);
    }
    // For example, if grade_btn_RL is absent, the first six lookups succeed and id equals
    // R.id.grade_btn_RL here. The message then ends with a name like package:id/grade_btn_RL, and
    // the views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
