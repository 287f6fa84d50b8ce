/*
 * mSelectedPosition is the adapter's copy of the chosen option, and the activity is told of each
 * change. A click updates both, asks the activity to toggle its billing note, and then rebinds
 * every card so only the chosen one shows checked.
 */
package com.telbeza.testzapp.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.activities.PurchaseOptionsActivity;
import com.telbeza.testzapp.repository.models.InAppSubscription;

import java.util.ArrayList;

/**
 * One card per purchase option showing its price; the selected card is checked. Choosing a card
 * moves the selection and tells the screen, which shows or hides its recurring-billing note.
 */
public class PurchaseOptionsCardAdapter extends RecyclerView.Adapter<PurchaseOptionsCardAdapter.OptionCardViewHolder> {

    private final PurchaseOptionsActivity mActivity;
    private final ArrayList<InAppSubscription> mOptions;
    /**
     * Starts from the caller's value; a value outside 0 to size minus 1 leaves every card
     * unchecked until a click.
     */
    private int mSelectedPosition;

    public PurchaseOptionsCardAdapter(PurchaseOptionsActivity activity, ArrayList<InAppSubscription> options,
                                      int selectedPosition) {
        mActivity = activity;
        mOptions = options;
        mSelectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public OptionCardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RadioButton card = (RadioButton) LayoutInflater.from(mActivity)
                .inflate(R.layout.item_purchase_option_card, viewGroup, false);
        return new OptionCardViewHolder(card);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionCardViewHolder holder, int i) {
        holder.card.setText(mOptions.get(i).getPrice());
        holder.card.setChecked(i == mSelectedPosition);
        // The position is read at click time rather than taken from i, which a recycled holder
        // would make stale.
        holder.card.setOnClickListener(v -> {
            // The layout position stays valid between a selection's redraw request and the redraw.
            int position = holder.getLayoutPosition();
            mSelectedPosition = position;
            mActivity.setSelectedPurchaseOptionPosition(position);
            mActivity.toggleVisibilityRecurringBilling(position);
            // The cards are separate RadioButtons in no group, so redrawing all of them is what
            // unchecks the card chosen before.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mOptions.size();
    }

    static class OptionCardViewHolder extends RecyclerView.ViewHolder {
        RadioButton card;

        OptionCardViewHolder(@NonNull RadioButton card) {
            super(card);
            this.card = card;
        }
    }
}
