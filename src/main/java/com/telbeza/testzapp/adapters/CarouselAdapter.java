/*
 * mProducts holds every product the filter searches, and mShownProducts holds the ones bound to
 * rows. setProducts resets both. Each filter pass builds a new match list from mProducts, which
 * publishResults swaps in before redrawing. The Filter framework runs performFiltering off the
 * main thread and publishResults on it, so the filtered list replaces the shown one on the main
 * thread.
 */
package com.telbeza.testzapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.repository.models.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The catalog's other products on the purchase screen. The filter keeps the products whose name or
 * description contains the keyword, ignoring case; an empty keyword keeps them all.
 */
public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.ProductViewHolder> implements Filterable {

    private final Context mContext;
    private Product[] mProducts;
    private List<Product> mShownProducts;

    public CarouselAdapter(Context context, Product[] products) {
        mContext = context;
        setProducts(products);
    }

    /**
     * Replaces the products the filter searches and shows them all.
     */
    public void setProducts(Product[] products) {
        mProducts = products;
        // Makes a growable copy of the array; a null array throws here, so callers must pass at
        // least an empty one.
        mShownProducts = new ArrayList<>(Arrays.asList(products));
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_carousel_product, viewGroup, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int i) {
        Product product = mShownProducts.get(i);
        holder.txtName.setText(product.getName());
        holder.txtDescription.setText(product.getDescription());
    }

    @Override
    public int getItemCount() {
        return mShownProducts.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes the empty keyword, which String.contains matches in
                // any non-null text. For example, "  Cardio " becomes "cardio" and matches a
                // product named "Cardiology Review".
                String keyword = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                List<Product> matches = new ArrayList<>();
                for (Product product : mProducts) {
                    // A product whose name and description are both null matches no keyword, not
                    // even the empty one.
                    if (contains(product.getName(), keyword) || contains(product.getDescription(), keyword)) {
                        matches.add(product);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The matches list from performFiltering becomes the shown list as is;
                // getItemCount and onBindViewHolder read it from then on.
                mShownProducts = (List<Product>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private static boolean contains(String text, String keyword) {
        // Both sides are lowercased with the default locale, as the keyword was, so the match
        // ignores case.
        return text != null && text.toLowerCase(Locale.getDefault()).contains(keyword);
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtDescription;

        ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_product_name);
            txtDescription = itemView.findViewById(R.id.txt_product_description);
        }
    }
}
