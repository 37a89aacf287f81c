/*
 * A RecyclerView that shows either itself or a separate empty view, depending on whether its
 * adapter has items. setAdapter moves one observer from the old adapter to the new one, and the
 * observer re-runs the check on full changes, insertions and removals. Nothing switches until both
 * an empty view and an adapter are present.
 */
package org.valrotor.baselib.components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import org.valrotor.baselib.logging.AppLogger;

public class ModifiedRecyclerView extends RecyclerView {


    private View mEmptyView;

    private final AdapterDataObserver mEmptyObserver = new EmptyDataObserver();

    public ModifiedRecyclerView(Context context) {
        super(context);
    }

    public ModifiedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModifiedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does not re-check visibility, so an empty view set after the adapter only takes effect on
     * the next observed change or setAdapter call.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaching from the old adapter keeps its later changes from toggling this view after it
        // has been replaced.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);

       if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
       }

        // Registering an observer does not call it, so the current item count is checked once
        // here.
        showHideEmptyView();
    }

    protected void showHideEmptyView() {
        if(mEmptyView != null && getAdapter() != null) {
            // Example: 0 items shows the empty view and hides the list; 3 items hides the empty
            // view and shows the list.
            boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            mEmptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
            AppLogger.logDebug(emptyViewVisible ? "Showing empty view!" : "Hiding empty view!");
        }
    }
    /**
     * Full changes, range insertions and range removals re-check emptiness.
     */
    private class EmptyDataObserver extends AdapterDataObserver {

        @Override
        public void onChanged() {
            showHideEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showHideEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            showHideEmptyView();
        }
    }
}
