/*
 * mChecked holds one flag per option and is the only selection state. Dropdown rows read and flip
 * it, the closed view builds its summary from it, and notifyDataSetChanged after each change makes
 * the closed view redraw that summary. The listener hears each single toggle and the request to
 * open the spinner.
 */
package com.telbeza.testzapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import com.telbeza.testzapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Multi-select Spinner adapter: every dropdown row is a CheckedTextView that toggles on a tap and
 * reports the change, and the closed spinner shows the checked options. Tapping the closed spinner
 * clears the checks and asks the owner to open it, so each opening starts a fresh selection.
 */
public class CheckTextViewAdapter extends ArrayAdapter<String> {

    private final LayoutInflater mInflater;
    private final int mLayout;
    /**
     * Sized once from the options, so the options list must keep that size; each index matches a
     * getItem position.
     */
    private final boolean[] mChecked;
    private final onOptionClickListener mListener;

    public CheckTextViewAdapter(Context context, int layout, List<String> options, onOptionClickListener listener) {
        super(context, layout, options);
        mInflater = LayoutInflater.from(context);
        mLayout = layout;
        mChecked = new boolean[options.size()];
        mListener = listener;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        CheckedTextView view = inflate(convertView, parent);
        // The closed view shows only the summary text, with no check mark.
        view.setCheckMarkDrawable(null);
        ArrayList<String> checked = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (mChecked[i])
                checked.add(getItem(i));
        }
        // For example, with options A, B and C where B and C are checked, the view shows "B, C";
        // with none checked it shows the select_options string.
        view.setText(checked.isEmpty() ? getContext().getString(R.string.select_options)
                : TextUtils.join(", ", checked));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every flag at once; the listener is not told about each cleared option
                // and is only asked to open the spinner.
                Arrays.fill(mChecked, false);
                notifyDataSetChanged();
                mListener.openSpinner();
            }
        });
        return view;
    }

    @Override
    public View getDropDownView(final int position, View convertView, @NonNull ViewGroup parent) {
        final CheckedTextView view = inflate(convertView, parent);
        // The spinner's popup list runs in single choice and would tick its own row over these.
        if (parent instanceof AbsListView)
            ((AbsListView) parent).setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        view.setText(getItem(position));
        // Rows are recycled, so the check state comes from mChecked and never from the reused
        // view.
        view.setChecked(mChecked[position]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChecked[position] = !mChecked[position];
                view.setChecked(mChecked[position]);
                // The flag is flipped before the call, so the listener sees the new state;
                // notifying afterwards refreshes the closed summary.
                if (mChecked[position])
                    mListener.onOptionChecked(getItem(position), position);
                else
                    mListener.onOptionUnchecked(getItem(position), position);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    private CheckedTextView inflate(View convertView, ViewGroup parent) {
        // The layout's root must be a CheckedTextView, or the cast below fails.
        if (convertView instanceof CheckedTextView)
            return (CheckedTextView) convertView;
        return (CheckedTextView) mInflater.inflate(mLayout, parent, false);
    }

    public interface onOptionClickListener {
        void onOptionChecked(String option, int index);

        void onOptionUnchecked(String option, int index);

        void openSpinner();
    }
}
