/*
 * A plain holder for one parsed question: each field is set through its setter and read back
 * through its getter, with no checks or defaults in between. The id is the key used by question id
 * lists, TitleContent.getQuestion and the question list's map. The getters return the stored maps
 * themselves, so a caller that changes one changes the question.
 */
package com.telbeza.testzapp.repository.models;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One question of meta/questions.json as QuestionsDataProvider fills it. Flat choices (types other
 * than 6 to 9) sit in options; match columns (6, 7) in optionsLHS/optionsRHS; matrix questions
 * (8, 9) in questionsMap (row texts), optionsMap (each row's choices) and answersMap (each row's
 * answer). Choice keys are "1", "2"... or "A", "B"... as R.bool.option_choice_numerical says.
 */
public class Question {
    private JSONObject questionJSON;
    /**
     * Must match the integer ids in quiz and index question lists. QuestionListFragment files a
     * reported question under this id, so a different value would leave its row unchanged.
     */
    private int id;
    private String secondaryId;
    private String complexity;
    private String typeId;
    private String questionHtml;
    private String rationale;
    private String layout;
    /**
     * The counts are stored as given and are not checked against the sizes of options, optionsLHS
     * or optionsRHS.
     */
    private int numberOfOptions;
    private int numberOfOptionsLHS;
    private int numberOfOptionsRHS;
    /**
     * Keyed by the choice key, in "1" or "A" style, so a lookup must use the same style the
     * provider was set up with.
     */
    private Map<String, String> options;
    private Map<String, String> optionsLHS;
    private Map<String, String> optionsRHS;
    /**
     * The three matrix maps share their Integer row keys: row r's text is questionsMap.get(r), its
     * choices are optionsMap.get(r) and its answer is answersMap.get(r).
     */
    private HashMap<Integer, String> questionsMap;
    private HashMap<Integer, HashMap<Integer, String>> optionsMap;
    private HashMap<Integer, String> answersMap;
    private String answer;
    private List<String> correctOptions;

    public void setQuestionJSON(JSONObject questionJSON) {
        this.questionJSON = questionJSON;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public void setComplexity(String complexity) {
        this.complexity = complexity;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Shown raw in the question viewer's WebView, and, stripped of tags and trimmed, as the text
     * of the question's row in the question list.
     */
    public String getQuestionHtml() {
        return questionHtml;
    }

    public void setQuestionHtml(String questionHtml) {
        this.questionHtml = questionHtml;
    }

    public void setRationale(String rationale) {
        this.rationale = rationale;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setNumberOfOptions(int numberOfOptions) {
        this.numberOfOptions = numberOfOptions;
    }

    public void setNumberOfOptionsLHS(int numberOfOptionsLHS) {
        this.numberOfOptionsLHS = numberOfOptionsLHS;
    }

    public void setNumberOfOptionsRHS(int numberOfOptionsRHS) {
        this.numberOfOptionsRHS = numberOfOptionsRHS;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public void setOptions(Map<String, String> options) {
        this.options = options;
    }

    public Map<String, String> getOptionsLHS() {
        return optionsLHS;
    }

    public void setOptionsLHS(Map<String, String> optionsLHS) {
        this.optionsLHS = optionsLHS;
    }

    public Map<String, String> getOptionsRHS() {
        return optionsRHS;
    }

    public void setOptionsRHS(Map<String, String> optionsRHS) {
        this.optionsRHS = optionsRHS;
    }

    public HashMap<Integer, String> getQuestionsMap() {
        return questionsMap;
    }

    public void setQuestionsMap(HashMap<Integer, String> questionsMap) {
        this.questionsMap = questionsMap;
    }

    public HashMap<Integer, HashMap<Integer, String>> getOptionsMap() {
        return optionsMap;
    }

    public void setOptionsMap(HashMap<Integer, HashMap<Integer, String>> optionsMap) {
        this.optionsMap = optionsMap;
    }

    public HashMap<Integer, String> getAnswersMap() {
        return answersMap;
    }

    public void setAnswersMap(HashMap<Integer, String> answersMap) {
        this.answersMap = answersMap;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<String> getCorrectOptions() {
        return correctOptions;
    }

    public void setCorrectOptions(List<String> correctOptions) {
        this.correctOptions = correctOptions;
    }
}
