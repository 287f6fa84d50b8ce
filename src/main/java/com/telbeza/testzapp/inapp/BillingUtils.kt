/*
 * Helpers that match Google Play Billing purchases against a title's purchase options and show
 * purchase, renewal and error dialogs. Purchases are matched by their first SKU, and subscription
 * checks walk the InAppSubscription list, keeping only entries whose type equals
 * PurchaseType.SUBS.value. The product id lists are read from the shared BaseActivity.title and
 * come back empty while it is null. The renewal dialogs fill their message with DataManager's
 * remaining-question count, and only the expiry dialog closes its activity.
 */
package com.telbeza.testzapp.inapp

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.android.billingclient.api.Purchase
import com.telbeza.testzapp.R
import com.telbeza.testzapp.TestZappApplication
import com.telbeza.testzapp.activities.BaseActivity
import com.telbeza.testzapp.activities.PurchaseActivity
import com.telbeza.testzapp.repository.models.InAppSubscription
import com.telbeza.testzapp.statistics.DataManager
import com.telbeza.testzapp.util.DialogUtils
import com.telbeza.testzapp.util.PrefUtils

/**
 * Gets the purchase whose SKU is the same as the given SKU from the given list of purchases
 */
fun purchaseForSku(purchases: List<Purchase>?, sku: String): Purchase? {
    purchases?.forEach {
        // Only skus[0] of each purchase is compared, so the first purchase in list order whose
        // first SKU matches wins; a null list skips the loop and gives null.
        if (it.skus[0] == sku)
            return it
    }
    return null
}

/**
 * Returns whether the user has the subscription associated with the given SKU or not.
 */
fun userHasGooglePlaySubscription(purchases: List<Purchase>?, sku: String): Boolean {
    return purchaseForSku(purchases, sku) != null
}

/**
 * Gets the subscription SKU which is different than the given SKU, if the user has already
 * purchased it.
 */
fun getAlreadyPurchasedAnotherSubscriptionSku(
    selectedSku: String, purchaseOptions: ArrayList<InAppSubscription>,
    currentPurchases: List<Purchase>?
): String? {
    for (inAppSubscription in purchaseOptions) {
        // Returns the first owned subscription in purchaseOptions order that is not the selected
        // one; with options [A, B], A selected and B owned, the result is B, while
        // non-subscription entries are skipped.
        if (inAppSubscription.type == PurchaseType.SUBS.value && inAppSubscription.productId != selectedSku &&
            purchaseForSku(currentPurchases, inAppSubscription.productId) != null
        ) {
            return inAppSubscription.productId
        }
    }
    return null
}

/**
 * Is selected SKU a subscription and has the user already purchased it
 */
fun checkIfSelectedSkuIsSubscriptionAndIsPurchased(
    selectedSku: String, purchaseOptions: ArrayList<InAppSubscription>,
    currentPurchases: List<Purchase>?
): Boolean {
    for (inAppSubscription in purchaseOptions) {
        // True only when the selected id is listed as a subscription and a current purchase
        // carries it; an owned in-app product with the same id gives false.
        if (inAppSubscription.type == PurchaseType.SUBS.value && inAppSubscription.productId == selectedSku &&
            purchaseForSku(currentPurchases, inAppSubscription.productId) != null
        ) {
            return true
        }
    }
    return false
}

/**
 * Checks if selected SKU is subscription or not
 */
fun checkIfSelectedSkuIsSubscription(
    selectedSku: String,
    purchaseOptions: ArrayList<InAppSubscription>
): Boolean {
    for (inAppSubscription in purchaseOptions) {
        if (inAppSubscription.type == PurchaseType.SUBS.value && inAppSubscription.productId == selectedSku) {
            return true
        }
    }
    return false
}

/**
 * Active when there is no receipt yet or the purchased product/subscription has not expired
 */
fun isInAppSubscriptionModelActive(): Boolean {
    val isProductExpired = PrefUtils.isInAppOrSubscriptionPurchasedExpired()
    // With no receipt the result is true whatever the expiry flag says; it turns false only when a
    // receipt exists and the purchase has expired.
    return (!PrefUtils.isReceiptAvailable() || !isProductExpired)
}

/**
 * Show In-App Product/Subscription expired Dialog
 */
fun showInAppOrSubscriptionExpiredDialog(context: Activity) {
    val message = PrefUtils.getRenewSubscriptionOrPurchaseMessage()
    // The stored message is used as a format string, with the remaining question count as its only
    // argument.
    val remainingAttemptText = String.format(
        message,
        DataManager.getInstance(context).getRemainingQuestionsCount()
    )
    DialogUtils.getTwoButtonDialog(
        context, "",
        remainingAttemptText,
        context.resources.getString(R.string.label_renew),
        DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
            context.startActivity(Intent(context, PurchaseActivity::class.java))
            // Both buttons finish the host activity: Renew after opening PurchaseActivity, Later
            // after dismissing.
            context.finish()
        },
        context.resources.getString(R.string.label_later),
        DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            context.finish()
        }).apply {
        // The dialog cannot be cancelled, so the user must pick Renew or Later to leave it.
        setCancelable(false)
        show()
    }
}

/**
 * Gets the Title's product id list
 */
fun getInAppProductList(): ArrayList<String> {
    val list: ArrayList<String> = ArrayList()
    if (BaseActivity.title?.getEditions() != null) {
        for (temp in BaseActivity.title!!.getEditions()) {
            // Only the first in-app product of each edition adds an id; editions with a null
            // product list or null id add nothing.
            temp.getInAppProducts()?.get(0)?.productId?.let { list.add(it) }
        }
    }
    return list
}

/**
 * Gets the Title's subscription product id list
 */
fun getInAppSubscriptionList(): ArrayList<String> {
    val list: ArrayList<String> = ArrayList()
    if (BaseActivity.title?.getInAppSubscriptions() != null) {
        for (temp in BaseActivity.title!!.getInAppSubscriptions()) {
            // Entries of other types in the title's subscription list are left out.
            if (temp.type == PurchaseType.SUBS.value) {
                list.add(temp.productId)
            }
        }
    }
    return list
}

/**
 * Unlike the expiry dialog, neither button finishes the activity, and the count and labels come
 * from the application context.
 */
fun showPurchaseORRenewInAppDialog(context: Activity, message: String) {
    val remainingAttemptText = String.format(
        message,
        DataManager.getInstance(TestZappApplication.getAppContext())
            .getRemainingQuestionsCount()
    )
    DialogUtils.getTwoButtonDialog(
        context, "",
        remainingAttemptText,
        TestZappApplication.getAppContext().resources.getString(R.string.label_renew),
        DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
            context.startActivity(Intent(context, PurchaseActivity::class.java))
        },
        TestZappApplication.getAppContext().resources.getString(R.string.label_later),
        DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
        }).show()
}

fun showInAppErrorDialog(context: Activity, message: String) {
    // Single-button dialog titled with the app's short name; OK only dismisses it.
    DialogUtils.getOneButtonDialog(
        context,
        TestZappApplication.getAppContext().resources.getString(R.string.shortName),
        message,
        TestZappApplication.getAppContext().resources.getString(R.string.label_ok),
        DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
        }).show()
}
