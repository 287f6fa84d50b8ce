/*
 * Shows one question of a list in a WebView, titled with its position in that list. The id list
 * and index arrive in the arguments, and the question itself is read from the host's title manager
 * on each refresh, so nothing is shown until that manager is present.
 */
package com.telbeza.testzapp.splitscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.fragments.BaseFragment;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.repository.SkyscapeTitleAPI;
import com.telbeza.testzapp.repository.models.Question;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows one question of a quiz, read from the title, with an icon to reopen a collapsed question
 * list.
 */
public class QuestionFragment extends BaseFragment {

    private static final String ARG_QUIZ = "quiz";
    private static final String ARG_QUESTIONS = "questions";
    private static final String ARG_INDEX = "index";
    private static final String ARG_QUIZ_TITLE = "quizTitle";

    private View openQuestionListIcon;
    private WebView questionView;

    public static QuestionFragment newInstance(Quiz quiz, ArrayList<Integer> questions, int index, boolean fromBookmark,
                                               String quizTitle, ISplitScreen host, boolean showNotes) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_QUIZ, quiz);
        args.putIntegerArrayList(ARG_QUESTIONS, questions);
        args.putInt(ARG_INDEX, index);
        args.putString(ARG_QUIZ_TITLE, quizTitle);
        fragment.setArguments(args);
        fragment.host = host;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        Bundle args = getArguments();
        Quiz quiz = args.getParcelable(ARG_QUIZ);
        // The heading falls back to the quiz name only when no title was given, and it counts from
        // one: index 2 of a ten-question list reads "3/10".
        String quizTitle = args.getString(ARG_QUIZ_TITLE);
        ((TextView) view.findViewById(R.id.question_title)).setText(String.format(Locale.getDefault(), "%s %d/%d",
                quizTitle == null && quiz != null ? quiz.getName() : quizTitle,
                args.getInt(ARG_INDEX) + 1, args.getIntegerArrayList(ARG_QUESTIONS).size()));
        questionView = view.findViewById(R.id.question_web_view);
        openQuestionListIcon = view.findViewById(R.id.open_question_list);
        openQuestionListIcon.setOnClickListener(v -> host.openQuestionList());
        whenTitleConnected(this::refreshQuestionFragment);
        return view;
    }

    /**
     * Shows the question as the title holds it now; nothing while the title is not connected.
     */
    public void refreshQuestionFragment() {
        // A null title manager means the title is not connected yet, and the method then leaves
        // the view as it is.
        SkyscapeTitleAPI title = host.getTitleManager();
        if (title != null) {
            // The index is a position in the argument id list and must be within its range. The id
            // found at that position, not the index, is what the title is asked for.
            int id = getArguments().getIntegerArrayList(ARG_QUESTIONS).get(getArguments().getInt(ARG_INDEX));
            Question question = title.getQuestion(id);
            // With a null base URL, relative links and images in the HTML have nothing to resolve
            // against.
            questionView.loadDataWithBaseURL(null, question.getQuestionHtml(), "text/html", "utf-8", null);
        }
    }

    /**
     * With the question list collapsed, back reopens it and is consumed; otherwise returns false.
     */
    public boolean onBackPressed() {
        // The icon's visibility is the only record here that the question list is collapsed, so
        // the show and hide methods below must keep it in step.
        if (openQuestionListIcon.getVisibility() == View.VISIBLE) {
            host.openQuestionList();
            return true;
        }
        return false;
    }

    public void showOpenQuestionListIcon() {
        openQuestionListIcon.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the icon also gives up its space in the layout.
     */
    public void hideOpenQuestionListIcon() {
        openQuestionListIcon.setVisibility(View.GONE);
    }
}
