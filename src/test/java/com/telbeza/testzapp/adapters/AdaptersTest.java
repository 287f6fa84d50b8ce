/*
 * Drives the list adapters inside a Robolectric activity and checks what their rows show and what
 * they report back. Each test builds an adapter, hands it to show() to get a laid-out
 * RecyclerView, reads rows through row() and text(), then edits or clicks views and checks
 * callbacks and getters. The fill-in-the-blank, match-the-column, option-list and numbered-text
 * adapters are covered. map() builds the option maps from alternating key and value strings. Rows
 * exist only after lay() has measured and placed the list, so any change that needs new rows is
 * followed by another lay().
 */
package com.telbeza.testzapp.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.repository.models.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * One set-up activity hosts every list; each show() call replaces its content view with the
     * new RecyclerView.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void fillBlanksShowsAFieldPerBlankAndReportsWhenAllAreAttempted() {
        Question q = new Question();
        // Two comma-separated answers give two blanks. Option A's value "blank_mg" is expected to
        // show as the unit "mg", so the leading "blank_" is not displayed, while "cm" shows
        // unchanged.
        q.setAnswer("na,k");
        q.setOptions(map("A", "blank_mg", "B", "cm"));
        List<Boolean> calls = new ArrayList<>();
        FillBlanksAdapter adapter = new FillBlanksAdapter(activity, q, false, calls::add);
        RecyclerView rv = show(adapter);
        assertEquals("A.)", text(rv, 0, R.id.answer_count));
        assertEquals("mg", text(rv, 0, R.id.fill_blank_answer_unit));
        assertEquals("B.)", text(rv, 1, R.id.answer_count));
        assertEquals("cm", text(rv, 1, R.id.fill_blank_answer_unit));
        EditText field = row(rv, 0).findViewById(R.id.answer_field);
        // With more than one blank the hint names the blank by its 1-based number; the
        // single-blank test below expects a hint without a number.
        assertEquals("Type Blank 1 answer here", field.getHint().toString());

        // Each edit fires the listener once: after the first field only one of two blanks is
        // filled (false), and after the second all are (true).
        field.setText("Na");
        ((EditText) row(rv, 1).findViewById(R.id.answer_field)).setText("K");
        assertEquals(Arrays.asList(false, true), calls);
        // Entered answers come back lower-cased and joined by a comma and a space, so "Na" and "K"
        // give "na, k".
        assertEquals("na, k", adapter.getUserAnswers());

        // In explanation mode the input field is gone and the label shows the text as typed,
        // keeping its case ("Na").
        adapter.setShowExplanation(true);
        lay(rv);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.answer_field).getVisibility());
        assertEquals("Na", text(rv, 0, R.id.fill_blank_label_answer));
    }

    @Test
    public void fillBlanksSingleBlankCountsWhitespaceAsUnattempted() {
        Question q = new Question();
        q.setAnswer("5");
        q.setOptions(map("A", "kg"));
        List<Boolean> calls = new ArrayList<>();
        FillBlanksAdapter adapter = new FillBlanksAdapter(activity, q, false, calls::add);
        EditText field = row(show(adapter), 0).findViewById(R.id.answer_field);
        assertEquals("Type answer here", field.getHint().toString());
        // A field holding only spaces reports false, the same as an empty one; "5" then reports
        // true.
        field.setText("  ");
        field.setText("5");
        assertEquals(Arrays.asList(false, true), calls);
        assertEquals("5", adapter.getUserAnswers());
    }

    @Test
    public void matchColumnSpinnerReportsSortedSelectionAndExplanationListsIt() {
        Question q = new Question();
        // Left-hand rows show key, a dot and the value ("2.Liver"). The right-hand "<b>Blood</b>"
        // is expected to read "1.Blood", so the markup does not appear in the text.
        q.setOptionsLHS(map("1", "Heart", "2", "Liver"));
        q.setOptionsRHS(map("1", "<b>Blood</b>", "2", "Bile"));
        StringBuilder log = new StringBuilder();
        // Each callback appends a sign or "open", then the value, the left-hand key, a space and
        // the selection string, so the whole sequence can be checked in one string.
        MatchTheColumnMultipleChoiceAdapter.onOptionClickListener listener =
                new MatchTheColumnMultipleChoiceAdapter.onOptionClickListener() {
                    public void onOptionChecked(String value, String key, String selected) {
                        log.append("+").append(value).append(key).append(" ").append(selected);
                    }

                    public void onOptionUnchecked(String value, String key, String selected) {
                        log.append("-").append(value).append(key).append(" ").append(selected);
                    }

                    public void onPerformClick(String key, String selected) {
                        log.append("open").append(key).append(" ").append(selected);
                    }
                };
        RecyclerView rv = show(new MatchTheColumnMultipleChoiceAdapter(activity, q, false, null, listener));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("2.Liver", text(rv, 1, R.id.lhs_option_txt));
        Spinner spinner = row(rv, 0).findViewById(R.id.rhs_option_spinner);
        SpinnerAdapter choices = spinner.getAdapter();
        assertEquals("1.Blood", ((TextView) choices.getDropDownView(0, null, spinner)).getText().toString());

        // The open dropdown shows the adapter's ticks, not the popup list's single choice.
        spinner.performClick();
        // The spinner's popup is a private field, read by reflection to reach the ListView that is
        // on screen while the dropdown is open.
        ListView dropdown = ((ListPopupWindow) ReflectionHelpers.getField(spinner, "mPopup")).getListView();
        lay(dropdown);
        assertEquals("2.Bile", ((TextView) dropdown.getChildAt(1)).getText().toString());
        dropdown.getChildAt(1).performClick();
        lay(dropdown);
        assertTrue(((CheckedTextView) dropdown.getChildAt(1)).isChecked());
        assertFalse(((CheckedTextView) dropdown.getChildAt(0)).isChecked());
        // A dropdown view made straight from the adapter also toggles its option. After Bile,
        // Blood is added, and the closed view lists both in key order.
        choices.getDropDownView(0, null, spinner).performClick();
        assertEquals("1.Blood, 2.Bile", ((TextView) choices.getView(0, null, spinner)).getText().toString());
        dropdown.getChildAt(1).performClick();
        choices.getView(0, null, spinner).performClick();
        // Worked trace of the log: "+2.Bile1 2" means value 2.Bile was checked on left key 1, with
        // selection "2". Adding Blood gives selection "1:2", keys sorted and joined by a colon.
        // Unchecking Bile leaves "1". The final "open1 " entry carries an empty selection.
        assertEquals("+2.Bile1 2+1.Blood1 1:2-2.Bile1 1open1 ", log.toString());
        assertFalse(((CheckedTextView) choices.getDropDownView(0, null, spinner)).isChecked());
        assertEquals("Select", ((TextView) choices.getView(0, null, spinner)).getText().toString());

        // Explanation mode reads saved selections instead: row 0 gets "1:2" and row 1 gets "2".
        rv = show(new MatchTheColumnMultipleChoiceAdapter(activity, q, true,
                new ArrayList<>(Arrays.asList("1:2", "2")), listener));
        // The spinner is hidden and row 0's saved list has two entries, showing the bare
        // right-hand text without key prefix or markup.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.rhs_option_spinner).getVisibility());
        RecyclerView saved = row(rv, 0).findViewById(R.id.selected_option_list);
        assertEquals(2, saved.getAdapter().getItemCount());
        assertEquals("Bile", ((TextView) ((ViewGroup) row(saved, 1)).getChildAt(0)).getText().toString());
        assertEquals("Blood", ((TextView) ((ViewGroup) row(saved, 0)).getChildAt(0)).getText().toString());

        // Eleven options: a hash map no longer iterates in order, and keys past 9 have two digits.
        HashMap<String, String> eleven = new HashMap<>();
        for (int k = 1; k <= 11; k++)
            eleven.put(String.valueOf(k), "o" + k);
        q.setOptionsLHS(eleven);
        q.setOptionsRHS(eleven);
        rv = show(new MatchTheColumnMultipleChoiceAdapter(activity, q, false, null, listener));
        log.setLength(0);
        Spinner second = row(rv, 1).findViewById(R.id.rhs_option_spinner);
        // Row 1 is left key "2", and dropdown position 10 gives "11.o11". Row 0 (key "1") at
        // position 9 gives "10.o10". Rows and choices are therefore in numeric key order, not hash
        // or string order.
        second.getAdapter().getDropDownView(10, null, second).performClick();
        spinner = row(rv, 0).findViewById(R.id.rhs_option_spinner);
        spinner.getAdapter().getDropDownView(9, null, spinner).performClick();
        assertEquals("+11.o112 11+10.o101 10", log.toString());
    }

    @Test
    public void optionsListSingleTapSelectsAndMultiSelectionUsesCheckboxes() {
        HashMap<Integer, String> options = new HashMap<>();
        options.put(1, "a");
        options.put(2, "b");
        options.put(3, "c");
        // A one-element array lets the anonymous subclass record the option number it was given.
        int[] picked = {0};
        RecyclerView rv = show(new OptionsListAdapter(options, null, false) {
            @Override
            protected void onSelectClicked(int optionNumber) {
                picked[0] = optionNumber;
            }
        });
        // In single-choice mode the checkbox is hidden and tapping the text of row 1 passes option
        // number 2, so positions map to 1-based option keys.
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.chk_status).getVisibility());
        row(rv, 1).findViewById(R.id.txtOption).performClick();
        assertEquals(2, picked[0]);

        // "1-3" preselects options 1 and 3. Tapping row 1's text adds option 2, and tapping row
        // 0's checkbox removes option 1, leaving [2, 3].
        OptionsListAdapter multi = new OptionsListAdapter(options, "1-3", true);
        rv = show(multi);
        assertEquals("c", text(rv, 2, R.id.txtOption));
        assertTrue(((CheckBox) row(rv, 2).findViewById(R.id.chk_status)).isChecked());
        row(rv, 1).findViewById(R.id.txtOption).performClick();
        row(rv, 0).findViewById(R.id.chk_status).performClick();
        assertEquals(Arrays.asList(2, 3), multi.getSelectedAnswers());
    }

    @Test
    public void numberedTextNumbersEachItem() {
        // Each item is prefixed with its 1-based position, a dot and a space.
        RecyclerView rv = show(new NumberedTextAdapter(new ArrayList<>(Arrays.asList("Offline", "Quizzes"))));
        assertEquals("1. Offline", text(rv, 0, R.id.txtOption));
        assertEquals("2. Quizzes", text(rv, 1, R.id.txtOption));
    }

    /**
     * Creates a vertical list, attaches the adapter, makes the list the activity's content and
     * lays it out so view holders exist before the test reads them.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        lay(rv);
        return rv;
    }

    /**
     * Measures with exact specs and then lays out. The 4000-pixel height leaves room for every row
     * used here, including all eleven rows.
     */
    private static void lay(View rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that has not been laid out, so
     * calling row() before lay() fails.
     */
    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /**
     * Arguments alternate key, value; an odd count would read past the end of the array.
     */
    private static HashMap<String, String> map(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            m.put(kv[i], kv[i + 1]);
        return m;
    }
}
