/*
 * Lists only the section headers of an overview for quick navigation. setDataset filters RowHeader
 * elements out of the full row list and keeps them only when there are at least three. Each bound
 * row shows a header name. A click passes the header and its index in this header list to the
 * registered listener, or logs an error if none is set.
 */
package org.valrotor.baselib.adapter.std;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.valrotor.baselib.R;
import org.valrotor.baselib.adapter.IOverviewQuickNavAdapter;
import org.valrotor.baselib.adapter.IOverviewQuickNavClickListener;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.std.RowHeader;

public class OverviewQuickNavAdapter extends RecyclerView.Adapter<OverviewQuickNavAdapter.OverviewQuickNavListViewHolder> implements IOverviewQuickNavAdapter {

    /**
     * Null until setDataset is called, and getItemCount and binding dereference it, so setDataset
     * must come first.
     */
    private List<RowHeader> mDataset = null;
    private IOverviewQuickNavClickListener mOnClickListener = null;

    public OverviewQuickNavAdapter() {
    }

    @Override
    public OverviewQuickNavListViewHolder onCreateViewHolder(ViewGroup layoutParent, int viewType) {
        Context layoutContext = layoutParent.getContext();
        View view = LayoutInflater.from(layoutContext).inflate(R.layout.sections_quick_nav_layout, layoutParent, false);
        return new OverviewQuickNavListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OverviewQuickNavListViewHolder holder, int position) {
        RowHeader rowHeader = mDataset.get(position);
        holder.mSection.setText(rowHeader.getName());
        // The position given to the listener is the index within the header list, not within the
        // full overview list.
        holder.itemView.setOnClickListener(new InternalOverviewQuickNavClickListener(rowHeader, position));
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void setDataset(List<IRowElement> data) {
        // collectHeaders never returns null, so after this call the adapter always has a list,
        // possibly empty.
        mDataset = collectHeaders(data);
    }

    @Override
    public IRowElement getRowElement(int position) {
        return mDataset.get(position);
    }

    @Override
    public void setOnClickListener(IOverviewQuickNavClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * filter headers from list of rowElements
     */
    protected List<RowHeader> collectHeaders(List<IRowElement> originalList) {
        List<RowHeader> headerList = new ArrayList<>();
        // Null or empty input falls through and yields an empty list.
        if (originalList != null && !originalList.isEmpty()) {
            // Example: [H1, a, H2, b] yields two headers, which are cleared, so zero rows are
            // shown. A third header keeps all three.
            for (IRowElement element : originalList) {
                if (element instanceof RowHeader) {
                    headerList.add((RowHeader) element);
                }
            }

            // quick navigation is only shown for more than two sections
            if (headerList.size() <= 2) {
                headerList.clear();
            }
        }
        return headerList;
    }

    @Override
    public boolean isHeader(int position) {
        // Rows here are never reported as section headers or single elements, whatever they hold.
        return false;
    }

    @Override
    public boolean isSingleElement(int position) {
        return false;
    }

    public static class OverviewQuickNavListViewHolder extends RecyclerView.ViewHolder {

        public TextView mSection;

        public OverviewQuickNavListViewHolder(View v) {
            super(v);
            mSection = (TextView) v.findViewById(R.id.section);
        }
    }

    // helper classes
    private class InternalOverviewQuickNavClickListener implements View.OnClickListener {

        private final RowHeader rowHeader;
        private final int position;

        private InternalOverviewQuickNavClickListener(RowHeader rowHeader, int position) {
            this.rowHeader = rowHeader;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The listener is read at click time, so one set after binding is still used. Without
            // a listener the click only logs an error.
            if (mOnClickListener != null) {
                mOnClickListener.onOverviewQuickNavSectionItemClicked(view, rowHeader, position);
            } else {
                AppLogger.logError("No onclick listener attached");
            }
        }
    }
}
