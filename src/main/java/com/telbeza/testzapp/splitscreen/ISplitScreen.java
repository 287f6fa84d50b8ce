/*
 * Callbacks through which the study fragments ask the host to place fragments and to open or close
 * the two side lists. The fragments shown call these methods instead of replacing one another.
 */
package com.telbeza.testzapp.splitscreen;

import com.telbeza.testzapp.fragments.FragmentHost;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.repository.models.HierarchicalList;
import com.telbeza.testzapp.repository.models.Question;

import java.util.ArrayList;

/**
 * What the study fragments ask of the split screen: the index list on the left (a drawer on
 * phones), the viewer on the right.
 */
public interface ISplitScreen extends FragmentHost {

    void launchHierarchicalListFragment(HierarchicalList hierarchicalListToOpen);

    void launchTopicFragment(String anchor, String topicUrl, String topicTitle, String targetId);

    void launchFirstResourceTopicFragment(String anchor, String topicUrl, String topicTitle, String targetId);

    void launchQuestionListFragmentRightSide(Quiz quizToDisplay, ArrayList<Integer> questions, String displayName);

    /**
     * The index list calls this with a null quiz, so the display name is the only title the
     * question list gets.
     */
    void launchQuestionListFragmentLeftSide(Quiz quizToDisplay, ArrayList<Integer> questions, String displayName);

    /**
     * The question list passes its own id list and the tapped position as index, and the question
     * viewer uses them to pick the question id.
     */
    void launchQuestionFragment(Quiz quiz, ArrayList<Integer> questions, int index, boolean isComingFromBookmark, String quizTitle, boolean showNotesFlag);

    void launchResourceFragment(HierarchicalList resources);

    void closeIndexList();

    void openIndexList();

    void openQuestionList();

    void closeQuestionList();

    void updateQuestionStatus(Question question);

    void updateTimedQuestions();

    void keepQuestionListOpen();

    void refreshQuestionFragment();
}
