/*
 * Shows a list of answer options with optional checkboxes and tracks which option numbers are
 * checked. Option numbers are the map's keys and row i shows option i+1, so keys must run from 1
 * to n. In multi-select mode an answer such as "1-3" pre-checks options 1 and 3, and taps on text
 * or box update mCheckStatus, which getSelectedAnswers reads back. In single-select mode the
 * checkbox is hidden and a text tap goes to the onSelectClicked hook for subclasses.
 */
package com.telbeza.testzapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OptionsListAdapter extends RecyclerView.Adapter<OptionsListAdapter.OptionsListViewHolder> {

    private final HashMap<Integer, String> mOptionsMap;
    private final HashMap<Integer, Boolean> mCheckStatus; // Hold Option with check status
    private final boolean mIsMultiSelection;

    public OptionsListAdapter(HashMap<Integer, String> optionsMap, String answer, boolean isMultiSelection) {
        mOptionsMap = optionsMap;
        mCheckStatus = new HashMap<>();
        mIsMultiSelection = isMultiSelection;
        ArrayList<Integer> answers = new ArrayList<>();

        // Each dash-separated part must parse as an integer or Integer.valueOf throws
        // NumberFormatException; in single-select mode or with a null answer nothing is
        // pre-checked.
        if (isMultiSelection && answer != null) {
            String[] searchArray = answer.split("-");

            for (String num : searchArray) {
                answers.add(Integer.valueOf(num));
            }
        }

        // Every option key gets an entry, which the unboxing of the stored status during binding
        // relies on.
        for (Map.Entry<Integer, String> entry : mOptionsMap.entrySet()) {
            boolean check = answers.contains(entry.getKey());
            mCheckStatus.put(entry.getKey(), check);
        }
    }

    @NonNull
    @Override
    public OptionsListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_options_list,
                viewGroup, false);
        return new OptionsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OptionsListViewHolder holder, int i) {
        final int optionNumber = holder.getAdapterPosition() + 1;

        // Set Option text
        holder.txtOption.setText(mOptionsMap.get(optionNumber));

        holder.txtOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsMultiSelection)
                    holder.chkStatus.performClick();
                else
                    onSelectClicked(optionNumber);
            }
        });

        // hide checkbox for single selection option type
        holder.chkStatus.setVisibility(mIsMultiSelection ? View.VISIBLE : View.GONE);

        // Set initial checkbox status
        holder.chkStatus.setChecked(mCheckStatus.get(optionNumber));

        // Listen the checkbox click event and update the check status
        holder.chkStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckStatus.put(optionNumber, holder.chkStatus.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOptionsMap.size();
    }

    /**
     * Returns the checked option numbers in the HashMap's iteration order, with no explicit
     * sorting.
     */
    public ArrayList<Integer> getSelectedAnswers() {
        ArrayList<Integer> options = new ArrayList<>();

        for (Map.Entry<Integer, Boolean> entry : mCheckStatus.entrySet()) {
            if (entry.getValue())
                options.add(entry.getKey());
        }
        return options;
    }

    /**
     * Does nothing by default; subclasses override it to react to a single-select tap, receiving
     * the 1-based option number.
     */
    protected void onSelectClicked(int optionNumber) {
        // To be overridden.
    }

    static class OptionsListViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView txtOption;
        AppCompatCheckBox chkStatus;

        OptionsListViewHolder(@NonNull View itemView) {
            super(itemView);

            txtOption = itemView.findViewById(R.id.txtOption);
            chkStatus = itemView.findViewById(R.id.chk_status);
        }
    }
}
