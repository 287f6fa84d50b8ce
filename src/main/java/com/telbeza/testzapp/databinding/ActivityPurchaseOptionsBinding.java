/*
 * inflate builds the layout detached, adds it to the parent if asked, and passes the root to bind.
 * bind looks up each required view by id in a fixed order. At the first missing view it leaves the
 * labelled block and throws with that id's resource name. When all ten are found, it casts the
 * root and hands every view to the private constructor, which stores them in final fields.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

/**
 * Binding for the purchase options screen, rooted at its LinearLayout. All ten views are required.
 */
public final class ActivityPurchaseOptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot as the view that holds all ten bound children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUpgradeNow;

  @NonNull
  public final RecyclerView featureList;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RecyclerView purchaseOptionsList;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtLicenseAgreement;

  @NonNull
  public final TextView txtPrivacyPolicy;

  @NonNull
  public final TextView txtRecurringBilling;

  @NonNull
  public final TextView txtTermsConditions;

  /**
   * Private, so instances come only from bind, which has checked every argument for null.
   */
  private ActivityPurchaseOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnUpgradeNow, @NonNull RecyclerView featureList,
      @NonNull ImageView imgClose, @NonNull RecyclerView purchaseOptionsList,
      @NonNull TextView subTitle, @NonNull TextView title, @NonNull TextView txtLicenseAgreement,
      @NonNull TextView txtPrivacyPolicy, @NonNull TextView txtRecurringBilling,
      @NonNull TextView txtTermsConditions) {
    this.rootView = rootView;
    this.btnUpgradeNow = btnUpgradeNow;
    this.featureList = featureList;
    this.imgClose = imgClose;
    this.purchaseOptionsList = purchaseOptionsList;
    this.subTitle = subTitle;
    this.title = title;
    this.txtLicenseAgreement = txtLicenseAgreement;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
    this.txtRecurringBilling = txtRecurringBilling;
    this.txtTermsConditions = txtTermsConditions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, there is no container to build layout params from, so the root's layout
    // attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, with the parent only supplying layout params; attaching happens
    // below, and asking to attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_purchase_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseOptionsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on break, it identifies the first view that could not be
    // found.
    int id;
    // Each failed lookup breaks out of this block to the throw below; reaching the end of the
    // block means every view was found.
    missingId: {
      // The lookup order decides which id is reported when several views are missing: the first
      // one in this order is reported.
      id = R.id.btn_upgrade_now;
      Button btnUpgradeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeNow == null) {
        break missingId;
      }

      id = R.id.feature_list;
      RecyclerView featureList = ViewBindings.findChildViewById(rootView, id);
      if (featureList == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.purchase_options_list;
      RecyclerView purchaseOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOptionsList == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_license_agreement;
      TextView txtLicenseAgreement = ViewBindings.findChildViewById(rootView, id);
      if (txtLicenseAgreement == null) {
        break missingId;
      }

      id = R.id.txt_privacy_policy;
      TextView txtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.txt_recurring_billing;
      TextView txtRecurringBilling = ViewBindings.findChildViewById(rootView, id);
      if (txtRecurringBilling == null) {
        break missingId;
      }

      id = R.id.txt_terms_conditions;
      TextView txtTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (txtTermsConditions == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityPurchaseOptionsBinding((LinearLayout) rootView, btnUpgradeNow,
          featureList, imgClose, purchaseOptionsList, subTitle, title, txtLicenseAgreement,
          txtPrivacyPolicy, txtRecurringBilling, txtTermsConditions);
    }
    // getResourceName gives a full name such as com.telbeza.testzapp:id/img_close, so the message
    // tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
