/*
 * Tests, under Robolectric, how DataManager reports a purchase and counts unanswered questions
 * from state set up through SkyscapeTitleAPI, PrefUtils and the content provider. The purchase
 * test walks through receipt states in order, and each assertion depends on the saves before it.
 * The question test loads a three-question title and then records attempts through the content
 * resolver.
 */
package com.telbeza.testzapp.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.telbeza.testzapp.database.SqliteContentProvider;
import com.telbeza.testzapp.database.SqliteDatabaseContract;
import com.telbeza.testzapp.inapp.BillingUtilsKt;
import com.telbeza.testzapp.repository.SkyscapeTitleAPI;
import com.telbeza.testzapp.repository.SkyscapeTitleManagerTest;
import com.telbeza.testzapp.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DataManager dataManager = DataManager.getInstance(app);

    @Test
    public void purchasedOnlyWithAVerifiedUnexpiredReceipt() throws Exception {
        // An empty title is enough here, since only purchase state is examined.
        SkyscapeTitleManagerTest.writeTitle(app, "{}");
        SkyscapeTitleAPI api = new SkyscapeTitleAPI(app);
        String me = PrefUtils.getSkyscapeCustomerId();
        assertFalse(dataManager.isPurchasedUser());
        assertNull(PrefUtils.getPurchasedEdition());

        // A successful verification response without a saved receipt must not count as a purchase.
        api.saveReceiptVerificationAPIResponse(me, "{\"status\":\"success\"}");
        assertFalse(dataManager.isPurchasedUser());
        // A receipt saved for a different customer id is not treated as available for the current
        // one.
        api.saveReceipt("someone else", "{}", "tz_2024");
        assertFalse(PrefUtils.isReceiptAvailable());

        api.saveReceipt(me, "{\"orderId\":\"GPA.1\"}", "tz_2024");
        assertTrue(dataManager.isPurchasedUser());
        // The product id "tz_2024" is expected to give edition "2024".
        assertEquals("2024", PrefUtils.getPurchasedEdition());
        api.saveReceipt(me, "{\"orderId\":\"GPA.2\"}", "tz_monthly");
        // A later "tz_monthly" receipt replaces the edition, here with "2025".
        assertEquals("2025", PrefUtils.getPurchasedEdition());

        // Once marked expired, the user is no longer purchased, yet the stored receipt stays
        // available.
        PrefUtils.markInAppOrSubscriptionPurchasedExpired(true);
        assertFalse(dataManager.isPurchasedUser());
        assertTrue(PrefUtils.isReceiptAvailable());
        assertFalse(BillingUtilsKt.isInAppSubscriptionModelActive());
    }

    @Test
    public void remainingQuestionsAreTheOnesThisCustomerNeverAttempted() throws Exception {
        // Registers the provider so that the resolver inserts in attempt reach the database.
        Robolectric.setupContentProvider(SqliteContentProvider.class, SqliteDatabaseContract.CONTENT_AUTHORITY);
        String fields = "{'complexity':'1','typeid':'1','questionHTML':'Q','optExplHTML':'R','Layout':'L','numberOfOptions':'1','chA':'a','ans':'A'}";
        SkyscapeTitleManagerTest.writeTitle(app, "{'1':" + fields + ",'2':" + fields + ",'3':" + fields + "}");
        // Every question in the three-entry title starts out unattempted.
        assertEquals(3, dataManager.getRemainingQuestionsCount());

        String me = PrefUtils.getSkyscapeCustomerId();
        attempt(me, 1);
        attempt(me, 1);
        attempt(me, 99);
        attempt("someone else", 2);
        // Repeating question 1 counts once, id 99 is not in the title and the other customer's
        // attempt is ignored, so 3 − 1 = 2.
        assertEquals(2, dataManager.getRemainingQuestionsCount());
    }

    /**
     * Records one attempt row for the given user and question through the content resolver.
     */
    private void attempt(String userId, int questionId) {
        ContentValues values = new ContentValues();
        values.put(SqliteDatabaseContract.UserAttemptedQuestionsColumns.USER_ID, userId);
        values.put(SqliteDatabaseContract.UserAttemptedQuestionsColumns.QUESTION_ID, questionId);
        app.getContentResolver().insert(SqliteDatabaseContract.UserAttemptedQuestions.CONTENT_URI, values);
    }
}
