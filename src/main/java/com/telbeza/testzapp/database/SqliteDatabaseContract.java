/*
 * Holds the names shared by the content provider and its callers: table names, URI paths, the
 * authority, column names, and each table's projection and content URI. The column interfaces
 * build on one another. Every table gets _id, then userId, edition and datetime, then its own
 * columns. Each nested class pairs a table's projection with its content URI, made from the
 * authority and one path segment.
 */
package com.telbeza.testzapp.database;

import android.net.Uri;

public class SqliteDatabaseContract {

    public static final String TABLE_USER_ATTEMPTED_QUESTIONS = "UserAttemptedQuestions";
    /**
     * Private, so the provider registers the table name instead; both hold the same text, so the
     * built URI and the matched URI agree.
     */
    private static final String PATH_USER_ATTEMPTED_QUESTIONS = "UserAttemptedQuestions";
    public static final String TABLE_TEXT_NOTES = "TextNotesTable";
    public static final String PATH_TEXT_NOTES = "TextNotesTable";
    public static final String TABLE_QUIZ_BY_USER = "QuizByUser";
    public static final String PATH_QUIZ_BY_USER = "QuizByUser";

    public static final String CONTENT_AUTHORITY = "SqliteContentProvider.com.telbeza.testzapp.sknclex";
    /**
     * Every content URI below appends a single path segment to this base, such as the table name.
     */
    private static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * Declares only the _id row-ID column; Android cursor adapters look rows up by a column of
     * exactly that name.
     */
    public interface BaseColumns{

        String _ID = "_id";
    }

    public interface TestZappBaseColumns extends BaseColumns{

        String USER_ID = "userId";
        String EDITION = "edition";
        String DATETIME = "datetime";
    }

    public interface UserAttemptedQuestionsColumns extends TestZappBaseColumns{

        String QUESTION_ID = "questionId";
        String STATUS = "status";
        String ANSWER = "answer";
        String TIME_TAKEN = "timeTaken";
    }

    public interface TextNotesTableColumns extends TestZappBaseColumns{

        /**
         * Same column name as in UserAttemptedQuestionsColumns; each interface declares it
         * separately rather than inheriting it.
         */
        String QUESTION_ID = "questionId";
        String TEXT_NOTES = "textNotes";
        String IS_ASKANEXPERT_OR_BOOKMARK = "isAskAnExpertOrBookmark";
    }

    public interface QuizByUserColumns extends TestZappBaseColumns{

        String TITLE = "title";
        String QUIZ_ID = "quizId";
        String MAIN_CATEGORY_SELECTED = "selectedMainCategory";
        String SELECTED_SECTION = "selectedSection";
        String QUESTIONS = "questions";
        String IS_EXAM_MODE = "isExamMode";
        String IS_QUIZ_MODE = "isQuizMode";
        String IS_TIMED_MODE = "isTimedMode";
        String SELECTED_QUIZ_TIME = "selectedQuizTime";
        String AVAILABLE_QUIZ_TIME = "availableQuizTime";
        String IS_COMPLETED = "isCompleted";
        String COMPLETED_TIME = "completedTime";
        String CORRECT_QUESTIONS = "correctQuestions";
        String CORRECT_MA_QUESTIONS = "correctMAQuestions";
        String INCORRECT_QUESTIONS = "incorrectQuestions";
        String SKIPPED_QUESTIONS = "skippedQuestions";
        String UNATTEMPTED_QUESTIONS = "unattemptedQuestions";
    }

    public static class UserAttemptedQuestions {

        /**
         * Leaves out the time-taken column, so queries using this projection never return it.
         */
        public static final String[] PROJECTION = {UserAttemptedQuestionsColumns._ID, UserAttemptedQuestionsColumns.USER_ID,
                UserAttemptedQuestionsColumns.EDITION, UserAttemptedQuestionsColumns.DATETIME,
                UserAttemptedQuestionsColumns.STATUS, UserAttemptedQuestionsColumns.QUESTION_ID,
                UserAttemptedQuestionsColumns.ANSWER };

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_USER_ATTEMPTED_QUESTIONS).build();
    }

    public static class TextNotesTable {

        /**
         * Lists every column declared for the text notes table.
         */
        public static final String[] PROJECTION = {TextNotesTableColumns._ID, TextNotesTableColumns.USER_ID,
                TextNotesTableColumns.EDITION, TextNotesTableColumns.DATETIME, TextNotesTableColumns.TEXT_NOTES,
                TextNotesTableColumns.QUESTION_ID, TextNotesTableColumns.IS_ASKANEXPERT_OR_BOOKMARK };

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_TEXT_NOTES).build();
    }

    /**
     * The projection lists every quiz column except the selected main category, so that value is
     * absent from queries that use it.
     */
    public static class QuizByUser {

        //Todo: check if complete projection is required
        public static final String[] PROJECTION = {QuizByUserColumns._ID, QuizByUserColumns.USER_ID,
                QuizByUserColumns.EDITION, QuizByUserColumns.DATETIME, QuizByUserColumns.TITLE,
                QuizByUserColumns.QUIZ_ID, QuizByUserColumns.SELECTED_SECTION, QuizByUserColumns.QUESTIONS,
                QuizByUserColumns.IS_EXAM_MODE
                , QuizByUserColumns.IS_QUIZ_MODE, QuizByUserColumns.IS_TIMED_MODE, QuizByUserColumns.SELECTED_QUIZ_TIME,
                QuizByUserColumns.AVAILABLE_QUIZ_TIME, QuizByUserColumns.IS_COMPLETED, QuizByUserColumns.COMPLETED_TIME
                , QuizByUserColumns.CORRECT_QUESTIONS, QuizByUserColumns.CORRECT_MA_QUESTIONS,
                QuizByUserColumns.INCORRECT_QUESTIONS, QuizByUserColumns.SKIPPED_QUESTIONS,
                QuizByUserColumns.UNATTEMPTED_QUESTIONS};

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_QUIZ_BY_USER).build();
    }

}
