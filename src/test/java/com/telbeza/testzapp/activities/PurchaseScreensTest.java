/*
 * Drives PurchaseActivity and PurchaseOptionsActivity under Robolectric with the application's own
 * BillingClientLifecycle, passing Play's answers straight into its callbacks while
 * VendorServerStandIn answers receipt checks. Each test starts a server on an empty folder, writes
 * a product manifest into the manifest store, then starts a screen and waits for it. State kept in
 * statics, namely BaseActivity.title and the view-model factory, is reset first so tests do not
 * see each other's. The tests cover a verified purchase, an unpaid one, restore and offline
 * errors, catalog search and the subscription options screen.
 */
package com.telbeza.testzapp.activities;

import static com.telbeza.testzapp.inapp.BillingViewModelTest.purchase;
import static com.telbeza.testzapp.inapp.BillingViewModelTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.telbeza.testzapp.R;
import com.telbeza.testzapp.TestZappApplication;
import com.telbeza.testzapp.api.WebServiceManager;
import com.telbeza.testzapp.inapp.BillingClientLifecycle;
import com.telbeza.testzapp.inapp.roomdb.PurchaseRepository;
import com.telbeza.testzapp.repository.SkyscapeTitleAPI;
import com.telbeza.testzapp.repository.utils.FileUtils;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.statistics.DataManager;
import com.telbeza.testzapp.stubs.VendorServerStandIn;
import com.telbeza.testzapp.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PurchaseScreensTest {
    /**
     * One successful result, reused for every simulated Play answer.
     */
    private static final BillingResult OK =
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    private final VendorServerStandIn server = new VendorServerStandIn();
    private TestZappApplication app;
    private BillingClientLifecycle billing;

    @Before
    public void setUp() throws Exception {
        // Each test serves its own new empty folder.
        server.start(Files.createTempDirectory("served").toFile());
        System.setProperty(WebServiceManager.SERVER_URL_PROPERTY, server.url());
        app = (TestZappApplication) RuntimeEnvironment.getApplication();
        billing = app.getBillingClientLifecycle();
        // BaseActivity.title is static, so a title set in one test would otherwise carry into the
        // next.
        BaseActivity.title = null;
        // AndroidViewModelFactory keeps the first Application it was given; each test has a new one.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        // Clearing the field makes the next ViewModelProvider build a factory for this test's
        // Application.
        factory.setAccessible(true);
        factory.set(null, null);
    }

    @After
    public void tearDown() {
        System.clearProperty(WebServiceManager.SERVER_URL_PROPERTY);
        server.stop();
    }

    /** The product manifest in the manifest store: one edition, and the options given. */
    private void writeManifest(String options) throws Exception {
        // The JSON is written with single quotes and turned into double quotes. For example,
        // writeManifest("") gives an empty inAppSubscriptions array and only the tz_full in-app
        // product.
        FileUtils.writeFile(TitleSchemaHelper.getTitleManifestStorePath(app) + "/testzapp.manifest",
                ("{'currentEdition':'full','sample':'sample','editions':[{'name':'full','displayName':'Full',"
                        + "'inAppProducts':[{'productId':'tz_full','type':'inapp','price':'$9.99'}]}],"
                        + "'inAppSubscriptions':[" + options + "],'featureList':['All questions']}").replace('\'', '"'));
    }

    /** Starts the screen and waits until it has connected and Play has answered. */
    private <T extends BaseActivity> T start(Class<T> screen) throws Exception {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // An observer on getBillingUnavailable shows the screen has subscribed to billing state.
        waitFor(() -> billing.getBillingUnavailable().hasObservers());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    /**
     * Cast to the appcompat AlertDialog; if the latest dialog were of another kind, this would
     * throw ClassCastException.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void verifiedPurchaseSavesTheReceiptAndOpensHome() throws Exception {
        writeManifest("");
        // The server accepts receipts only in this test; the other tests leave verification off.
        server.verifyReceipts(true);
        PurchaseActivity activity = start(PurchaseActivity.class);
        // Before any SKU details arrive, the latest dialog carries the billing-unavailable message
        // as its title.
        assertEquals(app.getString(R.string.billing_unavailable_message), ((TextView) dialog().findViewById(
                androidx.appcompat.R.id.alertTitle)).getText().toString());

        // Play's price of $7.49 replaces the manifest's $9.99 in the purchase text.
        billing.onSkuDetailsResponse(OK, Collections.singletonList(
                new SkuDetails("{\"productId\":\"tz_full\",\"type\":\"inapp\",\"price\":\"$7.49\"}")));
        waitFor(() -> ((TextView) activity.findViewById(R.id.txt_purchase_restore_msg_two)).getText().toString()
                .equals("Unlock the title. Premium access for $7.49"));
        activity.findViewById(R.id.btn_purchase_now).performClick();
        // The purchase is handed straight to the lifecycle, as Play would report it after the
        // purchase flow.
        billing.onPurchasesUpdated(OK, Collections.singletonList(purchase("tz_full")));

        // Waits for the navigation that follows the server verifying the receipt.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.getString(R.string.msg_purchase_success), ShadowToast.getTextOfLatestToast());
        // A saved receipt that is not marked expired is what isPurchasedUser reports as purchased.
        assertTrue(PrefUtils.isReceiptAvailable());
        assertTrue(DataManager.getInstance(app).isPurchasedUser());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unpaidAnswerMarksExpiredAndOffersRenewal() throws Exception {
        writeManifest("");
        PurchaseActivity activity = start(PurchaseActivity.class);
        // Receipts are not verified here, so this Play purchase meets a server answer of no
        // payment.
        billing.onPurchasesUpdated(OK, Collections.singletonList(purchase("tz_full")));

        waitFor(() -> message().startsWith("No payment found for tz_full"));
        // The positive button is relabelled to renew.
        assertEquals(app.getString(R.string.label_renew), dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertTrue(PrefUtils.isInAppOrSubscriptionPurchasedExpired());
        // Nothing reaches the local purchase repository, and the screen stays where it is.
        assertTrue(new PurchaseRepository(app).getAllPurchases().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void restoreWithoutKnownPurchaseOrPurchaseOfflineOnlyTellsTheUser() throws Exception {
        writeManifest("");
        PurchaseActivity activity = start(PurchaseActivity.class);
        TextView restore = activity.findViewById(R.id.txt_restore);
        Spanned link = (Spanned) restore.getText();
        // The restore action is a ClickableSpan inside the text, so its first span is clicked
        // directly; performClick on the TextView would not reach it.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(restore);
        assertEquals(app.getString(R.string.restore_unsuccess_msg), message());

        // A null active network makes ConnectionDetector.isConnected return false, so purchasing
        // stops at the internet message.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btn_purchase_now).performClick();
        assertEquals(app.getString(R.string.message_check_internet), message());
    }

    @Test
    public void carouselSearchFiltersTheCatalogOnAKeyword() throws Exception {
        writeManifest("");
        // Three products; the third has no description.
        FileUtils.writeFile(TitleSchemaHelper.getTitleManifestStorePath(app) + "/catalog.json",
                ("{'products':[{'name':'USMLE Step 1','description':'Medical boards'},"
                        + "{'name':'NCLEX-RN','description':'Nursing boards'},{'name':'Pharmacology'}]}").replace('\'', '"'));
        PurchaseActivity activity = start(PurchaseActivity.class);
        RecyclerView.Adapter<?> carousel = ((RecyclerView) activity.findViewById(R.id.carousel_recycler_view)).getAdapter();
        SearchView search = activity.findViewById(R.id.carousel_search);
        assertEquals(3, carousel.getItemCount());

        activity.findViewById(R.id.btn_filter).performClick();
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_purchase_now).getVisibility());
        // "BOARDS" matches "Medical boards" and "Nursing boards" regardless of case; Pharmacology
        // has no description and drops out, leaving 2.
        search.setQuery("BOARDS", false);
        waitFor(() -> carousel.getItemCount() == 2);

        // Leaving search restores all 3 items, hides the search field and brings back the purchase
        // button.
        activity.findViewById(R.id.btn_exit_carousel_search).performClick();
        waitFor(() -> carousel.getItemCount() == 3);
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_purchase_now).getVisibility());
    }

    @Test
    public void optionsScreenMovesSelectionAndStopsASecondSubscription() throws Exception {
        // Two options: a monthly subscription first and the one-time product second, which decides
        // the card order below.
        writeManifest("{'productId':'tz_monthly','type':'subs','price':'$2.99'},"
                + "{'productId':'tz_full','type':'inapp','price':'$9.99'}");
        // The options screen reads the title from the static field, so it is set before the screen
        // starts.
        BaseActivity.title = new SkyscapeTitleAPI(app).getTitle("testzapp");
        PurchaseOptionsActivity activity = start(PurchaseOptionsActivity.class);
        RecyclerView cards = activity.findViewById(R.id.purchase_options_list);
        View recurringNote = activity.findViewById(R.id.txt_recurring_billing);

        billing.onSkuDetailsResponse(OK, Collections.singletonList(
                new SkuDetails("{\"productId\":\"tz_monthly\",\"type\":\"subs\",\"price\":\"$3.49\"}")));
        // Card 0 shows Play's $3.49 instead of the manifest's $2.99.
        waitFor(() -> "$3.49".equals(((TextView) cards.getChildAt(0)).getText().toString()));
        // Selecting the one-time product hides the recurring-billing note; going back to the
        // subscription shows it again.
        cards.getChildAt(1).performClick();
        assertEquals(1, activity.getSelectedPurchaseOptionPosition());
        assertEquals(View.INVISIBLE, recurringNote.getVisibility());
        cards.getChildAt(0).performClick();
        assertEquals(0, activity.getSelectedPurchaseOptionPosition());
        assertEquals(View.VISIBLE, recurringNote.getVisibility());

        // Play reports the subscription bought; the stand-in has it unpaid.
        billing.onPurchasesUpdated(OK, Collections.singletonList(purchase("tz_monthly")));
        // The unpaid subscription is marked expired, yet still counts as held when upgrading.
        waitFor(PrefUtils::isInAppOrSubscriptionPurchasedExpired);
        activity.findViewById(R.id.btn_upgrade_now).performClick();
        waitFor(() -> message().equals(app.getString(R.string.msg_already_subscribed)));
        // Confirming opens Play's subscription management page for this package through an
        // ACTION_VIEW intent.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent manage = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, manage.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions?package=com.telbeza.testzapp",
                manage.getDataString());
    }
}
