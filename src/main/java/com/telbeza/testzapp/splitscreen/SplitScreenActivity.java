/*
 * Runs a two-pane study screen with a left pane (topic_list_fragment) for index, resource and
 * question lists and a right pane (topic_viewer_fragment) for topics, question lists and single
 * questions. onCreate reads the "intent_action" extra to pick the starting fragment, then connects
 * a SkyscapeTitleManager whose callbacks forward connect and disconnect to the fragment on top of
 * the back stack. On tablets the left pane is shown or hidden by toggling its visibility and the
 * divider's, tracked in isIndexListVisible; on phones the left pane sits in a DrawerLayout that is
 * opened and closed instead. Each fragment is created with this activity passed in, and the
 * interface methods below launch further fragments, toggle the panes and forward question status
 * changes to the cached QuestionListFragment and QuestionFragment.
 */
package com.telbeza.testzapp.splitscreen;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.activities.BaseActivity;
import com.telbeza.testzapp.fragments.BaseFragment;
import com.telbeza.testzapp.fragments.FragmentHost;
import com.telbeza.testzapp.inapp.BillingUtilsKt;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.repository.ConnectionCallback;
import com.telbeza.testzapp.repository.SkyscapeTitleAPI;
import com.telbeza.testzapp.repository.SkyscapeTitleManager;
import com.telbeza.testzapp.repository.models.HierarchicalList;
import com.telbeza.testzapp.repository.models.Question;
import com.telbeza.testzapp.util.PrefUtils;

import java.util.ArrayList;

public class SplitScreenActivity extends BaseActivity implements FragmentHost, ISplitScreen{

    static String TAG = "SplitScreenActivity";

    /**
     * Set to null in onDisconnected, so getTitleManager checks it before use.
     */
    public SkyscapeTitleManager mSkyscapeTitleManager = null;

    /**
     * Filled in onConnected or lazily by getTitleManager, and cleared on disconnect.
     */
    public SkyscapeTitleAPI skyscapeTitleAPI = null;

    View divideBar;
    /**
     * Read from the R.bool.isTablet resource; it chooses between pane visibility handling (true)
     * and drawer handling (false) throughout.
     */
    private boolean isTablet;
    /**
     * Passed to every QuestionListFragment created here; the left-side intent path resets it to
     * false right after its launch.
     */
    boolean launchFirstQuestion = false;
    private Quiz mQuizByUser = null;
    ArrayList<Integer> mQuestions;
    /**
     * Cached by the launch methods and replaced on each new launch; openQuestionList and the
     * update methods use this field rather than a tag lookup.
     */
    private QuestionListFragment questionListFragment;
    private QuestionFragment questionFragment;
    /**
     * Container view of the left pane, hidden and shown on tablets.
     */
    private View indexListFragment = null;
    private DrawerLayout mDrawerLayout;
    /**
     * Starts true in onCreate. On phones nothing in this class sets it false, so the phone checks
     * of it always pass.
     */
    private boolean isIndexListVisible;

    /**
     * Stays true until the first right-side question list is launched; while true, that launch
     * neither closes the drawer nor shows the toast.
     */
    private boolean firstQuestionListLaunched = true;

    /**
     * Static, so every instance shares it and other classes can write it; the tablet hide branches
     * in closeIndexList and closeQuestionList run only while it is true.
     */
    public static boolean isFirstTopicLaunched = true;
    /**
     * Read by refreshQuestionFragment to decide whether the question view is refreshed.
     */
    private boolean isQuestionListFragmentOnRightSide = false;
    private boolean isFromStudyTab = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below.
        setContentView(R.layout.activity_split_screen);
        isTablet = getResources().getBoolean(R.bool.isTablet);
        isIndexListVisible = true;
        divideBar = findViewById(R.id.dividebar);

        indexListFragment = findViewById(R.id.topic_list_fragment);
        final Intent intent = getIntent();
        final String intentAction = intent.getStringExtra("intent_action");
        // Without an "intent_action" extra no starting fragment is launched from the intent.
        if (intentAction != null) {
            handleIntentActions(intent, intentAction);
        }

        mSkyscapeTitleManager = new SkyscapeTitleManager(this);
        mSkyscapeTitleManager.connect(new ConnectionCallback() {
            @Override
            public void onConnected() {
                Log.i(TAG, "onConnected");
                skyscapeTitleAPI = mSkyscapeTitleManager.getTitleManager();
                // Only fragments pushed with a back stack name equal to their tag are reached
                // here, so the callback may go to no fragment at all.
                BaseFragment baseFragment = getActiveFragment();
                if (baseFragment != null) {
                    baseFragment.onServiceConnected();
                }
            }

            @Override
            public void onDisconnected() {
                Log.i(TAG, "onDisconnected");
                BaseFragment baseFragment = getActiveFragment();
                if (baseFragment != null) {
                    baseFragment.onServiceDisconnected();
                }
                // Both references are dropped, so getTitleManager returns null afterwards; this
                // class does not reconnect.
                mSkyscapeTitleManager = null;
                skyscapeTitleAPI = null;
            }
        });

        // Only the phone layout has the drawer, so mDrawerLayout stays null on tablets;
        // isDrawerOpen and openIndexList check for that.
        if (!isTablet) {
            mDrawerLayout = findViewById(R.id.splitscreen_activity_drawer);
            mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                    // Hides the soft keyboard when the drawer closes, using the drawer's window
                    // token.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(drawerView.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }
            });

            // On phones this opens the drawer at start, since every openIndexList branch opens it
            // when not on a tablet.
            openIndexList();
        }

    }

    /**
     * The action checks are separate ifs, not else-ifs, but one action string can match at most
     * one of them.
     */
    private void handleIntentActions(Intent intent, String intentAction) {
        if (intentAction.equals("launchHierarchicalListFragment")) {
            launchFirstQuestion = intent.getBooleanExtra(String.valueOf(false), false);
            isFromStudyTab = intent.getBooleanExtra("isFromStudyTab",false);
            // getExtras() is non-null here because intentAction was itself read from the extras.
            HierarchicalList hierarchicalListToOpen = intent.getExtras().getParcelable("hierarchicallist");
            if (hierarchicalListToOpen != null) {
                launchHierarchicalListFragment(hierarchicalListToOpen);
            }
        }
        if (intentAction.equals("launchResourcesFragment")) {

            HierarchicalList resourceModalHierarchicalList = intent.getExtras().getParcelable("hierarchicallist");
            if (resourceModalHierarchicalList != null) {
                launchResourceFragment(resourceModalHierarchicalList);
            }
        }

        if (intentAction.equals("launchQuestionListFragmentRightSide")) {
            mQuestions = intent.getIntegerArrayListExtra("questions");
            String displayName = intent.getStringExtra("displayName");
            // The Quiz extra is optional on the list paths; when absent, mQuizByUser keeps its
            // initial null and the list is launched with a null quiz.
            if (intent.hasExtra("Quiz")) {
                mQuizByUser = getIntent().getParcelableExtra("Quiz");
            }
            launchQuestionListFragmentRightSide(mQuizByUser, mQuestions, displayName);
            isQuestionListFragmentOnRightSide = true;
        }

        if (intentAction.equals("launchQuestionListFragmentLeftSide")) {
            mQuestions = intent.getIntegerArrayListExtra("questions");
            String displayName = intent.getStringExtra("displayName");
            launchFirstQuestion = intent.getBooleanExtra(String.valueOf(false), false);
            if (intent.hasExtra("Quiz")) {
                mQuizByUser = getIntent().getParcelableExtra("Quiz");
            }
            launchQuestionListFragmentLeftSide(mQuizByUser, mQuestions, displayName);
            isQuestionListFragmentOnRightSide = false;
            // Cleared after the launch so question lists launched later through the interface are
            // created with false.
            launchFirstQuestion = false;
        }
        if (intentAction.equals("launchQuestionFragment")) {
            String quizTitle = intent.getStringExtra("quiz_title");
            mQuestions = intent.getIntegerArrayListExtra("questions");
            // Defaults to 0, the first question, when the extra is missing.
            int questionIndex = intent.getIntExtra("question_index", 0);
            // Read without a hasExtra check, so the quiz is null when the extra is absent.
            mQuizByUser = getIntent().getParcelableExtra("Quiz");
            launchQuestionFragment(mQuizByUser, mQuestions, questionIndex, false, quizTitle, true);

        }
    }

    /**
     * Returns the fragment tagged with the name of the topmost back stack entry, or null when the
     * stack is empty. Only launchHierarchicalListFragment and launchQuestionListFragmentLeftSide
     * push entries, using their tags as names, so topic, resource, right-side list and question
     * fragments are never returned.
     */
    private BaseFragment getActiveFragment() {
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            return null;
        }
        String tag = getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName();
        return (BaseFragment) getFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public SkyscapeTitleAPI getTitleManager() {
        // Covers a call made after the manager is connected but before onConnected has stored the
        // API.
        if (skyscapeTitleAPI == null && mSkyscapeTitleManager != null && mSkyscapeTitleManager.isConnected()) {
            skyscapeTitleAPI = mSkyscapeTitleManager.getTitleManager();
        }
        return skyscapeTitleAPI;
    }

    @Override
    public void launchHierarchicalListFragment(HierarchicalList hierarchicalListToOpen) {
        HierarchicalListFragment fragment = HierarchicalListFragment.newInstance(hierarchicalListToOpen, this);

        // Add the fragment to the activity, pushing this transaction on to the back stack.
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        // Added rather than replaced, so earlier left-pane fragments stay underneath; popping the
        // "HierarchicalListFragment" entry removes it again.
        ft.add(R.id.topic_list_fragment, fragment, "HierarchicalListFragment").addToBackStack("HierarchicalListFragment");
        ft.commit();
    }

    @Override
    public void launchTopicFragment(String anchor, String topicUrl, String topicTitle, String targetId) {

        // The topic opens only if a subscription is active, a serial number is present or the
        // purchase was voucher-based; otherwise the expiry dialog is shown and no fragment is
        // committed.
        if (!BillingUtilsKt.isInAppSubscriptionModelActive() && !PrefUtils.isSerialNumberAvailable() && !PrefUtils.isVoucherBasedPurchase()) {
            BillingUtilsKt.showInAppOrSubscriptionExpiredDialog(this);
            return;
        }

        TopicFragment fragment = TopicFragment.newInstance(topicUrl, topicTitle, anchor, targetId, this);

        FragmentTransaction ft = getFragmentManager().beginTransaction();

        // On phones the drawer is closed so the topic is visible; tablets keep the index pane as
        // it is here.
        if (!isTablet && isIndexListVisible){
            closeIndexList();
        }
        if(fragment.isAdded())
            ft.remove(fragment);
        // Replaced without a back stack entry, so Back does not return to the previous right-pane
        // content.
        ft.replace(R.id.topic_viewer_fragment, fragment, "TopicFragment");
        ft.commit();
    }

    @Override
    public void launchFirstResourceTopicFragment(String anchor, String topicUrl, String topicTitle, String targetId) {
        // Unlike launchTopicFragment, there is no purchase check and no drawer close, and the
        // fragment is added on top of whatever the right pane holds.
        TopicFragment fragment = TopicFragment.newInstance(topicUrl, topicTitle, anchor, targetId, this);

        FragmentTransaction ft = getFragmentManager().beginTransaction();

        if (fragment.isAdded()) {
            ft.remove(fragment);
        }
        ft.add(R.id.topic_viewer_fragment, fragment, "TopicFragment");
        ft.commit();
    }

    @Override
    public void launchQuestionListFragmentRightSide(Quiz quizToDisplay, ArrayList<Integer> questions, String displayName) {
        // On phones, after the first launch, an open drawer is closed and a non-empty displayName
        // is shown as a toast; displayName must not be null when this branch runs.
        if (!firstQuestionListLaunched && !isTablet && this.isDrawerOpen()){
            mDrawerLayout.closeDrawer(Gravity.START);
            if(!displayName.equals("")){
                Toast.makeText(this,displayName, Toast.LENGTH_LONG).show();
            }
        }
        // Create the questions from this Quiz to display in this fragment.
        questionListFragment = QuestionListFragment.newInstance(quizToDisplay, questions, displayName, true, this, launchFirstQuestion,isFromStudyTab);

        FragmentTransaction ft = getFragmentManager().beginTransaction();

        QuestionListFragment fragment = (QuestionListFragment) getFragmentManager().findFragmentByTag("QuestionListFragment");

        if(fragment != null){
            // A separate transaction removes any existing question list, in either pane, so only
            // one fragment tagged "QuestionListFragment" remains after the replace.
            getFragmentManager().beginTransaction().remove(fragment).commit();
        }

        // No back stack entry, so getActiveFragment never returns a right-side list.
        ft.replace(R.id.topic_viewer_fragment, questionListFragment, "QuestionListFragment");
        ft.commit();

        firstQuestionListLaunched = false;
        isQuestionListFragmentOnRightSide = true;
    }

    @Override
    public void launchQuestionListFragmentLeftSide(Quiz quizToDisplay, ArrayList<Integer> questions, String displayName) {
        // Returns early when the left pane already shows a question list, so repeated calls do not
        // stack copies.
        Fragment leftPaneFragment = getFragmentManager().findFragmentById(R.id.topic_list_fragment);
        // Create the questions from this Quiz to display in this fragment.

        if(leftPaneFragment != null && leftPaneFragment.getTag().equals("QuestionListFragment")) return;

        questionListFragment = QuestionListFragment.newInstance(quizToDisplay, questions, displayName,false, this, launchFirstQuestion,isFromStudyTab);

        // Add the fragment to the activity, pushing this transaction on to the back stack.
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        QuestionListFragment fragment = (QuestionListFragment) getFragmentManager().findFragmentByTag("QuestionListFragment");

        if(fragment != null){
            getFragmentManager().beginTransaction().remove(fragment).commit();
        }
        // The back stack name "QuestionListFragment" is what onBackPressed pops inclusively to go
        // back to the index list.
        ft.replace(R.id.topic_list_fragment, questionListFragment, "QuestionListFragment").addToBackStack("QuestionListFragment");
        ft.commit();
        isQuestionListFragmentOnRightSide = false;
    }

    @Override
    public void launchQuestionFragment(Quiz quiz, ArrayList<Integer> questions, int index, boolean isComingFromBookmark, String quizTitle, boolean showNotesFlag) {
        // As with topics, on phones the drawer is closed before the question is shown.
        if (!isTablet && isIndexListVisible){
            this.closeIndexList();
        }
        questionFragment = QuestionFragment.newInstance(quiz, questions, index, isComingFromBookmark, quizTitle, this, showNotesFlag);
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        QuestionFragment fragment = (QuestionFragment) getFragmentManager().findFragmentByTag("QuestionFragment");

        if(fragment != null){
            getFragmentManager().beginTransaction().remove(fragment).commit();
        }
        if (questionFragment != null) {
            // Replaces the right-pane content without a back stack entry; any older
            // QuestionFragment was removed just above.
            ft.replace(R.id.topic_viewer_fragment, questionFragment, "QuestionFragment");
        }
        ft.commit();
    }

    @Override
    public void closeIndexList() {

        // Each found fragment gets its own branch. On a tablet with both present, the topic branch
        // hides the pane and sets isIndexListVisible to false, so the question-list branch skips
        // its block and only the topic fragment shows its reopen icon.
        TopicFragment topicFragment = (TopicFragment) getFragmentManager().findFragmentByTag("TopicFragment");
        QuestionListFragment questionListFragment = (QuestionListFragment) getFragmentManager().findFragmentByTag("QuestionListFragment");
        if (topicFragment != null) {
            if (!isTablet) {
                if (this.isDrawerOpen()){
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            } else if (isIndexListVisible && isFirstTopicLaunched) {
                indexListFragment.setVisibility(View.GONE);
                isIndexListVisible = false;

                divideBar.setVisibility(View.GONE);
                topicFragment.showOpenIndexListIcon();
            }
        }
        if (questionListFragment != null) {
            if (!isTablet) {
                if (this.isDrawerOpen()){
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            } else if (isIndexListVisible && isFirstTopicLaunched) {
                indexListFragment.setVisibility(View.GONE);
                isIndexListVisible = false;

                divideBar.setVisibility(View.GONE);
                questionListFragment.showOpenIndexListIcon();
            }
        }
    }

    @Override
    public void openIndexList() {

        // A topic fragment takes precedence over a question list. On phones every branch just
        // opens the drawer and returns; on a tablet with neither fragment nothing happens.
        TopicFragment topicFragment = (TopicFragment) getFragmentManager().findFragmentByTag("TopicFragment");
        QuestionListFragment questionListFragment = (QuestionListFragment) getFragmentManager().findFragmentByTag("QuestionListFragment");

        if (topicFragment != null) {
            if (!isTablet) {
                if (mDrawerLayout != null){
                    mDrawerLayout.openDrawer(Gravity.START);
                }
                return;
            }

            if (!isIndexListVisible) {
                indexListFragment.setVisibility(View.VISIBLE);
                isIndexListVisible = true;

                divideBar.setVisibility(View.VISIBLE);
                topicFragment.hideOpenIndexListIcon();
            }
        } else if(questionListFragment != null){
            if (!isTablet) {
                if (mDrawerLayout != null){
                    mDrawerLayout.openDrawer(Gravity.START);
                }
                return;
            }

            if (!isIndexListVisible) {
                indexListFragment.setVisibility(View.VISIBLE);
                isIndexListVisible = true;

                divideBar.setVisibility(View.VISIBLE);
                questionListFragment.hideOpenIndexListIcon();
            }
        }
        else {
            if (!isTablet) {
                if (mDrawerLayout != null){
                    mDrawerLayout.openDrawer(Gravity.START);
                }
                return;
            }

        }
    }

    @Override
    public void openQuestionList() {
        // The tablet branch also calls the cached questionFragment, so it expects a question to
        // have been launched first.
        if (questionListFragment != null) {

            if (isTablet) {

                if (!isIndexListVisible) {
                    indexListFragment.setVisibility(View.VISIBLE);
                    isIndexListVisible = true;

                    divideBar.setVisibility(View.VISIBLE);

                    questionFragment.hideOpenQuestionListIcon();
                    questionListFragment.showCloseQuestionListIcon();

                }
            } else {
                if (mDrawerLayout != null){
                    mDrawerLayout.openDrawer(Gravity.START);
                    questionListFragment.showCloseQuestionListIcon();
                }
            }
        }
    }

    @Override
    public void closeQuestionList() {
        // These locals shadow the fields; the tablet branch below uses this.questionFragment, the
        // cached field, for the icon.
        QuestionListFragment questionListFragment = (QuestionListFragment) getFragmentManager().findFragmentByTag("QuestionListFragment");
        QuestionFragment questionFragment = (QuestionFragment) getFragmentManager().findFragmentByTag("QuestionFragment");
        HierarchicalListFragment hierarchicalListFragment = (HierarchicalListFragment) getFragmentManager().findFragmentByTag("HierarchicalListFragment");

        // With a question open beside its list, the list pane is collapsed (tablet) or the drawer
        // closed (phone). With a list over an index list and no question, the index pane is
        // revealed or the drawer opened instead.
        if (questionFragment != null && questionListFragment != null) {

            if (isTablet) {
                if (isIndexListVisible && isFirstTopicLaunched) {

                    indexListFragment.setVisibility(View.GONE);
                    isIndexListVisible = false;

                    divideBar.setVisibility(View.GONE);
                    this.questionFragment.showOpenQuestionListIcon();
                }
            } else {
                if (this.isDrawerOpen()){
                   mDrawerLayout.closeDrawer(Gravity.START);
                }
            }

        } else if (questionListFragment != null && hierarchicalListFragment != null) {

            if (isTablet) {

                if (!isIndexListVisible) {
                    indexListFragment.setVisibility(View.VISIBLE);
                    isIndexListVisible = true;

                    divideBar.setVisibility(View.VISIBLE);

                    questionListFragment.hideOpenIndexListIcon();
                }
            } else {
                if (mDrawerLayout != null){
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }

        }
    }

    /**
     * Checks both edges; on tablets, where there is no drawer, it returns false.
     */
    public boolean isDrawerOpen() {
        if (mDrawerLayout != null) {
           return mDrawerLayout.isDrawerOpen(Gravity.START) || mDrawerLayout.isDrawerOpen(Gravity.END);
        }
        return false;
    }

    @Override
    public void launchResourceFragment(HierarchicalList resources) {
        ResourcesFragment fragment = ResourcesFragment.newInstance(resources, this);

        FragmentTransaction ft = getFragmentManager().beginTransaction();

        // Added without a back stack entry on top of the left pane's current content.
        ft.add(R.id.topic_list_fragment, fragment, "ResourcesFragment");
        ft.commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set Search Status value to false(Closed) OnDestroy
        SearchStatus.getInstance().setSearchStatusValue(false);
    }

    @Override
    public void onBackPressed() {

        // If the support fragment manager pops an entry, the press is consumed and nothing below
        // runs.
        if (getSupportFragmentManager().popBackStackImmediate()) {
            return;
        }

        boolean backPressed = false;
        // Captured before closeIndexList runs so the checks below see the fragment that was on top
        // at the time of the press.
        BaseFragment baseFragment = getActiveFragment();

        // On phones this closes the drawer first, because isIndexListVisible is always true there.
        if (!isTablet && isIndexListVisible) {
            this.closeIndexList();
        }

        // If QuestionFragment or QuestionListFragment is active, let QuestionFragment handle the back press first
        if (baseFragment instanceof QuestionFragment || baseFragment instanceof QuestionListFragment) {
            // Notify QuestionFragment of the explicit back button press
            if (questionFragment != null) {
                // A true result means the question fragment consumed the press and the activity
                // stays as it is.
                backPressed = questionFragment.onBackPressed();
            }
        }

        if (!backPressed) {

            if(baseFragment instanceof QuestionListFragment){
                // To handle back case while user goes from index list to question list. To keep index list behind the question list.
                HierarchicalListFragment  hierarchicalListFragment = (HierarchicalListFragment) getFragmentManager().findFragmentByTag("HierarchicalListFragment");
                if(hierarchicalListFragment != null){
                    // Pops the left-side list entry and everything above it, leaving the index
                    // list, then reshows the index pane or drawer.
                    getFragmentManager().popBackStack("QuestionListFragment",FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    openIndexList();
                }else{
                    finish();
                }
            }else {
                // Any other active fragment, or none, finishes the activity instead of popping the
                // stack.
                finish();
            }
        }
    }

    @Override
    public void updateQuestionStatus(Question question) {
        // Update status of the question in the question list
        if(questionListFragment != null) {
            // Forwards to the cached list, whichever pane it was launched into.
            questionListFragment.updateQuestionStatus(question);
        }
    }

    @Override
    public void updateTimedQuestions(){
        if(questionListFragment != null) {
            questionListFragment.updateTimedQuestions();
        }
    }


    @Override
    public void keepQuestionListOpen() {

        // mDrawerLayout is set only on phones, so this is meant for phone layouts.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
    }

    @Override
    public void refreshQuestionFragment() {

        // When the question list occupies the right pane, the question fragment is not refreshed.
        if (!isQuestionListFragmentOnRightSide && (questionFragment != null)) {
            questionFragment.refreshQuestionFragment();
        }
    }
}
