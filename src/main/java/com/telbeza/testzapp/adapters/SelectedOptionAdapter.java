package com.telbeza.testzapp.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.databinding.MatchColumnSelectedOptionBinding;

import java.util.ArrayList;

/**
 * Lists the options the user picked for one match-the-column row, one rendered HTML text per row.
 */
public class SelectedOptionAdapter extends RecyclerView.Adapter<SelectedOptionAdapter.SelectedOptionViewHolder> {

    private final Context mContext;
    private final ArrayList<String> mOptions;

    public SelectedOptionAdapter(Context context, ArrayList<String> options) {
        mContext = context;
        mOptions = options;
    }

    @NonNull
    @Override
    public SelectedOptionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SelectedOptionViewHolder(MatchColumnSelectedOptionBinding.inflate(
                LayoutInflater.from(mContext), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedOptionViewHolder holder, int i) {
        // A saved key with no option (an empty pick) has no text.
        String option = mOptions.get(i);
        holder.txtOption.setText(option == null ? null : Html.fromHtml(option));
    }

    @Override
    public int getItemCount() {
        return mOptions.size();
    }

    static class SelectedOptionViewHolder extends RecyclerView.ViewHolder {
        TextView txtOption;

        SelectedOptionViewHolder(@NonNull MatchColumnSelectedOptionBinding binding) {
            super(binding.getRoot());
            // The layout's only child is the option text.
            txtOption = (TextView) binding.getRoot().getChildAt(0);
        }
    }
}
