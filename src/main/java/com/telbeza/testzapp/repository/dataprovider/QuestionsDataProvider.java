/*
 * Loads a title's questions from its meta/questions.json into an in-memory map keyed by integer
 * id, and answers lookups from that map. init must run first: it stores the numbering style and
 * then parses the file. If reading or parsing fails, the map holds only the questions stored
 * before the failure. Each JSON entry becomes a Question whose options are laid out by type id.
 * Types 8 and 9 give left items, each with its own right-hand choices. Types 6 and 7 give separate
 * left and right option maps, and every other type gives one option map, keyed by numbers or
 * letters.
 */
package com.telbeza.testzapp.repository.dataprovider;

import android.content.Context;

import com.telbeza.testzapp.repository.models.Question;
import com.telbeza.testzapp.repository.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QuestionsDataProvider extends EntityDataProvider {
    /**
     * Picks option keys: true gives "1","2",..., false gives "A","B",...; init sets it before
     * parsing reads it.
     */
    private boolean mOptionChoiceNumerical;
    private final String CHOICE_PREFIX = "ch";
    private final String LHS_CHOICE_PREFIX = "lch";
    private final String RHS_CHOICE_PREFIX = "rch";
    private final String QUESTION_COMPLEXITY = "complexity";
    private final String SECONDARY_ID = "secondary_id";
    private final String QUESTION_NO_OF_OPTIONS = "numberOfOptions";
    private final String QUESTION_NO_OF_OPTIONS_LHS = "numberOfOptionsLHS";
    private final String QUESTION_NO_OF_OPTIONS_RHS = "numberOfOptionsRHS";
    private final String QUESTION_HTML = "questionHTML";
    private final String QUESTION_TYPE_ID = "typeid";
    private final String OPTION_EXPLANATION_HTML = "optExplHTML";
    private final String QUESTION_LAYOUT = "Layout";
    private final String ANSWER = "ans";

    /**
     * Filled by parseAndLoadContent and never cleared, so a second init adds to or overwrites
     * entries rather than replacing the set.
     */
    private Map<Integer, Question> mQuestionMap = new HashMap<>();

    @Override public void init(Context context, String titleId, String version, boolean optionChoiceNumerical) {
        super.init(context, titleId, version, optionChoiceNumerical);
        mOptionChoiceNumerical = optionChoiceNumerical;
        parseAndLoadContent(context, getTitleContentPath("meta" + File.separator + "questions.json"));
    }

    public Question getQuestion(int id) {
        // Returns null for an unknown id, including before init.
        return mQuestionMap.get(id);
    }

    public Set<Integer> getQuestionIds() {
        // A live key view of the map, not a copy.
        return mQuestionMap.keySet();
    }

    /**
     * Keeps the order of idList; an unknown id adds a null element, and a non-numeric string
     * throws NumberFormatException.
     */
    public List<Question> getQuestionList(List<String> idList){
        List<Question> questionList=new ArrayList<>();
        List<Integer> integerIdList=new ArrayList<>();
        for(String id:idList){
            integerIdList.add(Integer.valueOf(id));
        }
        for(int id:integerIdList){
            questionList.add(mQuestionMap.get(id));
        }
        return questionList;
    }

    private void parseAndLoadContent(Context context, String path) {
        try {
            String fileContents = FileUtils.readFile(context, path);
            JSONObject contents = new JSONObject(fileContents);
            Iterator<String> jsonObjectKeys = contents.keys();
            while (jsonObjectKeys.hasNext()) {
                String id = jsonObjectKeys.next();
                // Each top-level value is cast to an object, so the file maps id strings to
                // question objects.
                JSONObject questionContent = (JSONObject) contents.get(id);
                Question question = new Question();

                question.setQuestionJSON(questionContent);
                // complexity, typeid, questionHTML, optExplHTML and Layout are required. A missing
                // one throws JSONException, which ends the whole load and keeps only the questions
                // already stored.
                question.setComplexity(questionContent.getString(QUESTION_COMPLEXITY));
                if (questionContent.has(SECONDARY_ID))
                    question.setSecondaryId(questionContent.getString(SECONDARY_ID));
                // The JSON key is the numeric id, e.g. "42" becomes 42.
                question.setId(Integer.parseInt(id));
                question.setTypeId(questionContent.getString(QUESTION_TYPE_ID));
                question.setQuestionHtml(questionContent.getString(QUESTION_HTML));
                question.setRationale(questionContent.getString(OPTION_EXPLANATION_HTML));
                question.setLayout(questionContent.getString(QUESTION_LAYOUT));
                // Only the plain-choice branch fills and stores this map.
                Map<String, String> options = new HashMap<>();
                // Matching grid: each of numberOfOptionsLHS left items from the lch array gets its
                // own choice array rch1, rch2, ... and one answer taken by position. With 2 items
                // and ans "3,1", item 1 maps to rch1 and "3", and item 2 maps to rch2 and "1".
                if (questionContent.getInt(QUESTION_TYPE_ID) == 8 || questionContent.getInt(QUESTION_TYPE_ID) == 9) {
                    int numberOfOptions = Integer.parseInt(questionContent.getString(QUESTION_NO_OF_OPTIONS_LHS));
                    question.setNumberOfOptionsLHS(numberOfOptions);
                    HashMap<Integer, String> left = new HashMap<Integer, String>();
                    HashMap<Integer, HashMap<Integer, String>> matrix = new HashMap<Integer, HashMap<Integer, String>>();
                    HashMap<Integer, String> answer = new HashMap<Integer, String>();

                    for (int k = 0; k < numberOfOptions; k++) {
                        int key = k + 1;
                        // Read outside the inner try, so a missing lch array ends the whole load,
                        // while errors inside the try only affect this item.
                        JSONArray ch8Options = questionContent.getJSONArray("lch");
                        try {
                            left.put(key, ch8Options.getString(k));
                            HashMap<Integer, String> currMatrixPart = new HashMap();
                            JSONArray ch8MatchOptions = questionContent.getJSONArray("rch" + key);
                            for (int l = 0; l < ch8MatchOptions.length(); l++) {
                                currMatrixPart.put(l + 1, ch8MatchOptions.getString(l));
                            }
                            matrix.put(key, currMatrixPart);
                            // Split on commas without trimming. If the list is shorter than the
                            // item count, correctAns[k] throws and the catch drops this item's
                            // answer, though its left text and choices are already stored.
                            String correctAns[]=questionContent.getString(ANSWER).split(",");
                            answer.put(key, correctAns[k]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    question.setQuestionsMap(left);
                    question.setOptionsMap(matrix);
                    question.setAnswersMap(answer);
                } else if(questionContent.getInt(QUESTION_TYPE_ID) == 6 || questionContent.getInt(QUESTION_TYPE_ID) == 7){


                    int numberOfOptions = Integer.parseInt(questionContent.getString(QUESTION_NO_OF_OPTIONS_LHS));
                    question.setNumberOfOptionsLHS(numberOfOptions);
                    Map<String, String> leftOptions = new HashMap<>();
                    // Keys run "1".."n" from JSON names lch1..lchn; a missing name is logged and
                    // skipped, leaving a gap in the map.
                    if (mOptionChoiceNumerical) {
                        int i = 1;
                        for (int c = 0; c < numberOfOptions; c++, i++) {
                            String key = LHS_CHOICE_PREFIX + i;
                            try {
                                leftOptions.put(String.valueOf(i), questionContent.getString(key));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        question.setOptionsLHS(leftOptions);
                        // Required here: if it is absent, the JSONException ends the load even
                        // though the left options were already set on the question.
                        int numberOfOptionsRHS = Integer.parseInt(questionContent.getString(QUESTION_NO_OF_OPTIONS_RHS));
                        question.setNumberOfOptionsRHS(numberOfOptionsRHS);
                        Map<String, String> rightOptions = new HashMap<>();
                        i = 1;
                        for (int c = 0; c < numberOfOptionsRHS; c++, i++) {
                            String key = RHS_CHOICE_PREFIX + i;
                            try {
                                rightOptions.put(String.valueOf(i), questionContent.getString(key));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        question.setOptionsRHS(rightOptions);
                    } else {
                        // Letters count up from 'A', so 3 options read lchA, lchB and lchC into
                        // keys "A", "B" and "C".
                        char i = 'A';
                        for (int c = 0; c < numberOfOptions; c++, i++) {
                            String key = LHS_CHOICE_PREFIX + i;
                            try {
                                leftOptions.put(String.valueOf(i), questionContent.getString(key));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        question.setOptionsLHS(leftOptions);
                        int numberOfOptionsRHS = Integer.parseInt(questionContent.getString(QUESTION_NO_OF_OPTIONS_RHS));
                        question.setNumberOfOptionsRHS(numberOfOptionsRHS);
                        Map<String, String> rightOptions = new HashMap<>();
                        i = 'A';
                        // Unlike the numbered branch, a missing right option here is skipped
                        // without logging.
                        for (int c = 0; c < numberOfOptionsRHS; c++, i++) {
                            String key = RHS_CHOICE_PREFIX + i;
                            try {
                                rightOptions.put(String.valueOf(i), questionContent.getString(key));
                            } catch (Exception e) {
                            }
                        }
                        question.setOptionsRHS(rightOptions);
                    }
                } else {
                    // Options come from ch1.. or chA.. and are keyed "1".. or "A.."; with 4
                    // numbered options the map is {"1":ch1, ..., "4":ch4}, and missing names are
                    // skipped silently.
                    int numberOfOptions = Integer.parseInt(questionContent.getString(QUESTION_NO_OF_OPTIONS));
                    question.setNumberOfOptions(numberOfOptions);
                    if (mOptionChoiceNumerical) {
                        int i = 1;
                        for (int c = 0; c < numberOfOptions; c++, i++) {
                            String key = CHOICE_PREFIX + i;
                            try {
                                options.put(String.valueOf(i), questionContent.getString(key));
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        char i = 'A';
                        for (int c = 0; c < numberOfOptions; c++, i++) {
                            String key = CHOICE_PREFIX + i;
                            try {
                                options.put(String.valueOf(i), questionContent.getString(key));
                            } catch (Exception e) {
                            }
                        }
                    }
                    question.setOptions(options);
                }
                // Every type stores the raw ans string and a list parsed from it; spaces are
                // removed before splitting, so "A, C" gives [A, C].
                question.setAnswer(questionContent.getString(ANSWER));
                question.setCorrectOptions(Arrays.asList(questionContent.getString(ANSWER).replace(" ", "").split(",")));

                // Reached only after every required field parses, so a failing question is never
                // put in the map.
                mQuestionMap.put(Integer.parseInt(id), question);
            }
        } catch (JSONException | IOException e) {
            // An IO or JSON failure is logged and stops parsing; questions already stored stay
            // available.
            e.printStackTrace();
        }
    }
}
