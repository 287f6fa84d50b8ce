/*
 * Exposes three tables of the app's SQLite database, attempted questions, text notes and
 * user-built quizzes, through a content provider. Each request URI is mapped to an integer code,
 * and every operation switches on that code to choose the table. Selection, arguments and sort
 * order are passed through to SQLite unchanged. Inserts and most updates record the time of the
 * last change in the default shared preferences. A URI that matches no code makes query and insert
 * return null and update and delete return 0.
 */
package com.telbeza.testzapp.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SqliteContentProvider extends ContentProvider {

    private SqliteDatabaseHelper mOpenHelper;
    private static final String TAG = SqliteContentProvider.class.getSimpleName();
    private static final int ENTITY_USER_ATTEMPTED_QUESTIONS = 1;
    private static final int ENTITY_TEXT_NOTES = 2;
    private static final int ENTITY_QUIZ_BY_USER = 3;

    /**
     * Only bare table URIs are registered, not ones with a row ID appended, so a URI returned by
     * insert does not match in query, update or delete.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();

    private static UriMatcher buildUriMatcher() {

        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        // Registered with the table name; it holds the same text as the private path constant used
        // to build the content URI, so both forms match.
        matcher.addURI(SqliteDatabaseContract.CONTENT_AUTHORITY, SqliteDatabaseContract.TABLE_USER_ATTEMPTED_QUESTIONS
                , ENTITY_USER_ATTEMPTED_QUESTIONS);
        matcher.addURI(SqliteDatabaseContract.CONTENT_AUTHORITY, SqliteDatabaseContract.PATH_TEXT_NOTES
                , ENTITY_TEXT_NOTES);
        matcher.addURI(SqliteDatabaseContract.CONTENT_AUTHORITY, SqliteDatabaseContract.PATH_QUIZ_BY_USER
                , ENTITY_QUIZ_BY_USER);
        return matcher;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Stays 0 when the URI matches no table; a null selection deletes every row of the matched
        // table.
        int rowsDeleted = 0;

        switch (sUriMatcher.match(uri)) {
            case ENTITY_USER_ATTEMPTED_QUESTIONS:
                rowsDeleted = db.delete(SqliteDatabaseContract.TABLE_USER_ATTEMPTED_QUESTIONS, selection
                        , selectionArgs);
                break;
            case ENTITY_TEXT_NOTES:
                rowsDeleted = db.delete(SqliteDatabaseContract.TABLE_TEXT_NOTES, selection
                        , selectionArgs);
                break;
            case ENTITY_QUIZ_BY_USER:
                rowsDeleted = db.delete(SqliteDatabaseContract.TABLE_QUIZ_BY_USER, selection
                        , selectionArgs);
                break;

        }
        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {

        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {

        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        long result;
        Uri newUri = null;

        // Checked after the database is opened; null values insert nothing, return null and leave
        // the timestamp unchanged.
        if (contentValues == null) {
            return null;
        }

        switch (sUriMatcher.match(uri)) {
            case ENTITY_USER_ATTEMPTED_QUESTIONS:
                // SQLiteDatabase.insert returns -1 on failure and row IDs start at 1, so any
                // result of 0 or below is thrown as SQLException, which also skips the timestamp.
                result = db.insert(SqliteDatabaseContract.TABLE_USER_ATTEMPTED_QUESTIONS, "", contentValues);
                if (result <= 0) {
                    throw new SQLException("Failed to add a record into " + uri);
                }
                newUri = ContentUris.withAppendedId(SqliteDatabaseContract.UserAttemptedQuestions.CONTENT_URI
                        , result);
                // Observers registered on the new row's URI, or on a parent URI with descendants
                // enabled, are told about the insert.
                getContext().getContentResolver().notifyChange(newUri, null);
                break;
            case ENTITY_TEXT_NOTES:
                result = db.insert(SqliteDatabaseContract.TABLE_TEXT_NOTES, "", contentValues);
                if (result <= 0) {
                    throw new SQLException("Failed to add a record into " + uri);
                }
                newUri = ContentUris.withAppendedId(SqliteDatabaseContract.TextNotesTable.CONTENT_URI,
                        result);
                getContext().getContentResolver().notifyChange(newUri, null);
                break;
            case ENTITY_QUIZ_BY_USER:
                result = db.insert(SqliteDatabaseContract.TABLE_QUIZ_BY_USER, "", contentValues);
                if (result <= 0) {
                    throw new SQLException("Failed to add a record into " + uri);
                }
                newUri = ContentUris.withAppendedId(SqliteDatabaseContract.QuizByUser.CONTENT_URI,
                        result);
                getContext().getContentResolver().notifyChange(newUri, null);
                break;
        }
        // Runs on every insert that gets this far, even when the URI matched no table and nothing
        // was written.
        setDbUpdateDateTimeStamp();

        return newUri;
    }

    @Override
    public boolean onCreate() {

        // Returning true tells the system the provider loaded successfully.
        mOpenHelper = new SqliteDatabaseHelper(getContext());
        //Forcing database to get created
        mOpenHelper.getWritableDatabase();
        return true;

    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder builder;
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Cursor cursor = null;


        builder = new SQLiteQueryBuilder();
        switch (sUriMatcher.match(uri)) {
            case ENTITY_USER_ATTEMPTED_QUESTIONS:
                builder.setTables(SqliteDatabaseContract.TABLE_USER_ATTEMPTED_QUESTIONS);
                // No grouping or having clause; the caller's projection, selection and sort order
                // go to SQLite as given.
                cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case ENTITY_TEXT_NOTES:
                builder.setTables(SqliteDatabaseContract.TABLE_TEXT_NOTES);
                cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case ENTITY_QUIZ_BY_USER:
                builder.setTables(SqliteDatabaseContract.TABLE_QUIZ_BY_USER);
                cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
                break;
        }

        return cursor;


    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int rowsUpdated = 0;

        switch (sUriMatcher.match(uri)) {
            case ENTITY_USER_ATTEMPTED_QUESTIONS:
                rowsUpdated = db.update(SqliteDatabaseContract.TABLE_USER_ATTEMPTED_QUESTIONS, values, selection
                        , selectionArgs);
                break;
            case ENTITY_TEXT_NOTES:
                rowsUpdated = db.update(SqliteDatabaseContract.TABLE_TEXT_NOTES, values, selection
                        , selectionArgs);
                break;
            case ENTITY_QUIZ_BY_USER:
                rowsUpdated = db.update(SqliteDatabaseContract.TABLE_QUIZ_BY_USER, values, selection
                        , selectionArgs);
                break;


        }

        // values must not be null here. An update that sets USER_ID leaves the stored timestamp
        // alone; all others refresh it, even ones that change no rows or match no table.
        if (!values.containsKey(SqliteDatabaseContract.TestZappBaseColumns.USER_ID))
            setDbUpdateDateTimeStamp();

        return rowsUpdated;
    }

    /**
     * Stores the current time as 14 digits, year first down to seconds, so later timestamps
     * compare greater as plain strings; apply writes the preference in the background.
     */
    public void setDbUpdateDateTimeStamp(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String newDate = simpleDateFormat.format(new Date());
        sharedPreferences.edit().putString("pref_db_update_datetime_stamp", newDate).apply();
    }

}
