/*
 * Shows each string of the held list as one row formatted "n. text", with n counting from 1 by
 * position, so a first item "Apples" shows "1. Apples". The list reference is kept as passed, so
 * the row count follows the caller's list.
 */
package com.telbeza.testzapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter to show a numbered list of text items
 */
public class NumberedTextAdapter extends RecyclerView.Adapter<NumberedTextAdapter.BulletTextViewHolder> {

    private final ArrayList<String> mList;

    public NumberedTextAdapter(ArrayList<String> list) {
        mList = list;
    }

    @NonNull
    @Override
    public BulletTextViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_numbered_text,
                viewGroup, false);
        return new BulletTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BulletTextViewHolder bulletTextViewHolder, int i) {
        // Formats with the device's default locale, so the digits of the number follow that
        // locale.
        bulletTextViewHolder.txtOption.setText(String.format(Locale.getDefault(), "%d. %s", i + 1,
                mList.get(bulletTextViewHolder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class BulletTextViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView txtOption;

        BulletTextViewHolder(@NonNull View itemView) {
            super(itemView);

            txtOption = itemView.findViewById(R.id.txtOption);
        }
    }
}
