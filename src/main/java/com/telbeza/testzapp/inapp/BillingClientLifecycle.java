package com.telbeza.testzapp.inapp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.telbeza.testzapp.SingleLiveEvent;
import com.telbeza.testzapp.inapp.roomdb.PurchaseRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One Play billing connection for the process, tied to the lifecycles of the screens that observe
 * it: it connects when the first of them is created and ends when the last one is destroyed. It
 * queries the SKU details of the title's products and subscriptions and the user's purchases,
 * keeps completed purchases in {@link PurchaseRepository} and posts them to its observers.
 */
public class BillingClientLifecycle implements DefaultLifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener, SkuDetailsResponseListener {

    private static final String TAG = "BillingLifecycle";

    /** Every purchase Play reported last: the full query result or the latest update. */
    private final MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();

    /** The purchases of each update from a billing flow; observers verify them. */
    private final SingleLiveEvent<List<Purchase>> purchaseUpdateEvent = new SingleLiveEvent<>();

    private final MutableLiveData<Map<String, SkuDetails>> skusWithSkuDetails =
            new MutableLiveData<>(new HashMap<>());

    private final SingleLiveEvent<Boolean> billingUnavailable = new SingleLiveEvent<>();

    /** The response code, as text, of a purchase update that failed. */
    private final SingleLiveEvent<String> purchaseFailureUpdate = new SingleLiveEvent<>();

    /** Every SKU's details answered so far, products and subscriptions together. */
    private final Map<String, SkuDetails> mSkuDetails = new HashMap<>();

    private final Context mContext;
    private final PurchaseRepository mPurchaseRepository;
    private BillingClient mBillingClient;
    /** The observing screens created and not yet destroyed. */
    private int mScreens;

    public BillingClientLifecycle(Context context) {
        mContext = context.getApplicationContext();
        mPurchaseRepository = new PurchaseRepository(mContext);
    }

    public MutableLiveData<List<Purchase>> getPurchases() {
        return purchases;
    }

    public SingleLiveEvent<List<Purchase>> getPurchaseUpdateEvent() {
        return purchaseUpdateEvent;
    }

    public MutableLiveData<Map<String, SkuDetails>> getSkusWithSkuDetails() {
        return skusWithSkuDetails;
    }

    public SingleLiveEvent<Boolean> getBillingUnavailable() {
        return billingUnavailable;
    }

    public SingleLiveEvent<String> getPurchaseFailureUpdate() {
        return purchaseFailureUpdate;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        mScreens++;
        if (mBillingClient == null) {
            mBillingClient = BillingClient.newBuilder(mContext)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(this);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (--mScreens == 0) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            querySkuDetails(BillingClient.SkuType.INAPP, BillingUtilsKt.getInAppProductList());
            querySkuDetails(BillingClient.SkuType.SUBS, BillingUtilsKt.getInAppSubscriptionList());
            queryPurchases();
        } else if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            billingUnavailable.postValue(true);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    private void querySkuDetails(String skuType, List<String> skus) {
        if (!skus.isEmpty()) {
            mBillingClient.querySkuDetailsAsync(
                    SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skus).build(), this);
        }
    }

    /**
     * Adds the details Play found to the map, by SKU; SKUs Play does not know are left out.
     */
    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
            Log.e(TAG, "onSkuDetailsResponse: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            return;
        }
        synchronized (mSkuDetails) {
            for (SkuDetails skuDetails : skuDetailsList) {
                mSkuDetails.put(skuDetails.getSku(), skuDetails);
            }
            skusWithSkuDetails.postValue(new HashMap<>(mSkuDetails));
        }
    }

    /**
     * Asks Play for the user's products, then subscriptions, and keeps both together.
     */
    private void queryPurchases() {
        BillingClient client = mBillingClient;
        client.queryPurchasesAsync(BillingClient.SkuType.INAPP, (inAppResult, inAppPurchases) ->
                client.queryPurchasesAsync(BillingClient.SkuType.SUBS, (subsResult, subsPurchases) -> {
                    List<Purchase> allPurchases = new ArrayList<>();
                    if (inAppResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        allPurchases.addAll(inAppPurchases);
                    }
                    if (subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        allPurchases.addAll(subsPurchases);
                    }
                    processPurchases(allPurchases);
                }));
    }

    /**
     * Play's answer to a billing flow. Purchases made are kept and posted as an update; any other
     * answer but OK is posted as a failure.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchaseList) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchaseList != null) {
                processPurchases(purchaseList);
                purchaseUpdateEvent.postValue(purchaseList);
            }
        } else {
            Log.d(TAG, "onPurchasesUpdated: " + responseCode + " " + billingResult.getDebugMessage());
            purchaseFailureUpdate.postValue(String.valueOf(responseCode));
        }
    }

    private void processPurchases(List<Purchase> purchaseList) {
        mPurchaseRepository.savePurchases(purchaseList);
        purchases.postValue(purchaseList);
    }

    /**
     * Tells Play the purchase is confirmed; Play refunds purchases left unacknowledged.
     */
    public void acknowledgePurchase(String purchaseToken) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        mBillingClient.acknowledgePurchase(params, billingResult ->
                Log.d(TAG, "acknowledgePurchase: " + billingResult.getResponseCode() + " "
                        + billingResult.getDebugMessage()));
    }

    /** Play's answer arrives in {@link #onPurchasesUpdated}. */
    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        mBillingClient.launchBillingFlow(activity, params);
    }
}
