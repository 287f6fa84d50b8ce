/*
 * Writes questions.json under a store folder and loads it with TitleContent, with the numerical
 * flag choosing numbered choice keys (ch1, lch1) or lettered ones (chA, lchA). Each question is
 * built by q from the shared FIELDS plus its type-specific keys. Each test covers flat choices,
 * two-column choices and row-by-row matrix questions, read back through the Question accessors.
 */
package com.telbeza.testzapp.repository.dataprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.telbeza.testzapp.repository.models.Question;
import com.telbeza.testzapp.repository.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class TitleContentTest {
    /**
     * Fields every question carries; %s takes the typeid.
     */
    private static final String FIELDS = "'complexity':'2','typeid':'%s','questionHTML':'Q','optExplHTML':'R','Layout':'L',";

    private TitleContent load(boolean numerical, String... questions) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String store = app.getFilesDir() + "/store";
        // The questions are joined into one JSON object keyed by id, and single quotes become
        // double quotes.
        FileUtils.writeFile(store + "/tz.1/meta/questions.json", ("{" + String.join(",", questions) + "}").replace('\'', '"'));
        return new TitleContent(app, store, "tz.1", numerical);
    }

    /**
     * For example, q(1, "1", rest) gives '1':{ followed by the fields with typeid 1 and then rest,
     * closed by }.
     */
    private static String q(int id, String type, String rest) {
        return "'" + id + "':{" + String.format(FIELDS, type) + rest + "}";
    }

    @Test
    public void numberedChoicesColumnsAndMatrix() throws Exception {
        TitleContent content = load(true,
                q(1, "1", "'secondary_id':'S1','numberOfOptions':'3','ch1':'a','ch2':'b','ch3':'c','ans':'1, 3'"),
                q(2, "6", "'numberOfOptionsLHS':'2','numberOfOptionsRHS':'3','lch1':'L1','lch2':'L2','rch1':'R1','rch2':'R2','rch3':'R3','ans':'1-2'"),
                q(3, "8", "'numberOfOptionsLHS':'2','lch':['row1','row2'],'rch1':['x','y'],'rch2':['z'],'ans':'2,1'"));

        Question flat = content.getQuestion(1);
        assertEquals("S1", flat.getSecondaryId());
        assertEquals("c", flat.getOptions().get("3"));
        // The answer "1, 3" is split into the correct options "1" and "3", while getAnswer keeps
        // the raw string.
        assertEquals(Arrays.asList("1", "3"), flat.getCorrectOptions());
        assertEquals("1, 3", flat.getAnswer());

        Question columns = content.getQuestion(2);
        assertEquals("L2", columns.getOptionsLHS().get("2"));
        assertEquals(3, columns.getOptionsRHS().size());

        Question matrix = content.getQuestion(3);
        // Rows and row options are keyed from 1: lch's second row is "row2", the second item of
        // rch1 is "y", and answer '2,1' gives row 2 the answer "1".
        assertEquals("row2", matrix.getQuestionsMap().get(2));
        assertEquals("y", matrix.getOptionsMap().get(1).get(2));
        assertEquals("1", matrix.getAnswersMap().get(2));
        // Three ids are expected, so all three questions loaded.
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), content.getQuestionIds());
    }

    @Test
    public void letteredChoicesAndMissingFields() throws Exception {
        TitleContent content = load(false,
                q(1, "2", "'numberOfOptions':'2','chA':'a','chB':'b','ans':'B'"),
                q(2, "7", "'numberOfOptionsLHS':'1','numberOfOptionsRHS':'2','lchA':'L','rchA':'x','rchB':'y','ans':'A-B'"),
                q(3, "9", "'numberOfOptionsLHS':'1','lch':['r'],'rch1':['p'],'ans':'1'"),
                "'4':{'complexity':'1','typeid':'1'}",
                q(5, "1", "'numberOfOptions':'1','chA':'late','ans':'A'"));

        assertEquals("b", content.getQuestion(1).getOptions().get("B"));
        // Without secondary_id in the JSON, the secondary ID is null.
        assertNull(content.getQuestion(1).getSecondaryId());
        assertEquals("y", content.getQuestion(2).getOptionsRHS().get("B"));
        assertEquals("p", content.getQuestion(3).getOptionsMap().get(1).get(1));
        // Question 4 lacks questionHTML: the load stops there, so 5 is never read.
        assertNull(content.getQuestion(4));
        assertNull(content.getQuestion(5));
    }
}
