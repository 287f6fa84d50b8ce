/*
 * Turns a chosen SKU into Play Billing flow parameters and turns stored purchases into a server
 * receipt check whose outcome is posted as one-shot events for the UI. The purchases and
 * SKU-details LiveData come from the application's billing lifecycle, so both buy overloads read
 * the latest values the app has received. verifyPurchases sends the repository's purchases to the
 * web service and posts the raw response; a caller then hands that response to
 * parseReceiptResponse. parseReceiptResponse saves a successful response and checks the first data
 * entry for validity and expiry. An expired entry sets a preference flag and deletes the stored
 * purchase row.
 */
package com.telbeza.testzapp.inapp

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson
import com.telbeza.testzapp.BooleanSingleEvent
import com.telbeza.testzapp.R
import com.telbeza.testzapp.SingleLiveEvent
import com.telbeza.testzapp.TestZappApplication
import com.telbeza.testzapp.api.WebServiceManager
import com.telbeza.testzapp.inapp.roomdb.DBPurchase
import com.telbeza.testzapp.inapp.roomdb.PurchaseRepository
import com.telbeza.testzapp.models.ReceiptApiData
import com.telbeza.testzapp.models.ReceiptApiResponse
import com.telbeza.testzapp.repository.SkyscapeTitleManager
import com.telbeza.testzapp.repository.models.InAppSubscription
import com.telbeza.testzapp.util.ConnectionDetector
import com.telbeza.testzapp.util.PrefUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * ViewModel responsible for starting billing flows.
 *
 * @property application required for [AndroidViewModel]
 */
class BillingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Expose the LiveData Purchases query results from [BillingClientLifecycle] class.
     */
    private val purchases: MutableLiveData<List<Purchase>>

    /**
     * Expose the LiveData SkusWithSkuDetails query results from [BillingClientLifecycle] class.
     */
    private val skusWithSkuDetails: MutableLiveData<Map<String, SkuDetails>>

    val buyEvent = SingleLiveEvent<BillingFlowParams?>()
    val alreadySubscribedCurrentEvent = SingleLiveEvent<Boolean?>()
    val alreadySubscribedOtherEvent = SingleLiveEvent<Boolean?>()
    val purchaseEvent = SingleLiveEvent<PurchaseEvent>()
    val verifiedPurchases = SingleLiveEvent<List<DBPurchase>?>()
    val receiptVerificationErrorMessage = SingleLiveEvent<String?>()
    val receiptVerificationSuccessResponse = SingleLiveEvent<ReceiptApiResponse?>()
    val loading = BooleanSingleEvent()
    val purchaseRepository: PurchaseRepository
    /**
     * Set before the web call and cleared in both callbacks, so a second verifyPurchases call made
     * while a request is pending returns without posting anything.
     */
    private var verificationInProgress = false
    val inAppValidStatus = SingleLiveEvent<Boolean?>()
    val inAppExpiredMessage = SingleLiveEvent<String?>()
    val inAppErrorMessage = SingleLiveEvent<String?>()
    val noActivePurchases = SingleLiveEvent<Boolean?>()


    /**
     * Starts a purchase of the selected SKU, unless it or another subscription is already owned.
     *
     * @param selectedSku     SKU ID to launch billing flow
     * @param purchaseOptions available purchase options
     */
    fun buy(
        selectedSku: String,
        purchaseOptions: ArrayList<InAppSubscription>
    ) {
        // Posted before the ownership checks, so observers learn the flow kind even when it ends
        // with an already-subscribed event instead of billing parameters.
        purchaseEvent.postValue(PurchaseEvent.PURCHASE)
        val selectedSkuIsSubscriptionAndPurchased = checkIfSelectedSkuIsSubscriptionAndIsPurchased(
            selectedSku, purchaseOptions, purchases.value
        )
        if (selectedSkuIsSubscriptionAndPurchased) {
            alreadySubscribedCurrentEvent.postValue(true)
            return
        }

        val alreadyPurchasedOtherSubscriptionSku = getAlreadyPurchasedAnotherSubscriptionSku(
            selectedSku, purchaseOptions, purchases.value
        )

        val selectedSkusIsSubscription = checkIfSelectedSkuIsSubscription(
            selectedSku,
            purchaseOptions
        )
        // A non-subscription choice is refused while another subscription is owned; a subscription
        // choice instead passes that owned SKU as oldSku, so the second overload sets up a
        // replacement.
        if (!selectedSkusIsSubscription && alreadyPurchasedOtherSubscriptionSku != null) {
            alreadySubscribedOtherEvent.postValue(true)
            return
        }

        /* Perform a new purchase if the checks above failed */
        buy(selectedSku, alreadyPurchasedOtherSubscriptionSku)
    }

    /**
     * Posts the billing flow parameters for the provided sku and oldSku.
     *
     * @param sku    SKU ID to buy
     * @param oldSku SKU ID to replace with the new purchase (pass null if not applicable)
     */
    fun buy(sku: String, oldSku: String?) {
        purchaseEvent.postValue(PurchaseEvent.PURCHASE)
        // The map is null until SKU details have loaded; a null map or a missing key logs and
        // returns without posting buyEvent, although PURCHASE was already posted.
        val skuDetails = skusWithSkuDetails.value?.get(sku)
        if (skuDetails == null) {
            Log.e("Billing", "Could not find SkuDetails to make purchase.")
            return
        }

        val flowParamsBuilder = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)

        // If subscription upgrade/downgrade
        if (oldSku != null && oldSku != sku) {
            // The !! throws if no current purchase matches oldSku. IMMEDIATE_AND_CHARGE_FULL_PRICE
            // makes the replacement take effect at once and charges the full price of the new SKU.
            val oldPurchase = purchaseForSku(purchases.value, oldSku)!!
            flowParamsBuilder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldSkuPurchaseToken(oldPurchase.purchaseToken)
                    .setReplaceSkusProrationMode(
                        BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_FULL_PRICE
                    )
                    .build()
            )
        }
        val billingParams = flowParamsBuilder.build()
        // Trigger the billing flow
        buyEvent.postValue(billingParams)
    }

    fun verifyPurchases() {
        // An empty repository returns before the loading flag is set, so no spinner is shown and
        // no result event follows.
        val purchases = purchaseRepository.allPurchases
        if (purchases.isEmpty()) return

        if (verificationInProgress) {
            return
        }

        loading.postValue(true)

        verificationInProgress = true

        // The success callback posts the same list that was sent together with the raw response;
        // the response is not parsed here.
        WebServiceManager.INSTANCE.postReceiptDataToServer(
            purchases, { receiptAPIResponse: ReceiptApiResponse ->
                loading.postValue(false)
                verificationInProgress = false
                verifiedPurchases.postValue(purchases)
                receiptVerificationSuccessResponse.postValue(receiptAPIResponse)

            }, { message: String ->
                loading.postValue(false)
                verificationInProgress = false
                // Connectivity picks the error text: with no network the localized
                // connect-to-internet string is posted, otherwise the service's own message.
                val networkAvailable: Boolean = ConnectionDetector.isConnected()
                if (!networkAvailable) {
                    receiptVerificationErrorMessage.postValue(
                        TestZappApplication.getAppContext().resources.getString(
                            R.string.message_connect_internet
                        )
                    )
                } else {
                    receiptVerificationErrorMessage.postValue(message)
                }
            })
    }

    fun parseReceiptResponse(
        receiptAPIResponse: ReceiptApiResponse,
        skyscapeTitleManager: SkyscapeTitleManager,
        purchases: MutableList<out Purchase>
    ) {
        // Only a status of exactly "success" stores the response, serialized back to JSON with
        // Gson, under the current customer id.
        if (receiptAPIResponse.status != null && receiptAPIResponse.status == "success") {
            val skyId = PrefUtils.getSkyscapeCustomerId()
            val receiptAPIResponseString = Gson().toJson(receiptAPIResponse)
            saveReceiptAPIResponse(skyId, receiptAPIResponseString, skyscapeTitleManager)
        }

        // Runs for every status, so an unsuccessful response still reaches inAppErrorMessage.
        checkInAppStatus(receiptAPIResponse, skyscapeTitleManager, purchases)
    }

    private fun checkInAppStatus(
        receiptAPIResponse: ReceiptApiResponse,
        titleManager: SkyscapeTitleManager,
        purchases: MutableList<out Purchase>
    ) {
        val statusMessage = receiptAPIResponse.message
        val isSuccess: Boolean = receiptAPIResponse.status == "success"

        if (isSuccess) {
            // check data

            val receiptAPIDataList: List<ReceiptApiData>? = receiptAPIResponse.data
            if (receiptAPIDataList != null) {
                // Only the first entry is read, so later entries in data never affect the status
                // events.
                val receiptApiData: ReceiptApiData? = receiptAPIDataList[0]
                if (receiptApiData != null) {
                    // Besides deciding validity, this call marks the expired flag and deletes the
                    // stored purchase when the product is expired.
                    if (checkIsValidProductOrNot(receiptApiData)) {
                        val productID = receiptApiData.productId
                        // Matching below uses productId, but the receipt is saved under this first
                        // inAppPurchaseIds value.
                        val storedProductID: String? = receiptApiData.inAppPurchaseIds?.get(0)
                        val sharedPreferences: SharedPreferences =
                            TestZappApplication.getAppContext().getSharedPreferences(
                                TestZappApplication.getAppContext().packageName,
                                Context.MODE_PRIVATE
                            )
                        // The preferences file is named after the package; the id is written even
                        // when no purchase below matches it.
                        sharedPreferences.edit().putString("ProductPurchasedId", productID).apply()
                        if (storedProductID != null) {
                            // find the purchase whose SKU matches the verified product-id
                            for (purchase in purchases) {
                                // Only the first SKU of each purchase is compared; each match
                                // saves its receipt, clears the expired flag and posts true, so
                                // several matches post several times.
                                if (purchase.skus[0] == productID) {
                                    // mark success here

                                    val receiptData: String = purchase.originalJson
                                    val userId: String = PrefUtils.getSkyscapeCustomerId()

                                    /* Save in local.. */
                                    saveReceiptToDevice(userId, receiptData, storedProductID, titleManager)
                                    /* Set false */
                                    PrefUtils.markInAppOrSubscriptionPurchasedExpired(false)

                                    /* Successfully verified */
                                    inAppValidStatus.postValue(true)
                                }
                            }
                        }
                    } else {
                        /* Show message to renew purchased product */
                        val message: String = receiptApiData.message.toString()
                        // An empty message posts nothing and leaves the stored renew message
                        // unchanged.
                        if (message.isNotEmpty()) {
                            inAppExpiredMessage.postValue(message)
                            PrefUtils.setRenewSubscriptionOrPurchaseMessage(
                                message
                            )
                        }
                    }
                }


            }
        } else {
            // The server's message is posted only when it has text; a failed status with no
            // message posts nothing.
            if (statusMessage != null && !statusMessage.isNullOrEmpty()) {
                inAppErrorMessage.postValue(statusMessage)
            }
        }
    }

    private fun checkIsValidProductOrNot(receiptApiData: ReceiptApiData): Boolean {
        val statusCode = receiptApiData.statusCode
        var isValidProduct = false
        // Success and cancelled status codes both count as valid; the codes are compared with the
        // InAppStatus values.
        if (statusCode != null && statusCode == InAppStatus.INAPP_SUCCESS.value) {
            isValidProduct = true
        } else if (statusCode != null && statusCode == InAppStatus.INAPP_CANCELLED_PRODUCT.value) {
            // A cancelled product is still treated as valid
            isValidProduct = true
        }

        if (isValidProduct) {
            // The !! throws if isSubscription is null. One-time products skip the date check; a
            // subscription past its expiry date runs the expiration action and returns false.
            if (receiptApiData.isSubscription!!) {
                if (isSubscriptionExpired(receiptApiData)) {
                    inappORsubscriptionExpirationAction(receiptApiData)
                    return false
                }
            }
            return true
        } else if (statusCode != null && statusCode == InAppStatus.INAPP_EXPIRED_PRODUCT.value) {
            inappORsubscriptionExpirationAction(receiptApiData)
        }
        return false

    }

    /* Mark In-APP or subscription as expired */
    private fun inappORsubscriptionExpirationAction(receiptApiData: ReceiptApiData) {
        // This flag is cleared again in checkInAppStatus when a matching purchase is verified.
        PrefUtils.markInAppOrSubscriptionPurchasedExpired(true)

        /* Delete purchase from DB row */
        if (receiptApiData.productId != null) {
            val purchase = purchaseRepository.getPurchaseByProductId(receiptApiData.productId)
            if (purchase != null) {
                purchaseRepository.deletePurchase(purchase)
            }
        }
    }

    private fun isSubscriptionExpired(receiptApiData: ReceiptApiData): Boolean {
        try {
            // An ISO value such as T10:20:30Z becomes 10:20:30 with a space before it, matching
            // the patterns below; a null expireDate stays null.
            val dateInString = receiptApiData.expireDate?.replace("T", " ")?.replace("Z", "")
            var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val targetTimeZone = TimeZone.getTimeZone("UTC")
            sdf.timeZone = targetTimeZone
            var expireDate: Date
            try {
                expireDate = sdf.parse(dateInString)!!
            } catch (e: Exception) {
                // Tried only when the seconds pattern throws; this pattern also expects
                // milliseconds.
                sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                expireDate = sdf.parse(dateInString)!!
            }
            // The current time is formatted and parsed again with the same UTC formatter, so both
            // sides have the same precision; a positive result means now is strictly after expiry.
            val currentLocalTime = sdf.parse(sdf.format(Date()))
            val difference = currentLocalTime.compareTo(expireDate)
            return difference > 0
        } catch (exp: Exception) {
        }
        // Any exception, including a null or unparseable expireDate, lands here, so such a
        // subscription counts as not expired.
        return false
    }

    private fun saveReceiptAPIResponse(
        userId: String,
        receiptVerificationApiResponse: String,
        titleManager: SkyscapeTitleManager
    ) {
        titleManager.titleManager.saveReceiptVerificationAPIResponse(userId, receiptVerificationApiResponse)
    }

    /**
     * Save the receipt manually..
     */
    private fun saveReceiptToDevice(
        userId: String,
        originalJSON: String,
        productID: String,
        titleManager: SkyscapeTitleManager
    ) {
        // productID here is the stored inAppPurchaseIds value, not the SKU that was matched.
        titleManager.titleManager.saveReceipt(userId, originalJSON, productID)
    }

    /***
     * Restores purchases by verifying the stored ones
     */
    fun restore() {
        // If the repository is empty, verifyPurchases returns at once and RESTORE is the only
        // event posted.
        purchaseEvent.postValue(PurchaseEvent.RESTORE)
        verifyPurchases()
    }

    /**
     * Creates the billing view model.
     *
     * @param application required for the billing view model
     */
    init {
        // The cast throws ClassCastException under any other Application class. The LiveData
        // fields share instances with the billing lifecycle, and their values may be null before
        // its first query.
        val myApp: TestZappApplication = application as TestZappApplication
        // Get all the purchases from the BillingClientLifecycle
        purchases = myApp.billingClientLifecycle
            .purchases
        // Get the SkuDetails mapped to a SKU from the BillingClientLifecycle
        skusWithSkuDetails = myApp.billingClientLifecycle
            .skusWithSkuDetails

        /*
             * receipt parsing..
             * */
        purchaseRepository = PurchaseRepository(TestZappApplication.getAppContext())

    }
}
