/*
 * Shows one input row per blank of a fill-in-the-blank question, one row for each entry in the
 * question's options map. Each row is labelled by position, as "1.)" or "A.)" depending on a
 * resource flag, and shows a unit looked up in the options map under that same label. Typed text
 * is stored per row position in userAnswers, and after each change the listener is told whether
 * every blank is filled. In explanation mode the edit field is swapped for a read-only view of the
 * stored answer, and getUserAnswers joins the stored answers into one string.
 */
package com.telbeza.testzapp.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.repository.models.Question;

import java.util.HashMap;

public class FillBlanksAdapter extends RecyclerView.Adapter<FillBlanksAdapter.FillBlankViewHolder> {

    private Context context;
    private Question question;
    private onUserAttemptedAnswerListener listener;

    private String[] correctAnswers;
    /**
     * Typed text keyed by adapter position from 0; both the completeness check and getUserAnswers
     * read keys 0 to option count minus one.
     */
    private HashMap<Integer, String> userAnswers;

    private Boolean showExplanation;

    public FillBlanksAdapter(Context context, Question question, boolean showExplanation,
                             onUserAttemptedAnswerListener listener) {
        this.context = context;
        this.question = question;
        this.showExplanation = showExplanation;
        this.listener = listener;
        correctAnswers = question.getAnswer().split(",");
        userAnswers = new HashMap<>();
    }


    /**
     * Replaces the map reference itself, so later typing writes into the caller's map; call it
     * before rows bind if stored answers should appear in explanation mode.
     */
    public void setUserAnswers(HashMap<Integer, String> finalUserAnswers) {
        this.userAnswers = finalUserAnswers;
    }

    @NonNull
    @Override
    public FillBlankViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fill_blanks_item, viewGroup, false);
        return new FillBlankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FillBlankViewHolder holder, int i) {
        String unit = "";
        // The label doubles as the options-map key: position 0 gives "1" in numerical mode or "A"
        // (char 65 + 0) otherwise, and position 2 gives "3" or "C".
        if (context.getResources().getBoolean(R.bool.option_choice_numerical)) {
            holder.tvCount.setText(String.valueOf(holder.getAdapterPosition() + 1) + ".)");
            unit = question.getOptions().get(String.valueOf(holder.getAdapterPosition() + 1));
        } else {
            holder.tvCount.setText(Character.toString((char) (65 + holder.getAdapterPosition())) + ".)");
            unit = question.getOptions().get(Character.toString((char) (65 + holder.getAdapterPosition())));
        }

        // Shows only the text after the last underscore, so "blank_cm" shows "cm"; with no
        // underscore lastIndexOf is -1 and the whole value shows, and a missing option leaves the
        // unit text as it was.
        if (unit != null)
            holder.tvUnit.setText(unit.substring(unit.lastIndexOf("_") + 1));

        if (showExplanation) {
            holder.edAnswerField.setVisibility(View.GONE);
            holder.tvAnswerResult.setVisibility(View.VISIBLE);
            holder.tvAnswerResult.setText(userAnswers.get(holder.getAdapterPosition()));
        } else {
            holder.edAnswerField.setVisibility(View.VISIBLE);
            holder.tvAnswerResult.setVisibility(View.GONE);
            // A single blank gets a generic hint, while with several blanks each hint names its
            // 1-based blank number.
            if (getItemCount() > 1)
                holder.edAnswerField.setHint("Type Blank " + (holder.getAdapterPosition() + 1) + " answer here");
            else
                holder.edAnswerField.setHint("Type answer here");
        }

        holder.edAnswerField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With several blanks the text is stored first so the completeness check sees it;
                // with one blank only the trimmed text decides, so spaces alone count as not
                // attempted, and storing is left to afterTextChanged.
                if (question.getOptions().size() > 1) {
                    userAnswers.put(holder.getAdapterPosition(), s.toString());
                    listener.onAllOptionsAttempted(checkForAllAnswersAttempted());
                }else{
                    if(s.toString().trim().isEmpty())
                        listener.onAllOptionsAttempted(false);
                    else
                        listener.onAllOptionsAttempted(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the final text for every row, including the single-blank case that
                // onTextChanged does not store.
                userAnswers.put(holder.getAdapterPosition(), s.toString());
            }
        });
    }


    @Override
    public int getItemCount() {
        return question.getOptions().size();
    }


    /**
     * True only when the map has exactly one entry per option and keys 0 to n-1 are each non-null
     * and non-empty; for 3 blanks, {0:"a",1:"",2:"c"} fails at key 1, and a map holding only keys
     * 0 and 1 fails the size test.
     */
    private boolean checkForAllAnswersAttempted() {
        if (userAnswers.size() == question.getOptions().size()) {
            for (int i = 0; i < userAnswers.size(); i++) {
                if (userAnswers.get(i) == null || userAnswers.get(i).equals(""))
                    return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Joins the answers for positions 0 to n-1 with ", " and lowercases the result, so
     * {0:"Paris",1:"Rome"} gives "paris, rome".
     */
    public String getUserAnswers() {
        int size = question.getOptions().size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (i != size - 1)
            sb.append(userAnswers.get(i) + ", " );
            else
                sb.append(userAnswers.get(i));
        }
        return sb.toString().toLowerCase();
    }


    /**
     * Rebinds every row so each one switches between the edit field and the stored-answer view.
     */
    public void setShowExplanation(boolean showExplanation) {
        this.showExplanation = showExplanation;
        notifyDataSetChanged();
    }

    class FillBlankViewHolder extends RecyclerView.ViewHolder {
        TextView tvAnswerResult;
        TextView tvCount;
        EditText edAnswerField;
        TextView tvUnit;

        FillBlankViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAnswerResult = itemView.findViewById(R.id.fill_blank_label_answer);
            tvCount = itemView.findViewById(R.id.answer_count);
            edAnswerField = itemView.findViewById(R.id.answer_field);
            tvUnit = itemView.findViewById(R.id.fill_blank_answer_unit);
        }
    }


    /**
     * Called after each text change with true when every blank holds text and false otherwise.
     */
    public interface onUserAttemptedAnswerListener {
        void onAllOptionsAttempted(boolean allAttempted);
    }
}
