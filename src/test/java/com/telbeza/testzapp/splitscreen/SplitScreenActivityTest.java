/*
 * Starts SplitScreenActivity with an "intent_action" extra that chooses which fragments fill
 * topic_list_fragment and topic_viewer_fragment. The tests check navigation among the index list,
 * the question list, a question and a topic page, then back handling, the index-list drawer on a
 * phone and the pane on a tablet, and the expiry dialog. writeTitle runs before each test and
 * writes a title holding questions 7 and 9 under files/titles. The title loads off the main
 * thread, so awaitTitle polls for skyscapeTitleAPI, and the `in` helper idles the looper before
 * each lookup so committed fragment transactions have taken effect.
 */
package com.telbeza.testzapp.splitscreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.repository.models.HierarchicalList;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplitScreenActivityTest {

    /**
     * The question ids passed as the "questions" extra; the question list numbers them 1 and 2.
     */
    private static final ArrayList<Integer> IDS = new ArrayList<>(Arrays.asList(7, 9));
    private final Context context = RuntimeEnvironment.getApplication();

    /** A sample title content holding questions 7 and 9. */
    @Before
    public void writeTitle() throws IOException {
        File titles = new File(context.getFilesDir(), "titles");
        write(new File(titles, "testzapp.manifest"), "{\"sample\":\"s\"}");
        // Each question has one choice and HTML of the form <p>text</p>, which shownHtml later
        // returns unchanged.
        write(new File(titles, "sample/testzapp.s/meta/questions.json"), "{\"7\":" + question("Seven?") + ",\"9\":" + question("Nine?") + "}");
    }

    private static String question(String text) {
        return "{\"complexity\":\"1\",\"typeid\":\"1\",\"questionHTML\":\"<p>" + text + "</p>\",\"optExplHTML\":\"\","
                + "\"Layout\":\"\",\"numberOfOptions\":\"1\",\"chA\":\"x\",\"ans\":\"A\"}";
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    private SplitScreenActivity start(Intent extras) {
        Intent intent = new Intent(context, SplitScreenActivity.class).putExtras(extras);
        // setup() runs the activity through create, start and resume.
        return Robolectric.buildActivity(SplitScreenActivity.class, intent).setup().get();
    }

    private static Intent action(String action) {
        return new Intent().putExtra("intent_action", action);
    }

    /** Lets the title load off the main thread, then the fragments waiting for it run. */
    private static void awaitTitle(SplitScreenActivity activity) throws InterruptedException {
        // Waits up to 500 rounds of 10 ms for the title API to appear. The one-second idle
        // afterwards runs delayed posts, such as fragments waiting for the title.
        for (int i = 0; i < 500 && activity.skyscapeTitleAPI == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Fragment in(SplitScreenActivity activity, int container) {
        shadowOf(getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(container);
    }

    private static String shownHtml(Fragment questionFragment) {
        WebView view = questionFragment.getView().findViewById(R.id.question_web_view);
        // Reads back the data last passed to loadDataWithBaseURL, which is the question HTML.
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    private static void click(Fragment fragment, int icon) {
        fragment.getView().findViewById(icon).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void indexListOpensQuestionListThatOpensQuestion_backReturnsToIndexList() throws Exception {
        // A quiz node carrying question ids, and a root holding that single quiz as its only
        // child.
        HierarchicalList quiz = new HierarchicalList("Quiz A", null, IDS, null);
        HierarchicalList root = new HierarchicalList("Root", new ArrayList<>(Arrays.asList(quiz)), null, null);
        SplitScreenActivity activity = start(action("launchHierarchicalListFragment").putExtra("hierarchicallist", root));
        awaitTitle(activity);

        ListView index = (ListView) in(activity, R.id.topic_list_fragment).getView();
        assertEquals("Quiz A", index.getAdapter().getItem(0).toString());
        // Clicking the quiz replaces the index list with the question list in the same container,
        // which the next lookup casts to QuestionListFragment.
        index.performItemClick(null, 0, 0);
        awaitTitle(activity);

        QuestionListFragment list = (QuestionListFragment) in(activity, R.id.topic_list_fragment);
        ListView rows = list.getView().findViewById(R.id.question_list);
        // Rows show the 1-based position and the question text without its <p> tags.
        assertEquals(Arrays.asList("1. Seven?", "2. Nine?"), Arrays.asList(rows.getAdapter().getItem(0), rows.getAdapter().getItem(1)));
        // Row 1 is the second id, 9, so the viewer shows "Nine?".
        rows.performItemClick(null, 1, 1);
        assertEquals("<p>Nine?</p>", shownHtml(in(activity, R.id.topic_viewer_fragment)));

        // Back returns to the index list instead of finishing the activity.
        activity.onBackPressed();
        assertTrue(in(activity, R.id.topic_list_fragment) instanceof HierarchicalListFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leftSideListWithoutIndexList_opensFirstQuestionAtOnce_andBackClosesScreen() throws Exception {
        SplitScreenActivity activity = start(action("launchQuestionListFragmentLeftSide")
                .putExtra("questions", IDS).putExtra("displayName", "Cardiology").putExtra("false", true));
        awaitTitle(activity);

        // Without an index list, the first question opens at once, and back then finishes the
        // screen.
        assertTrue(in(activity, R.id.topic_list_fragment) instanceof QuestionListFragment);
        assertEquals("<p>Seven?</p>", shownHtml(in(activity, R.id.topic_viewer_fragment)));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void questionAction_showsTheIndexedQuestionOnceTheTitleConnects() throws Exception {
        // question_index 1 selects the second id, 9. The title "My quiz 2/2" joins the quiz name,
        // the 1-based position and the number of ids.
        SplitScreenActivity activity = start(action("launchQuestionFragment").putExtra("questions", IDS)
                .putExtra("question_index", 1).putExtra("Quiz", new Quiz("My quiz")));
        awaitTitle(activity);

        Fragment question = in(activity, R.id.topic_viewer_fragment);
        assertEquals("My quiz 2/2", ((android.widget.TextView) question.getView().findViewById(R.id.question_title)).getText().toString());
        assertEquals("<p>Nine?</p>", shownHtml(question));
    }

    /** Nothing draws under Robolectric, so the drawer's slide is stepped here. */
    private static void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms, just under a second; computeScroll advances the drawer's slide on
        // each step.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void rightSideList_closeAndOpenIndexListDrawerOnPhone() throws Exception {
        SplitScreenActivity activity = start(action("launchQuestionListFragmentRightSide").putExtra("questions", IDS)
                .putExtra("displayName", "").putExtra("Quiz", new Quiz("My quiz")));
        DrawerLayout drawer = activity.findViewById(R.id.splitscreen_activity_drawer);
        Fragment list = in(activity, R.id.topic_viewer_fragment);
        // The drawer starts open at the start edge.
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // The close icon in the question list closes the drawer, and openIndexList opens it again.
        click(list, R.id.close_index_list);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        activity.openIndexList();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void rightSideList_closeAndOpenIndexListPaneOnTablet() {
        SplitScreenActivity activity = start(action("launchQuestionListFragmentRightSide").putExtra("questions", IDS));
        View pane = activity.findViewById(R.id.topic_list_fragment);
        View divideBar = activity.findViewById(R.id.dividebar);
        Fragment list = in(activity, R.id.topic_viewer_fragment);
        View openIcon = list.getView().findViewById(R.id.open_index_list);

        click(list, R.id.close_index_list);
        assertEquals(View.GONE, pane.getVisibility());
        assertEquals(View.GONE, divideBar.getVisibility());
        assertEquals(View.VISIBLE, openIcon.getVisibility());

        click(list, R.id.open_index_list);
        assertEquals(View.VISIBLE, pane.getVisibility());
        assertEquals(View.VISIBLE, divideBar.getVisibility());
        assertEquals(View.GONE, openIcon.getVisibility());
    }

    @Test
    public void topicOpensWhilePurchaseActive_elseExpiryDialog() throws Exception {
        // A topic with only a page URL, no children and no question ids.
        HierarchicalList topic = new HierarchicalList("Anatomy", null, null, "file:///android_asset/anatomy.html");
        HierarchicalList root = new HierarchicalList("Root", new ArrayList<>(Arrays.asList(topic)), null, null);
        SplitScreenActivity activity = start(action("launchHierarchicalListFragment").putExtra("hierarchicallist", root));
        ListView index = (ListView) in(activity, R.id.topic_list_fragment).getView();

        index.performItemClick(null, 0, 0);
        Fragment shown = in(activity, R.id.topic_viewer_fragment);
        WebView page = shown.getView().findViewById(R.id.topic_web_view);
        assertEquals("file:///android_asset/anatomy.html", shadowOf(page).getLastLoadedUrl());
        // While the purchase is active, the click shows the page and no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        // A stored receipt whose purchase expired, with no serial number or voucher.
        write(new File(TitleSchemaHelper.getReceiptPath(context, PrefUtils.getSkyscapeCustomerId())), "{}");
        // Now the same click must show a dialog and leave the viewer fragment in place, which
        // assertSame checks against the earlier one.
        PrefUtils.markInAppOrSubscriptionPurchasedExpired(true);
        index.performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertSame(shown, in(activity, R.id.topic_viewer_fragment));
    }

    @Test
    public void resourcesAction_listsTopicsAndShowsTheFirst() {
        HierarchicalList guide = new HierarchicalList("Guide", null, null, "file:///android_asset/guide.html");
        HierarchicalList resources = new HierarchicalList("Resources", new ArrayList<>(Arrays.asList(guide)), null, null);
        // The resources action lists the children and loads the first topic's page without any
        // click.
        SplitScreenActivity activity = start(action("launchResourcesFragment").putExtra("hierarchicallist", resources));

        ListView list = (ListView) in(activity, R.id.topic_list_fragment).getView();
        assertEquals("Guide", list.getAdapter().getItem(0).toString());
        WebView page = in(activity, R.id.topic_viewer_fragment).getView().findViewById(R.id.topic_web_view);
        assertEquals("file:///android_asset/guide.html", shadowOf(page).getLastLoadedUrl());
    }
}
