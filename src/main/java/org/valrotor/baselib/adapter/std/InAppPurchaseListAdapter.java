/*
 * Shows each Product of a list as a two-line row: the title on the first line and whether it is
 * installed on the second. setDataset swaps the whole list and asks the RecyclerView to rebind
 * every row. onBindViewHolder then reads the product at each position.
 */
package org.valrotor.baselib.adapter.std;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.valrotor.baselib.R;
import org.valrotor.baselib.view.std.Product;

/**
 * Lists the in-app purchase products with their title and installed state.
 */
public class InAppPurchaseListAdapter extends RecyclerView.Adapter<InAppPurchaseListAdapter.ProductViewHolder> {

    private List<Product> mDataset = new ArrayList<>();

    /**
     * The list is kept as given, not copied. The RecyclerView only sees later changes to it after
     * another notify call.
     */
    public void setDataset(List<Product> dataset) {
        mDataset = dataset;
        notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup layoutParent, int viewType) {
        // The product rows reuse the overview title/subtitle layout. attachToRoot is false because
        // the RecyclerView adds the row itself.
        View view = LayoutInflater.from(layoutParent.getContext()).inflate(R.layout.overview_row_item_title_subtitle_layout, layoutParent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        Product product = mDataset.get(position);
        holder.mTitle.setText(product.getTitle());
        // The text comes from a string resource id, so it follows the device language.
        holder.mInstalled.setText(product.isInstalled() ? R.string.iapf_txt_installed : R.string.iapf_txt_notInstalled);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;
        TextView mInstalled;

        ProductViewHolder(View v) {
            super(v);
            mTitle = (TextView) v.findViewById(R.id.title);
            // The subtitle view holds the installed or not-installed text, not a real subtitle.
            mInstalled = (TextView) v.findViewById(R.id.subtitle);
        }
    }
}
