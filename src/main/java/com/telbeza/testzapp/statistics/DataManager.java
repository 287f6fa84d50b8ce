package com.telbeza.testzapp.statistics;

import android.content.Context;
import android.database.Cursor;

import com.telbeza.testzapp.database.SqliteDatabaseContract;
import com.telbeza.testzapp.repository.SkyscapeTitleAPI;
import com.telbeza.testzapp.util.PrefUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The customer's standing: purchased or not, and how much of the title is left to attempt.
 */
public class DataManager {
    private static DataManager sInstance;
    private final Context mContext;

    private DataManager(Context context) {
        mContext = context;
    }

    public static synchronized DataManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new DataManager(appContext);
        }
        return sInstance;
    }

    /**
     * True while a receipt verified by the receipt server is stored and not marked expired.
     */
    public boolean isPurchasedUser() {
        return PrefUtils.isReceiptAvailable() && !PrefUtils.isInAppOrSubscriptionPurchasedExpired();
    }

    /**
     * The questions of the customer's title content that have no row in UserAttemptedQuestions for
     * this customer.
     */
    public int getRemainingQuestionsCount() {
        Set<Integer> remaining = new HashSet<>(new SkyscapeTitleAPI(mContext).getQuestionIds());
        Cursor cursor = mContext.getContentResolver().query(SqliteDatabaseContract.UserAttemptedQuestions.CONTENT_URI,
                new String[]{SqliteDatabaseContract.UserAttemptedQuestionsColumns.QUESTION_ID},
                SqliteDatabaseContract.UserAttemptedQuestionsColumns.USER_ID + " = ?",
                new String[]{PrefUtils.getSkyscapeCustomerId()}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                remaining.remove(cursor.getInt(0));
            }
            cursor.close();
        }
        return remaining.size();
    }
}
