/*
 * Exercises the provider through the application's ContentResolver. For each of three tables the
 * test inserts a row, checks the row URI and the change notification, then updates, queries and
 * deletes, and checks that row URIs are rejected. A second test checks the 14-digit stamp kept in
 * default shared preferences after inserts and updates.
 */
package com.telbeza.testzapp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SqliteContentProviderTest {

    /**
     * Preference key of the stamp the provider writes.
     */
    private static final String STAMP = "pref_db_update_datetime_stamp";
    private ContentResolver resolver;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // the provider is the one the manifest registers
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Arguments alternate column name and value.
     */
    private static ContentValues values(String... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) v.put(pairs[i], pairs[i + 1]);
        return v;
    }

    /** Each table: insert (observers told of the new row), query with its projection, update, delete. */
    @Test
    public void crudOnEveryTable() {
        // Per table: content URI, projection, a text column to change, and a second column to
        // fill.
        Object[][] tables = {
                {SqliteDatabaseContract.UserAttemptedQuestions.CONTENT_URI,
                        SqliteDatabaseContract.UserAttemptedQuestions.PROJECTION, "status", "timeTaken"},
                {SqliteDatabaseContract.TextNotesTable.CONTENT_URI,
                        SqliteDatabaseContract.TextNotesTable.PROJECTION, "textNotes", "isAskAnExpertOrBookmark"},
                {SqliteDatabaseContract.QuizByUser.CONTENT_URI,
                        SqliteDatabaseContract.QuizByUser.PROJECTION, "title", "selectedMainCategory"}};
        for (Object[] t : tables) {
            Uri uri = (Uri) t[0];
            String column = (String) t[2];
            List<Uri> changed = new ArrayList<>();
            // The observer has no Handler, and the test expects its change list to be filled by
            // the time insert returns.
            resolver.registerContentObserver(uri, true, new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange, Uri changedUri) {
                    changed.add(changedUri);
                }
            });

            Uri row = resolver.insert(uri, values("userId", "u1", "edition", "2024", "datetime", "20240101120000",
                    column, "first", (String) t[3], "7"));
            // Each table starts empty, so its first row gets id 1 and the URI ends in "/1"; the
            // observer saw exactly that one URI.
            assertEquals(uri.buildUpon().appendPath("1").build(), row);
            assertEquals(List.of(row), changed);

            assertEquals(1, resolver.update(uri, values(column, "second"), "userId=?", new String[]{"u1"}));
            try (Cursor c = resolver.query(uri, (String[]) t[1], "userId=?", new String[]{"u1"}, null)) {
                assertTrue(c.moveToFirst());
                assertEquals("second", c.getString(c.getColumnIndexOrThrow(column)));
                // The update changed the single row and the query still returns exactly one row.
                assertEquals(1, c.getCount());
            }
            // a row URI, like the one insert returned, matches nothing
            assertNull(resolver.query(row, null, null, null, null));
            assertEquals(0, resolver.update(row, values(column, "x"), null, null));
            assertEquals(0, resolver.delete(row, null, null));
            // Inserting into a row URI returns null, like the query above.
            assertNull(resolver.insert(row, values(column, "x")));

            assertEquals(1, resolver.delete(uri, "userId=?", new String[]{"u1"}));
            // Deleting by userId removes the only row, leaving the table empty.
            try (Cursor c = resolver.query(uri, null, null, null, null)) {
                assertEquals(0, c.getCount());
            }
        }
    }

    @Test
    public void stampWrittenByInsertAndPlainUpdateButNotByUserIdUpdate() {
        Uri uri = SqliteDatabaseContract.UserAttemptedQuestions.CONTENT_URI;
        resolver.insert(uri, values("questionId", "q1", "status", "correct"));
        // A 14-digit value is written even though this insert has no userId.
        assertTrue(prefs.getString(STAMP, "").matches("\\d{14}"));

        // commit() writes at once, so the next check sees only a stamp written by the next call.
        prefs.edit().remove(STAMP).commit();
        resolver.update(uri, values("status", "incorrect"), null, null);
        assertTrue(prefs.getString(STAMP, "").matches("\\d{14}"));

        prefs.edit().remove(STAMP).commit();
        // An update that sets only userId still changes one row but leaves no stamp.
        assertEquals(1, resolver.update(uri, values("userId", "u2"), null, null));
        assertNull(prefs.getString(STAMP, null));
    }
}
