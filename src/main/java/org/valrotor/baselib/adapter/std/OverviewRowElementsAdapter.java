package org.valrotor.baselib.adapter.std;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.valrotor.baselib.R;
import org.valrotor.baselib.adapter.IOverviewRowElementsAdapter;
import org.valrotor.baselib.adapter.IOverviewRowItemClickListener;
import org.valrotor.baselib.description.IRowLayoutDescription;
import org.valrotor.baselib.helper.RowElementPositionHelper;
import org.valrotor.baselib.layoutmanager.ILayoutManager;
import org.valrotor.baselib.layoutmanager.std.ViewDimensions;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowHeader;
import org.valrotor.baselib.view.IRowItem;
import org.valrotor.baselib.view.std.RowHeader;
import org.valrotor.baselib.view.std.RowItem;
import org.valrotor.baselib.view.std.RowItemEmpty;

/**
 * Base overview adapter. Each element's getViewType code chooses the row layout and view holder.
 */
public class OverviewRowElementsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IOverviewRowElementsAdapter {

    protected List<IRowElement> mDataset;
    protected IRowLayoutDescription mRowLayout = null;
    protected IOverviewRowItemClickListener mOnClickListener = null;
    protected ILayoutManager mLayoutManager;

    private boolean mRowScalingInitialized = false;
    private boolean mRowScalingNeeded = false;
    /**
     * This 0x0 value is never applied: scaling replaces it before first use.
     */
    private ViewDimensions mScaledViewDimensions = ViewDimensions.of(0, 0);

    public OverviewRowElementsAdapter() {
    }

    @Override
    public void setDataset(List<IRowElement> data) {
        // Positions are computed before the list is stored. The caller's list itself is kept, so
        // removals here and changes through getDataset act on that same list.
        RowElementPositionHelper.calculatePositions(data);
        mDataset = data;
    }

    @Override
    public void setRowLayout(IRowLayoutDescription rowLayout) {
        mRowLayout = rowLayout;
    }

    @Override
    public void setLayoutManager(ILayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public IRowElement getRowElement(int position) {
        return mDataset.get(position);
    }

    @Override
    public void setOnClickListener(IOverviewRowItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup layoutParent, int viewType) {
        // create a new view (layout)
        Context layoutContext = layoutParent.getContext();
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == RowHeader.VIEW_TYPE_HEADER) {
            // section header
            view = LayoutInflater.from(layoutContext).inflate(getHeaderLayout(), layoutParent, false);
            viewHolder = new RecyclerViewSectionHeaderViewHolder(view);

        } else if (viewType == RowHeader.VIEW_TYPE_HEADER_ICON) {
            // section header with icon
            view = LayoutInflater.from(layoutContext).inflate(getHeaderIconLayout(), layoutParent, false);
            viewHolder = new RecyclerViewSectionHeaderIconViewHolder(view, getIconTintColor(layoutContext));

        } else if (viewType == RowItem.VIEW_TYPE_ITEM_TITLE) {
            // item with title
            view = LayoutInflater.from(layoutContext).inflate(getTitleLayout(), layoutParent, false);
            viewHolder = new RecyclerViewRowItemTitleViewHolder(view);

        } else if (viewType == RowItem.VIEW_TYPE_ITEM_TITLE_SUBTITLE) {
            // item with title and subtitle
            view = LayoutInflater.from(layoutContext).inflate(getTitleSubtitleLayout(), layoutParent, false);
            viewHolder = new RecyclerViewRowItemTitleSubtitleViewHolder(view);

        } else if (viewType == RowItem.VIEW_TYPE_ITEM_TITLE_SUBTITLE_IMAGE) {
            // item with title, subtitle and icon
            view = LayoutInflater.from(layoutContext).inflate(getTitleSubtitleIconLayout(), layoutParent, false);
            viewHolder = new RecyclerViewRowItemTitleSubtitleIconViewHolder(view, getIconTintColor(layoutContext));

        } else if (viewType == RowItem.VIEW_TYPE_ITEM_TITLE_IMAGE) {
            // item with title and icon
            view = LayoutInflater.from(layoutContext).inflate(getTitleIconLayout(), layoutParent, false);
            viewHolder = new RecyclerViewRowItemTitleIconViewHolder(view, getIconTintColor(layoutContext));

        } else if (viewType == RowItemEmpty.VIEW_TYPE_ITEM_EMPTY) {
            // empty item
            view = LayoutInflater.from(layoutContext).inflate(R.layout.overview_row_item_empty, layoutParent, false);
            viewHolder = new RecyclerViewRowItemEmptyViewHolder(view);
        }

        // Scaling applies only when the row layout asks for it. The decision is made once, on the
        // first view created, and is kept for later datasets and removals.
        if (isRowScalingRequired() && isRowScalingNeeded(layoutParent, layoutContext)) {
            RecyclerView.LayoutParams layoutParams = manipulateLayoutParams(view);
            view.setLayoutParams(layoutParams);
        }

        return viewHolder;
    }

    protected Integer getIconTintColor(Context context) {
        // getIconTintColor holds a color resource id, resolved here to a color value. Null when
        // there is no row layout or no tint, and the holders then leave icons untinted.
        return mRowLayout != null && mRowLayout.getIconTintColor() != null ? context.getResources().getColor(mRowLayout.getIconTintColor()) : null;
    }

    private RecyclerView.LayoutParams manipulateLayoutParams(View view) {
        // Inflating with the RecyclerView as parent gives RecyclerView.LayoutParams, which this
        // cast relies on.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

        RecyclerView.LayoutParams updatedLayoutParams = new RecyclerView.LayoutParams(lp);

        // Margins are set explicitly so the copy keeps the same spacing.
        updatedLayoutParams.leftMargin = lp.leftMargin;
        updatedLayoutParams.topMargin = lp.topMargin;
        updatedLayoutParams.rightMargin = lp.rightMargin;
        updatedLayoutParams.bottomMargin = lp.bottomMargin;
        // The margins are subtracted so a row plus its margins fills the scaled size. Example:
        // scaled height 200 with top and bottom margins of 8 gives a view height of 184.
        updatedLayoutParams.height = mScaledViewDimensions.getHeight() - lp.topMargin - lp.bottomMargin;
        updatedLayoutParams.width = mScaledViewDimensions.getWidth() - lp.leftMargin - lp.rightMargin;
        return updatedLayoutParams;
    }

    private boolean isRowScalingNeeded(ViewGroup layoutParent, Context layoutContext) {
        if (!mRowScalingInitialized) {
            // Counts every element, including headers and an empty placeholder row.
            int numOfElementsToDisplay = getNumOfElementsToDisplay(mDataset, mRowLayout);

            // mLayoutManager must be set before the first view is created whenever the row layout
            // requests scaling.
            mRowScalingNeeded = mLayoutManager.isRowScalingNeeded(layoutParent, layoutContext, numOfElementsToDisplay);
            if (mRowScalingNeeded) {
                mScaledViewDimensions = mLayoutManager.calculateRowItemDimension(layoutParent, layoutContext, numOfElementsToDisplay);
            }
            mRowScalingInitialized = true;
        }
        return mRowScalingNeeded;
    }

    private boolean isRowScalingRequired() {
        return mRowLayout != null && mRowLayout.scaleUpRowHeight();
    }

    private int getNumOfElementsToDisplay(List dataset, IRowLayoutDescription rowLayoutDescription) {
        // TODO think about filtered lists or list with header columns
        return dataset.size();
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IRowElement rawData = mDataset.get(position);
        RowHeader rowHeader;
        RowItem rowItem;

        // Subclass holders must be tested before their base classes: the icon header extends the
        // text header, and the icon and subtitle item holders extend the title holder. In the
        // other order only the base fields would be bound.
        if (holder instanceof RecyclerViewSectionHeaderIconViewHolder) {
            // header with icon
            rowHeader = (RowHeader) rawData;
            RecyclerViewSectionHeaderIconViewHolder viewHolder = (RecyclerViewSectionHeaderIconViewHolder) holder;
            viewHolder.mHeaderTitle.setText(rowHeader.getName());
            viewHolder.mHeaderIcon.setImageResource(rowHeader.getIconResource());

        } else if (holder instanceof RecyclerViewSectionHeaderViewHolder) {
            // header with text
            rowHeader = (RowHeader) rawData;
            RecyclerViewSectionHeaderViewHolder viewHolder = (RecyclerViewSectionHeaderViewHolder) holder;
            viewHolder.mHeaderTitle.setText(rowHeader.getName());

        } else if (holder instanceof RecyclerViewRowItemTitleSubtitleIconViewHolder) {
            // item with title and subtitle and icon
            rowItem = (RowItem) rawData;
            RecyclerViewRowItemTitleSubtitleIconViewHolder viewHolder = (RecyclerViewRowItemTitleSubtitleIconViewHolder) holder;
            viewHolder.mTitle.setText(rowItem.getTitle());
            viewHolder.mSubtitle.setText(rowItem.getSubtitle());
            viewHolder.mIcon.setImageResource(rowItem.getIconResource());

        } else if (holder instanceof RecyclerViewRowItemTitleSubtitleViewHolder) {
            // item with title and subtitle
            rowItem = (RowItem) rawData;
            RecyclerViewRowItemTitleSubtitleViewHolder viewHolder = (RecyclerViewRowItemTitleSubtitleViewHolder) holder;
            viewHolder.mTitle.setText(rowItem.getTitle());
            viewHolder.mSubtitle.setText(rowItem.getSubtitle());

        } else if (holder instanceof RecyclerViewRowItemTitleIconViewHolder) {
            // item with title and icon
            rowItem = (RowItem) rawData;
            RecyclerViewRowItemTitleIconViewHolder viewHolder = (RecyclerViewRowItemTitleIconViewHolder) holder;
            viewHolder.mTitle.setText(rowItem.getTitle());
            viewHolder.mIcon.setImageResource(rowItem.getIconResource());

        } else if (holder instanceof RecyclerViewRowItemTitleViewHolder) {
            // item with title
            rowItem = (RowItem) rawData;
            RecyclerViewRowItemTitleViewHolder viewHolder = (RecyclerViewRowItemTitleViewHolder) holder;
            viewHolder.mTitle.setText(rowItem.getTitle());
        }

        // set onclicks on rowItems
        if (holder instanceof RecyclerViewRowItemTitleViewHolder) {
            holder.itemView.setOnClickListener(new InternalRecyclerViewAdapterOnClickListener((RowItem) rawData, position));
        }
    }

    // Return the size of your data set
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDataset.get(position).getViewType();
    }

    @Override
    public boolean isHeader(int position) {
        return mDataset.get(position) instanceof IRowHeader;
    }

    @Override
    public boolean isSingleElement(int position) {
        // Neighbours outside the list count as headers. Example: [H, A, H] at position 1 gives
        // true; [H, A, B] at position 1 gives false.
        boolean previousIsHeader = true;
        boolean nextIsHeader = true;

        if ((position - 1) >= 0) {
            previousIsHeader = isHeader(position - 1);
        }

        // The next element is checked only when the previous one is a header; otherwise the result
        // is already false.
        if (previousIsHeader && (position + 1) < mDataset.size()) {
            nextIsHeader = isHeader(position + 1);
        }

        return previousIsHeader && nextIsHeader;
    }

    private int getHeaderLayout() {
        // Without a row layout description, the library's default layouts are used. The same
        // applies to the getters below.
        return mRowLayout != null ? mRowLayout.getHeaderLayout() : R.layout.overview_row_header_layout;
    }

    private int getHeaderIconLayout() {
        return mRowLayout != null ? mRowLayout.getHeaderIconLayout() : R.layout.overview_row_header_icon_layout;
    }

    private int getTitleLayout() {
        return mRowLayout != null ? mRowLayout.getTitleLayout() : R.layout.overview_row_item_title_layout;
    }

    private int getTitleSubtitleLayout() {
        return mRowLayout != null ? mRowLayout.getTitleSubtitleLayout() : R.layout.overview_row_item_title_subtitle_layout;
    }

    private int getTitleSubtitleIconLayout() {
        return mRowLayout != null ? mRowLayout.getTitleSubtitleIconLayout() : R.layout.overview_row_item_title_subtitle_icon_layout;
    }

    private int getTitleIconLayout() {
        return mRowLayout != null ? mRowLayout.getTitleIconLayout() : R.layout.overview_row_item_title_icon_layout;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<IRowElement> getDataset() {
        return mDataset;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    private class RecyclerViewSectionHeaderViewHolder extends RecyclerView.ViewHolder {

        final TextView mHeaderTitle;

        public RecyclerViewSectionHeaderViewHolder(View v) {
            super(v);
            mHeaderTitle = (TextView) v.findViewById(R.id.overview_section_header_text);
        }
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    private class RecyclerViewSectionHeaderIconViewHolder extends RecyclerViewSectionHeaderViewHolder {

        final ImageView mHeaderIcon;

        public RecyclerViewSectionHeaderIconViewHolder(View v, Integer iconTintColor) {
            super(v);
            mHeaderIcon = (ImageView) v.findViewById(R.id.overview_section_header_image);
            if (iconTintColor != null) {
                ImageViewCompat.setImageTintList(mHeaderIcon, ColorStateList.valueOf(iconTintColor));
            }
        }
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class RecyclerViewRowItemTitleIconViewHolder extends RecyclerViewRowItemTitleViewHolder {

        ImageView mIcon;

        RecyclerViewRowItemTitleIconViewHolder(View v, Integer iconTintColor) {
            super(v);
            mIcon = (ImageView) v.findViewById(R.id.icon);
            if (iconTintColor != null) {
                ImageViewCompat.setImageTintList(mIcon, ColorStateList.valueOf(iconTintColor));
            }
        }
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class RecyclerViewRowItemTitleSubtitleViewHolder extends RecyclerViewRowItemTitleViewHolder {

        TextView mSubtitle;

        RecyclerViewRowItemTitleSubtitleViewHolder(View v) {
            super(v);
            mSubtitle = (TextView) v.findViewById(R.id.subtitle);
        }
    }
    
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class RecyclerViewRowItemTitleSubtitleIconViewHolder extends RecyclerViewRowItemTitleSubtitleViewHolder {

        ImageView mIcon;

        RecyclerViewRowItemTitleSubtitleIconViewHolder(View v, Integer iconTintColor) {
            super(v);
            mIcon = (ImageView) v.findViewById(R.id.icon);
            if (iconTintColor != null) {
                ImageViewCompat.setImageTintList(mIcon, ColorStateList.valueOf(iconTintColor));
            }
        }
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class RecyclerViewRowItemTitleViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;

        RecyclerViewRowItemTitleViewHolder(View v) {
            super(v);
            // Makes the row take presses, so it can show its pressed and selected states.
            v.setClickable(true);
            mTitle = (TextView) v.findViewById(R.id.title);
        }
    }

    public static class RecyclerViewRowItemEmptyViewHolder extends RecyclerView.ViewHolder {

        public RecyclerViewRowItemEmptyViewHolder(View v) {
            super(v);
        }
    }

    public class InternalRecyclerViewAdapterOnClickListener implements View.OnClickListener {
        final IRowItem rowItem;

        final int position;

        public InternalRecyclerViewAdapterOnClickListener(IRowItem rowItem, int position) {
            this.rowItem = rowItem;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // TODO set and fill selected in an other place
            view.setSelected(true);
            if (mOnClickListener != null) {
                mOnClickListener.onOverviewRowItemClicked(view, rowItem, position);

            } else {
                AppLogger.logError("No onclick listener attached!");
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the current position, so it is not tied to a particular element.
        return position;
    }
}
