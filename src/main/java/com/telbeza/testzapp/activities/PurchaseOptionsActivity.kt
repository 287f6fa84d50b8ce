/*
 * Shows the purchase options for the current title and runs the purchase flow for them. Billing is
 * set up only after the title manager reports it is connected, and the buy button depends on
 * billingViewModel, which only initBillingClient assigns. A tap on the upgrade button calls
 * billingViewModel.buy. The view model emits buyEvent, which launches the billing flow. The
 * purchase update then triggers verification and acknowledgement, and the receipt response is
 * parsed into inAppValidStatus. On success the activity returns result 2 and finishes.
 * isActivityRunning, set in onResume and cleared in onPause, keeps observers from showing dialogs
 * while the activity is paused.
 */
package com.telbeza.testzapp.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.telbeza.testzapp.BooleanSingleEvent
import com.telbeza.testzapp.R
import com.telbeza.testzapp.TestZappApplication
import com.telbeza.testzapp.adapters.NumberedTextAdapter
import com.telbeza.testzapp.adapters.PurchaseOptionsCardAdapter
import com.telbeza.testzapp.analytics.AnalyticsManager
import com.telbeza.testzapp.analytics.AnalyticsUtils
import com.telbeza.testzapp.databinding.ActivityPurchaseOptionsBinding
import com.telbeza.testzapp.inapp.BillingClientLifecycle
import com.telbeza.testzapp.inapp.BillingViewModel
import com.telbeza.testzapp.inapp.PurchaseType
import com.telbeza.testzapp.inapp.showInAppErrorDialog
import com.telbeza.testzapp.inapp.showPurchaseORRenewInAppDialog
import com.telbeza.testzapp.repository.ConnectionCallback
import com.telbeza.testzapp.repository.SkyscapeTitleManager
import com.telbeza.testzapp.repository.models.InAppSubscription
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper
import com.telbeza.testzapp.util.AppUtils
import com.telbeza.testzapp.util.ConnectionDetector
import com.telbeza.testzapp.util.DialogUtils
import com.telbeza.testzapp.util.PrefUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Activity class for handling Purchase options
 *
 */
class PurchaseOptionsActivity : BaseActivity() {
    /**
     * Inflated in onCreate before initViews, which writes into its views.
     */
    private lateinit var binding: ActivityPurchaseOptionsBinding

    /**
     * Set on the upgrade tap and reused when the user chooses to purchase anyway in the
     * existing-subscription dialog.
     */
    private lateinit var selectedSku: String

    private lateinit var featuresAdapter: NumberedTextAdapter
    private lateinit var cardAdapter: PurchaseOptionsCardAdapter
    /**
     * initViews replaces this with the title's list and hands the same reference to cardAdapter,
     * so prices written into its elements appear after notifyDataSetChanged.
     */
    private var purchaseOptions = arrayListOf<InAppSubscription>()

    /**
     * Taken from the application instance rather than created here.
     */
    private lateinit var billingClientLifecycle: BillingClientLifecycle


    /**
     * True only between onResume and onPause; dialog-showing observers check it first.
     */
    private var isActivityRunning: Boolean = false

    //ViewModel for inApps
    private lateinit var billingViewModel: BillingViewModel

    /**
     * Index into purchaseOptions that is read when the upgrade button is tapped; 0 selects the
     * first option and is also the adapter's initial selection.
     */
    var selectedPurchaseOptionPosition = 0
    private lateinit var mSkyscapeTitleManager: SkyscapeTitleManager


    /* ************************************************
                    LIFECYCLE METHODS
    ***************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchaseOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before billing observers fire, since the SKU details observer calls
        // notifyDataSetChanged on cardAdapter created here.
        initViews()
        setClickListeners()

        // The manager is kept because parseReceiptResponse receives it later.
        mSkyscapeTitleManager = SkyscapeTitleManager(applicationContext)
        mSkyscapeTitleManager.connect(object : ConnectionCallback {
            override fun onConnected() {
                // All billing setup waits for this callback, so no billing observers exist until
                // the manager connects.
                initBillingClient()
            }

            override fun onDisconnected() {
                //no handling for now
            }

        })

    }

    /**
     * Method used to initialize BillingClient and its observer callbacks
     */
    private fun initBillingClient() {
        val application = TestZappApplication.getAppInstance()
        billingClientLifecycle = application.billingClientLifecycle

        // Registering as an observer lets the billing client follow this activity's lifecycle
        // events.
        lifecycle.addObserver(billingClientLifecycle)

        // ViewModelProvider(this) scopes the view model to this activity.
        billingViewModel = ViewModelProvider(this).get(
            BillingViewModel::class.java
        )

        // Copies each SKU's price onto the option whose productId matches a map key; options
        // without a match keep their price, and an empty map changes nothing.
        billingClientLifecycle.skusWithSkuDetails.observe(this, Observer { skuDetailsMap ->
            if (skuDetailsMap.isNotEmpty()) {
                purchaseOptions.forEach { inApp: InAppSubscription ->
                    skuDetailsMap[inApp.productId]?.let { sku: SkuDetails ->
                        inApp.price = sku.price
                    }
                }
                cardAdapter.notifyDataSetChanged()
            }
        })

        // Any non-null purchase list starts verification; the outcome arrives through
        // verifiedPurchases and the receipt observers below.
        billingClientLifecycle.purchaseUpdateEvent.observe(this, Observer { purchases ->
            purchases?.let {
                billingViewModel.verifyPurchases()
            }
        })

        // Play billing is unavailable, so a blocking dialog is shown that closes the screen.
        billingClientLifecycle.billingUnavailable.observe(this, Observer {
            if (isActivityRunning) {
                showAlertDialogToUpdatePlayService()
            }
        })

        //Observer when the purchase reciept receives success. This is acknowledged to google billing
        billingViewModel.verifiedPurchases.observe(this, Observer {
            // Assumes purchases has a value. Only purchases that are PURCHASED and not yet
            // acknowledged are acknowledged and logged, so already-acknowledged ones are skipped
            // when this fires again. purchaseTime is epoch milliseconds, formatted with the device
            // locale.
            billingClientLifecycle.purchases.value!!.forEach { purchase ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                    !purchase.isAcknowledged
                ) {
                    billingClientLifecycle.acknowledgePurchase(purchase.purchaseToken)

                    AnalyticsManager.getInstance().logFirebaseEvent("Purchased_Successfully", hashMapOf(
                        Pair(AnalyticsUtils.PURCHASED_PRODUCT_ID, purchase.packageName),
                        Pair(AnalyticsUtils.PURCHASED_PRODUCT_TRANSACTION_DATE, SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.getDefault()).format(Date(purchase.purchaseTime))),
                        Pair(AnalyticsUtils.PURCHASED_PRODUCT_TRANSACTION_ID, purchase.orderId)
                    ))
                }
            }
        })

        // The view model supplies the message; it is shown under the app's short name.
        billingViewModel.receiptVerificationErrorMessage.observe(this, Observer {
            if (isActivityRunning) {
                DialogUtils.showAlertDialog(this, resources.getString(R.string.shortName), it)
            }
        })

        // true shows a progress dialog with the wait message; false hides it by calling the same
        // method with an empty message.
        billingViewModel.loading.observe(this, BooleanSingleEvent.LoadingObserver {
            if (isActivityRunning) {
                if (it) {
                    DialogUtils.showDialogProgress(this, resources.getString(R.string.msg_receipt_verify_wait), true)
                } else {
                    DialogUtils.showDialogProgress(this, "", false)
                }
            }
        })

        // Pairs the server response with the current purchases, again assuming both are non-null.
        billingViewModel.receiptVerificationSuccessResponse.observe(this, Observer {
            //parsing the InApp purchase data returned by the receipt verification for the current purchases
            billingViewModel.parseReceiptResponse(it!!, mSkyscapeTitleManager, billingClientLifecycle.purchases.value!!)
        })

        // Only an explicit true counts; false or null leaves the screen open.
        billingViewModel.inAppValidStatus.observe(this, Observer { isSuccess ->
            if (isSuccess == true) {
                Toast.makeText(this, resources.getString(R.string.msg_purchase_success), Toast.LENGTH_LONG).show()
                val eventDetails = HashMap<String, String>()
                // Ends the screen with the success result right after the toast.
                performPostPurchaseRestoreActions()
            }
        })

        billingViewModel.inAppExpiredMessage.observe(this, Observer {
            if (isActivityRunning) {
                // Assumes the message is non-null.
                showPurchaseORRenewInAppDialog(this@PurchaseOptionsActivity, it!!)
            }
        })

        billingViewModel.inAppErrorMessage.observe(this, Observer {
            if (isActivityRunning) {
                showInAppErrorDialog(this@PurchaseOptionsActivity, it!!)
            }
        })

        // Launching the billing flow needs the activity, so it is done here rather than in the
        // view model.
        billingViewModel.buyEvent.observe(this, Observer { params ->
            params?.let { billingParams ->
                billingClientLifecycle.launchBillingFlow(this@PurchaseOptionsActivity, billingParams)
            }
        })

        billingClientLifecycle.purchaseFailureUpdate.observe(this, Observer { purchaseFailureCode ->
            if (purchaseFailureCode.isNotEmpty()) {
                val eventDetails = HashMap<String, String>()
            }
        })

        //shows a dialog when a purchase attempt is made for an user that has already subscribed to the same product
        billingViewModel.alreadySubscribedCurrentEvent.observe(this, Observer {
            // The user already owns this product. Manage opens the subscription management URL
            // with this app's package as the package query parameter, and Cancel only dismisses
            // the dialog.
            if (isActivityRunning) {
                DialogUtils.getTwoButtonDialog(
                    this@PurchaseOptionsActivity,
                    "",
                    TestZappApplication.getAppContext().resources.getString(R.string.msg_already_subscribed),
                    TestZappApplication.getAppContext().resources.getString(R.string.label_manage),
                    { dialog, which ->
                        AppUtils.openInExternalBrowser(
                            "${resources.getString(R.string.manage_subscriptions_url)}?package=${applicationContext.packageName}",
                            this@PurchaseOptionsActivity
                        )
                    },
                    TestZappApplication.getAppContext().resources.getString(R.string.label_cancel),
                    { dialog, which -> dialog.dismiss() }).show()
            }
        })

        //shows a dialog when a purchase attempt is made where there is an existing subscription to another product
        billingViewModel.alreadySubscribedOtherEvent.observe(this, Observer {
            // The user owns a different subscription. The first button opens the management page
            // so it can be cancelled, and the second dismisses the dialog and retries the purchase
            // of selectedSku.
            if (isActivityRunning) {
                DialogUtils.getTwoButtonDialog(this@PurchaseOptionsActivity, "",
                    TestZappApplication.getAppContext().resources.getString(R.string.msg_subscription_exists),
                    TestZappApplication.getAppContext().resources.getString(R.string.lable_cancel_subscription),
                    { _, _ ->
                        AppUtils.openInExternalBrowser(
                            "${resources.getString(R.string.manage_subscriptions_url)}?package=${applicationContext.packageName}",
                            this@PurchaseOptionsActivity
                        )
                    },
                    TestZappApplication.getAppContext().resources.getString(R.string.label_purchase_btn),
                    { dialog, _ ->
                        dialog.dismiss()
                        // The cast gives null a type, so the call resolves to the buy overload
                        // whose second parameter is a String?, not the list one used on the
                        // upgrade tap.
                        billingViewModel.buy(selectedSku, null as String?)
                    })
                    .show()
            }
        })
    }

    /**
     * ShowingAlert dialog to indicate the user to update the play service if the connection
     * with the BillingClient has failed because of the particular issue
     */
    private fun showAlertDialogToUpdatePlayService() {
        // Not cancelable, so the only way out is Ok, which finishes the activity.
        val dialog = DialogUtils.getOneButtonDialog(
            this, getString(R.string.billing_unavailable_message),
            "Please make sure you have updated Google Play store, google services " + "and you are logged in with google account in them.",
            "Ok",
            { _, _ -> finish() })
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun onPause() {
        super.onPause()
        isActivityRunning = false
    }

    override fun onResume() {
        super.onResume()
        isActivityRunning = true
    }

    /**
     * Stores a flag in preferences, returns result code 2 with an empty intent to the caller, then
     * closes.
     */
    private fun performPostPurchaseRestoreActions() {
        PrefUtils.setIsFromPurchaseScreen(true)

        setResult(2, Intent())
        finish()
    }


    /* *******************************************
                    UTILITY METHODS
    ***********************************************/

    /**
     * Method used to initialize the views
     * using title object
     */
    private fun initViews() = BaseActivity.title?.let {
        // Everything here runs only when BaseActivity.title is non-null; otherwise no view text,
        // adapters or options are set.
        binding.title.text = it.inAppHeader
        binding.subTitle.text = it.inAppSubHeader
        binding.txtTermsConditions.text = it.termsAndConditions
        featuresAdapter = NumberedTextAdapter(it.featureList)
        binding.featureList.adapter = featuresAdapter
        purchaseOptions = it.inAppSubscriptions

        // The adapter gets this activity, the shared option list and the starting selected
        // position.
        cardAdapter = PurchaseOptionsCardAdapter(this, purchaseOptions, selectedPurchaseOptionPosition)
        binding.purchaseOptionsList.adapter = cardAdapter
    }

    /**
     * pos indexes purchaseOptions. An option whose type equals PurchaseType.INAPP.value hides the
     * recurring-billing text, and any other type shows it. INVISIBLE keeps its layout space, so
     * the layout does not shift between options.
     */
    fun toggleVisibilityRecurringBilling(pos: Int) {
        if (purchaseOptions[pos].type.equals(PurchaseType.INAPP.value)) {
            binding.txtRecurringBilling.visibility = View.INVISIBLE
        } else {
            binding.txtRecurringBilling.visibility = View.VISIBLE
        }
    }

    private fun setClickListeners() {
        binding.txtLicenseAgreement.setOnClickListener { openLicenseScreen() }

        binding.txtPrivacyPolicy.setOnClickListener { openLicenseScreen() }

        binding.btnUpgradeNow.setOnClickListener {
            // When offline, an alert is shown and no purchase is attempted.
            if (ConnectionDetector.isConnected()) {
                selectedSku = purchaseOptions[selectedPurchaseOptionPosition].productId

                // Records the attempt before the billing flow starts, whatever its outcome.
                PrefUtils.markPurchaseAttempted(true)
                // Passes the whole option list along with the chosen product id.
                billingViewModel.buy(selectedSku, purchaseOptions)
            } else
                DialogUtils.showAlertDialog(this, "Alert", getString(R.string.message_check_internet))
        }

        binding.imgClose.setOnClickListener { finish() }
    }

    /**
     * Method used to redirect to the license screens
     */
    private fun openLicenseScreen() {
        // Both the license and privacy links open this same local file: a file URI built from the
        // title manifest store path, a separator and a fixed file name.
        openWebViewActivity("file://${TitleSchemaHelper.getTitleManifestStorePath(applicationContext)}${File.separator}lonestar_licenseagreement.htm")
    }
}
