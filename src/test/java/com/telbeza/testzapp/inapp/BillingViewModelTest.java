/*
 * Feeds receipt-validation answers to BillingViewModel.parseReceiptResponse and checks its
 * LiveData values, PrefUtils flags and PurchaseRepository afterwards. setUp connects a
 * SkyscapeTitleManager and waits until it reports connected, then stores one tz_monthly purchase,
 * which the list passed to each parse also holds. Answers are written with single quotes, which
 * parse swaps for double quotes before Gson reads them into a ReceiptApiResponse.
 */
package com.telbeza.testzapp.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.telbeza.testzapp.TestZappApplication;
import com.telbeza.testzapp.inapp.roomdb.PurchaseRepository;
import com.telbeza.testzapp.models.ReceiptApiResponse;
import com.telbeza.testzapp.repository.ConnectionCallback;
import com.telbeza.testzapp.repository.SkyscapeTitleManager;
import com.telbeza.testzapp.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BillingViewModelTest {
    private TestZappApplication app;
    private BillingViewModel viewModel;
    private SkyscapeTitleManager titleManager;
    private List<Purchase> purchases;

    /** A completed Play purchase of the SKU, as Play's JSON has it. */
    public static Purchase purchase(String sku) throws Exception {
        // Builds the purchase from Play-style JSON with purchaseState 0, a token derived from the
        // SKU and the signature "sig".
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.telbeza.testzapp\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-" + sku + "\"}", "sig");
    }

    /** Runs the main looper, in steps of real and looper time, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each sleeping 10 ms of real time and then advancing the main looper by
        // 20 ms, before the final assertion.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        app = (TestZappApplication) RuntimeEnvironment.getApplication();
        viewModel = new BillingViewModel(app);
        titleManager = new SkyscapeTitleManager(app);
        titleManager.connect(new ConnectionCallback() {
            @Override public void onConnected() {
            }
            @Override public void onDisconnected() {
            }
        });
        waitFor(titleManager::isConnected);
        purchases = Collections.singletonList(purchase("tz_monthly"));
        // Stored so that the expired-subscription test can show parseReceiptResponse deleting it
        // again.
        new PurchaseRepository(app).savePurchases(purchases);
    }

    private void parse(String json) {
        viewModel.parseReceiptResponse(new Gson().fromJson(json.replace('\'', '"'), ReceiptApiResponse.class),
                titleManager, purchases);
        // Idling runs the posted work, so LiveData values and preferences are set before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One product entry for tz_monthly with the given status code, subscription flag and expiry,
     * plus the message that the expired case expects to see surfaced.
     */
    private static String answer(int statusCode, boolean subscription, String expireDate) {
        return "{'status':'success','message':'ok','data':[{'productId':'tz_monthly','inAppPurchaseIds':['tz_monthly'],"
                + "'message':'Renew to keep studying','statusCode':" + statusCode + ",'isSubscription':" + subscription
                + ",'expireDate':'" + expireDate + "'}]}";
    }

    @Test
    public void cancelledUnexpiredSubscriptionStoresTheReceipt() {
        // Pre-set to expired, so the test shows that a cancelled but unexpired subscription clears
        // the flag.
        PrefUtils.markInAppOrSubscriptionPurchasedExpired(true);
        // The 2999 expiry lies in the future, so the cancelled subscription still counts as valid
        // and its receipt is kept.
        parse(answer(InAppStatus.INAPP_CANCELLED_PRODUCT.value, true, "2999-01-31T10:00:00Z"));
        assertEquals(Boolean.TRUE, viewModel.getInAppValidStatus().getValue());
        assertTrue(PrefUtils.isReceiptAvailable());
        assertFalse(PrefUtils.isInAppOrSubscriptionPurchasedExpired());
    }

    @Test
    public void subscriptionPastItsDateAsksToRenew() {
        // A success status with a 2020 expiry is already past: the purchase is removed, the
        // expired flag is set and the renew message reaches both LiveData and preferences.
        parse(answer(InAppStatus.INAPP_SUCCESS.value, true, "2020-01-31T10:00:00Z"));
        assertTrue(PrefUtils.isInAppOrSubscriptionPurchasedExpired());
        assertNull(new PurchaseRepository(app).getPurchaseByProductId("tz_monthly"));
        assertEquals("Renew to keep studying", viewModel.getInAppExpiredMessage().getValue());
        assertEquals("Renew to keep studying", PrefUtils.getRenewSubscriptionOrPurchaseMessage());
        assertFalse(PrefUtils.isReceiptAvailable());
    }

    @Test
    public void errorStatusShowsTheServerMessage() {
        // An error answer has no data entries; only its message reaches the error LiveData, and
        // the valid status stays null.
        parse("{'status':'error','message':'Receipt could not be read'}");
        assertEquals("Receipt could not be read", viewModel.getInAppErrorMessage().getValue());
        assertNull(viewModel.getInAppValidStatus().getValue());
        assertFalse(PrefUtils.isReceiptAvailable());
    }
}
