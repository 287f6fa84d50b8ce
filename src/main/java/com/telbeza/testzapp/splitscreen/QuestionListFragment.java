package com.telbeza.testzapp.splitscreen;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.fragments.BaseFragment;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.repository.SkyscapeTitleAPI;
import com.telbeza.testzapp.repository.models.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists a quiz's questions, read from the title, and opens the one picked in the viewer (the first
 * at once when asked). On the left it sits over the index list; on the right beside it.
 */
public class QuestionListFragment extends BaseFragment {

    private static final String ARG_QUIZ = "quiz";
    private static final String ARG_QUESTIONS = "questions";
    private static final String ARG_DISPLAY_NAME = "displayName";
    private static final String ARG_RIGHT_SIDE = "rightSide";
    private static final String ARG_LAUNCH_FIRST = "launchFirst";

    private ArrayList<Integer> questionIds;
    /** The latest state of each question by id, once read from the title or reported by the host. */
    private final Map<Integer, Question> questions = new HashMap<>();
    private ArrayAdapter<String> adapter;
    private View openIndexListIcon;
    private View closeQuestionListIcon;

    public static QuestionListFragment newInstance(Quiz quiz, ArrayList<Integer> questions, String displayName, boolean rightSide,
                                                   ISplitScreen host, boolean launchFirst, boolean fromStudyTab) {
        QuestionListFragment fragment = new QuestionListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_QUIZ, quiz);
        args.putIntegerArrayList(ARG_QUESTIONS, questions);
        args.putString(ARG_DISPLAY_NAME, displayName);
        args.putBoolean(ARG_RIGHT_SIDE, rightSide);
        args.putBoolean(ARG_LAUNCH_FIRST, launchFirst);
        fragment.setArguments(args);
        fragment.host = host;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_list, container, false);
        Bundle args = getArguments();
        questionIds = args.getIntegerArrayList(ARG_QUESTIONS);
        Quiz quiz = args.getParcelable(ARG_QUIZ);
        String displayName = args.getString(ARG_DISPLAY_NAME);
        ((TextView) view.findViewById(R.id.question_list_title)).setText(
                (displayName == null || displayName.isEmpty()) && quiz != null ? quiz.getName() : displayName);

        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView listView = view.findViewById(R.id.question_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> openQuestion(position));

        boolean rightSide = args.getBoolean(ARG_RIGHT_SIDE);
        openIndexListIcon = view.findViewById(R.id.open_index_list);
        View closeIndexListIcon = view.findViewById(R.id.close_index_list);
        closeQuestionListIcon = view.findViewById(R.id.close_question_list);
        openIndexListIcon.setOnClickListener(v -> host.openIndexList());
        closeIndexListIcon.setOnClickListener(v -> host.closeIndexList());
        closeQuestionListIcon.setOnClickListener(v -> host.closeQuestionList());
        // Beside the index list, the list can collapse it.
        closeIndexListIcon.setVisibility(rightSide ? View.VISIBLE : View.GONE);

        showQuestions();
        whenTitleConnected(this::updateTimedQuestions);
        if (savedInstanceState == null && args.getBoolean(ARG_LAUNCH_FIRST) && !questionIds.isEmpty()) {
            openQuestion(0);
        }
        return view;
    }

    /**
     * Opens the question in the viewer; from then on the list can be closed to leave it the screen.
     */
    private void openQuestion(int index) {
        showCloseQuestionListIcon();
        String displayName = getArguments().getString(ARG_DISPLAY_NAME);
        host.launchQuestionFragment(getArguments().getParcelable(ARG_QUIZ), questionIds, index, false, displayName, true);
    }

    /**
     * Reads every listed question from the title again, when it is connected.
     */
    public void updateTimedQuestions() {
        SkyscapeTitleAPI title = host.getTitleManager();
        if (title != null) {
            for (Integer id : questionIds) {
                questions.put(id, title.getQuestion(id));
            }
        }
        showQuestions();
    }

    /**
     * The question's row shows the given state of it.
     */
    public void updateQuestionStatus(Question question) {
        questions.put(question.getId(), question);
        showQuestions();
    }

    private void showQuestions() {
        adapter.clear();
        for (int i = 0; i < questionIds.size(); i++) {
            Question question = questions.get(questionIds.get(i));
            adapter.add((i + 1) + ". " + (question == null ? "" : Html.fromHtml(question.getQuestionHtml()).toString().trim()));
        }
    }

    public void showOpenIndexListIcon() {
        openIndexListIcon.setVisibility(View.VISIBLE);
    }

    public void hideOpenIndexListIcon() {
        openIndexListIcon.setVisibility(View.GONE);
    }

    public void showCloseQuestionListIcon() {
        closeQuestionListIcon.setVisibility(View.VISIBLE);
    }
}
