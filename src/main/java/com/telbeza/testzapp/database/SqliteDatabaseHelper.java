/*
 * SQLiteOpenHelper opens testzapp.db and calls onCreate only when the file is new, which builds
 * the attempted-questions, text-notes and quiz tables in one pass. Each table starts with the same
 * BASE_COLUMNS prefix, so every row has an auto-incremented id plus user, edition and datetime
 * text, followed by its own columns.
 */
package com.telbeza.testzapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telbeza.testzapp.database.SqliteDatabaseContract.QuizByUserColumns;
import com.telbeza.testzapp.database.SqliteDatabaseContract.TextNotesTableColumns;
import com.telbeza.testzapp.database.SqliteDatabaseContract.UserAttemptedQuestionsColumns;

/**
 * Creates the three tables of {@link SqliteDatabaseContract}.
 */
public class SqliteDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "testzapp.db";
    /**
     * When this is raised above the version stored in the file, opening the database calls
     * onUpgrade, and the tables change only by what that method runs.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Ends with a comma and a space so each CREATE statement can append its own columns straight
     * after it; AUTOINCREMENT keeps ids from being reused after deletes.
     */
    private static final String BASE_COLUMNS = SqliteDatabaseContract.BaseColumns._ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + SqliteDatabaseContract.TestZappBaseColumns.USER_ID + " TEXT, "
            + SqliteDatabaseContract.TestZappBaseColumns.EDITION + " TEXT, "
            + SqliteDatabaseContract.TestZappBaseColumns.DATETIME + " TEXT, ";

    public SqliteDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + SqliteDatabaseContract.TABLE_USER_ATTEMPTED_QUESTIONS + " (" + BASE_COLUMNS
                + UserAttemptedQuestionsColumns.QUESTION_ID + " TEXT, "
                + UserAttemptedQuestionsColumns.STATUS + " TEXT, "
                + UserAttemptedQuestionsColumns.ANSWER + " TEXT, "
                + UserAttemptedQuestionsColumns.TIME_TAKEN + " INTEGER)");
        db.execSQL("CREATE TABLE " + SqliteDatabaseContract.TABLE_TEXT_NOTES + " (" + BASE_COLUMNS
                + TextNotesTableColumns.QUESTION_ID + " TEXT, "
                + TextNotesTableColumns.TEXT_NOTES + " TEXT, "
                + TextNotesTableColumns.IS_ASKANEXPERT_OR_BOOKMARK + " INTEGER)");
        // SQLite has no boolean type, so the mode and completion flags here are INTEGER columns,
        // while the question list is a single TEXT value.
        db.execSQL("CREATE TABLE " + SqliteDatabaseContract.TABLE_QUIZ_BY_USER + " (" + BASE_COLUMNS
                + QuizByUserColumns.TITLE + " TEXT, "
                + QuizByUserColumns.QUIZ_ID + " TEXT, "
                + QuizByUserColumns.MAIN_CATEGORY_SELECTED + " TEXT, "
                + QuizByUserColumns.SELECTED_SECTION + " TEXT, "
                + QuizByUserColumns.QUESTIONS + " TEXT, "
                + QuizByUserColumns.IS_EXAM_MODE + " INTEGER, "
                + QuizByUserColumns.IS_QUIZ_MODE + " INTEGER, "
                + QuizByUserColumns.IS_TIMED_MODE + " INTEGER, "
                + QuizByUserColumns.SELECTED_QUIZ_TIME + " INTEGER, "
                + QuizByUserColumns.AVAILABLE_QUIZ_TIME + " INTEGER, "
                + QuizByUserColumns.IS_COMPLETED + " INTEGER, "
                + QuizByUserColumns.COMPLETED_TIME + " TEXT, "
                + QuizByUserColumns.CORRECT_QUESTIONS + " INTEGER, "
                + QuizByUserColumns.CORRECT_MA_QUESTIONS + " INTEGER, "
                + QuizByUserColumns.INCORRECT_QUESTIONS + " INTEGER, "
                + QuizByUserColumns.SKIPPED_QUESTIONS + " INTEGER, "
                + QuizByUserColumns.UNATTEMPTED_QUESTIONS + " INTEGER)");
    }

    /**
     * Runs only when DATABASE_VERSION exceeds the version stored in the file; with an empty body,
     * the existing tables stay as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
