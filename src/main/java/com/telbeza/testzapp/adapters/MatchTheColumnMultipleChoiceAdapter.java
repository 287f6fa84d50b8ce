/*
 * Lists match-the-column rows: each row shows one left-hand item and lets the user pick any number
 * of right-hand items from a multi-select spinner. Both sides' keys are sorted by their digits,
 * row i shows the i-th sorted left key, and every spinner lists all right-hand items in sorted key
 * order. Each check, uncheck or spinner opening is reported to the listener with the row's left
 * key and a ":"-joined summary of that row's picks. In explanation mode the spinner is hidden and
 * row i instead lists the right-hand texts named by the i-th stored selection.
 */
package com.telbeza.testzapp.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.repository.models.Question;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MatchTheColumnMultipleChoiceAdapter extends
        RecyclerView.Adapter<MatchTheColumnMultipleChoiceAdapter.OptionViewHolder> {

    private Context mContext;
    private Map<String, String> mOptionMapLHS;
    private Map<String, String> mOptionMapRHS;
    private List<String> mOptionKeyList = new ArrayList<>();
    /**
     * Left keys in digit order; row i binds to element i of this list, not of the map.
     */
    private List<String> mOptionKeyListLHS = new ArrayList<>();
    private List<String> mOptionKeyListRHS = new ArrayList<>();
    private onOptionClickListener mMatchColumnSelector;
    private boolean mShowExplanation;
    /**
     * Folders searched for images referenced in left-hand HTML; while this is null the image
     * getter returns null for every source.
     */
    private List<String> mLocationsForImageFiles;
    /**
     * Caller's list of stored selections, read by row position in explanation mode, so it needs
     * one entry for each row in sorted left-key order.
     */
    private ArrayList<String> mFinalUserSelectedOptions;
    private Question mQuestion;



    public MatchTheColumnMultipleChoiceAdapter(Context context, Question question, boolean showExplanation,
                                               ArrayList<String> userSelectedOptionList, onOptionClickListener onOptionClickListener) {
        mContext = context;
        mMatchColumnSelector = onOptionClickListener;
        mShowExplanation = showExplanation;
        mFinalUserSelectedOptions = userSelectedOptionList;
        mOptionMapLHS = question.getOptionsLHS();
        mOptionMapRHS = question.getOptionsRHS();

        // This list stays in map iteration order and only gives the row count.
        mOptionKeyList.addAll(mOptionMapLHS.keySet());

        mOptionKeyListLHS.addAll(mOptionMapLHS.keySet());
        mOptionKeyListRHS.addAll(mOptionMapRHS.keySet());

        //Sort LHS keys by their numeric part, so that e.g. option10 comes after option9
        Collections.sort(mOptionKeyListLHS, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Subtraction gives the order, and keys without digits count as 0, so they sort
                // together with any key whose digits read 0, ahead of "lch1".
                return extractInt(o1) - extractInt(o2);
            }

            int extractInt(String s) {
                // Removes every non-digit wherever it sits, so "lch12" gives 12 and a key like
                // "a1b2" also gives 12.
                String num = s.replaceAll("\\D", "");
                // return 0 if no digits found
                return num.isEmpty() ? 0 : Integer.parseInt(num);
            }
        });

        //Sort RHS keys by their numeric part, so that e.g. option10 comes after option9
        Collections.sort(mOptionKeyListRHS, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return extractInt(o1) - extractInt(o2);
            }

            int extractInt(String s) {
                String num = s.replaceAll("\\D", "");
                // return 0 if no digits found
                return num.isEmpty() ? 0 : Integer.parseInt(num);
            }
        });

        // mInflater is declared below the constructor.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mQuestion = question;
    }

    private LayoutInflater mInflater;

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflatedView;
        inflatedView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.match_columns_multiple_option_item, viewGroup, false);
        return new OptionViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull final OptionViewHolder optionViewHolder, int i) {

        //strip the "lch" prefix from the LHS option key
        final String LHS = mOptionKeyListLHS.get(i);
        String optionKey = (mOptionKeyListLHS.get(i)).replace("lch","");
        // Concatenating the parsed HTML with a string keeps only its characters, so key "lch3"
        // with value "<b>Heart</b>" shows "3.Heart".
        String lhsOption = optionKey + "." +
                Html.fromHtml(mOptionMapLHS.get(mOptionKeyListLHS.get(i)), new ImageGetter(), null);
        optionViewHolder.mOptionLHS.setText(lhsOption);

        if (mShowExplanation) {
            optionViewHolder.mOptionDropdownRHS.setVisibility(View.GONE);
            optionViewHolder.mSelectedOptions.setVisibility(View.VISIBLE);
            // Row i expands the i-th stored selection into right-hand texts and lists them in a
            // nested RecyclerView.
            SelectedOptionAdapter selectedOptionsAdapter =
                    new SelectedOptionAdapter(mContext, getArrayListFromOptionIndices(mFinalUserSelectedOptions.get(i)));
            optionViewHolder.mSelectedOptions.setAdapter(selectedOptionsAdapter);

        } else {
            optionViewHolder.mOptionDropdownRHS.setVisibility(View.VISIBLE);
            final List<String> rhsOptionsList = new ArrayList<>();
            int count = 0;
            // Map entries only drive the loop count; each label comes from the sorted right key
            // list, so the spinner shows "1.", "2.", up to "10." in numeric order whatever the
            // map's order, and toString on the parsed HTML drops the markup.
            for (Map.Entry<String, String> entry : mOptionMapRHS.entrySet()) {
                //strip the "rch" prefix from the RHS option key
                String rhsKey = (mOptionKeyListRHS.get(count).replace("rch",""));
                String rhsOption = rhsKey + "." + mOptionMapRHS.get(mOptionKeyListRHS.get(count));
                rhsOptionsList.add(Html.fromHtml(rhsOption).toString());
                count++;
            }

            // Each row keeps its own selection, fresh on each bind.
            final List<String> selectedOptionList = new ArrayList<>();
            CheckTextViewAdapter adapter = new CheckTextViewAdapter(mContext, R.layout.spinner_item_multiple_select, rhsOptionsList,
                    new CheckTextViewAdapter.onOptionClickListener() {
                        @Override
                        public void onOptionChecked(String option, int index) {
                            // A repeated check of an option already picked, or an uncheck of one
                            // not picked, is ignored, so the listener fires only when the row's
                            // selection changes.
                            if (!selectedOptionList.contains(option)) {
                                selectedOptionList.add(option);
                                mMatchColumnSelector.onOptionChecked(option, LHS,
                                        fetchOptionFromSelectedOptionList(selectedOptionList));
                            }
                        }

                        @Override
                        public void onOptionUnchecked(String option, int index) {
                            if (selectedOptionList.contains(option)) {
                                selectedOptionList.remove(option);
                                mMatchColumnSelector.onOptionUnchecked(option, LHS,
                                        fetchOptionFromSelectedOptionList(selectedOptionList));
                            }
                        }

                        @Override
                        public void openSpinner() {
                            // Each opening starts a fresh selection, and the listener is told with
                            // an empty summary "".
                            selectedOptionList.clear();
                            optionViewHolder.mOptionDropdownRHS.performClick();
                            mMatchColumnSelector.onPerformClick(LHS,
                                    fetchOptionFromSelectedOptionList(selectedOptionList));
                        }
                    });
            optionViewHolder.mOptionDropdownRHS.setAdapter(adapter);
        }
    }

    /**
     * Removes brackets, splits on ":", trims each part and looks it up in the RHS map, so "x:y"
     * (the listener's form) or "[x: y]" looks up "x" and "y". An unknown key adds null.
     */
    private ArrayList<String> getArrayListFromOptionIndices(String optionsList) {
        String optionsListWithoutBrackets = optionsList.replace("[","").replace("]","");

        ArrayList<String> selectedOptionsList = new ArrayList<>();

        String[] optionsArray = optionsListWithoutBrackets.split(":");

        for (String optionIndex: optionsArray) {
            String optionIndexTrimmed = optionIndex.trim();
            // Each trimmed part is used as-is as a key of the right-hand map, so the stored
            // summary must use the same key form as that map.
            selectedOptionsList.add(mQuestion.getOptionsRHS().get(optionIndexTrimmed));
        }

        return selectedOptionsList;
    }

    /**
     * Takes the key before the first "." of each selected "key.text" entry, sorts them and joins
     * them with ":". Picks "2.Liver" and "1.Heart" give "1:2", and "10.Bone" gives "10".
     */
    private String fetchOptionFromSelectedOptionList(List<String> selectedOptionList) {
        List<String> listOfSelectedOptions = new ArrayList<>();
        if (!selectedOptionList.isEmpty()) {
            for (int i = 0; i < selectedOptionList.size(); i++) {
                // Spinner labels are built as key + "." + text, so they hold a "."; an entry
                // without one would make indexOf return -1 and substring throw.
                String selectedOptionTrimmed = selectedOptionList.get(i).substring(0, selectedOptionList.get(i).indexOf('.'));
                listOfSelectedOptions.add(selectedOptionTrimmed);
            }
        } else {
            listOfSelectedOptions.add("");
            }
        // Sorting is by string, not number, so picks "2.Liver" and "10.Bone" give "10:2".
        Collections.sort(listOfSelectedOptions);
        // An empty selection yields "".
        return String.join(":", listOfSelectedOptions);
        }


    @Override
    public int getItemCount() {
        return mOptionKeyList.size();
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView mOptionLHS;
        Spinner mOptionDropdownRHS;
        RecyclerView mSelectedOptions;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            mOptionLHS = itemView.findViewById(R.id.lhs_option_txt);
            mSelectedOptions = itemView.findViewById(R.id.selected_option_list);
            mOptionDropdownRHS = itemView.findViewById(R.id.rhs_option_spinner);
        }
    }

    /**
     * Each callback receives the row's full left key, such as "lch3", together with the row's
     * current ":"-joined summary.
     */
    public interface onOptionClickListener {
        //to get all the selected options for a row which is determined by option key
        void onOptionChecked(String optionValue, String optionKey, String selectedOptions);

        void onOptionUnchecked(String optionValue, String optionKey, String selectedOptions);

        void onPerformClick(String optionKey, String selectedOptions);
    }


    /**
     * Tries each folder in order and returns the first existing file as a drawable scaled to twice
     * its density-scaled size, so a 50-pixel-wide image at density 2 gets a 200-pixel width;
     * returns null when no folder list is set or no folder holds the file.
     */
    private class ImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            if (mLocationsForImageFiles == null)
                return null;
            for (String imageFolder : mLocationsForImageFiles) {
                String imgPath = imageFolder + File.separator + source;
                File file = new File(imgPath);
                if (!file.exists())
                    continue;
                Drawable drawable = Drawable.createFromPath(imgPath);
                float scaleFactor = mContext.getResources().getDisplayMetrics().density;
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scaleFactor * 2),
                        (int) (drawable.getIntrinsicHeight() * scaleFactor * 2));
                return drawable;
            }
            return null;
        }
    }

}
