/*
 * Extends the overview adapter with editing. Each bound item row gets a long-press popup menu, and
 * the chosen menu entry is passed to a registered listener with the row's item and position.
 * removeOverviewItemAt deletes an item, also drops its section header if the item was that
 * section's only entry, and drops a lone empty placeholder row. It then recomputes element
 * positions and tells the RecyclerView what changed.
 */
package org.valrotor.baselib.adapter.std;

import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.valrotor.baselib.R;
import org.valrotor.baselib.adapter.IEditableOverviewSectionRowElementsAdapter;
import org.valrotor.baselib.helper.RowElementPositionHelper;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowHeader;
import org.valrotor.baselib.view.IRowItem;
import org.valrotor.baselib.view.std.RowItemEmpty;

public class EditableOverviewSectionRowElementsAdapter extends OverviewRowElementsAdapter implements IEditableOverviewSectionRowElementsAdapter {

	/**
	 * Null until setContextMenuClickListener is called. It is read when a popup entry is clicked,
	 * not when the row is bound, so it can be set after binding.
	 */
	private IOnContextMenuClickListener mContextMenuClickListener = null;

	@Override
	public void setContextMenuClickListener(IOnContextMenuClickListener listener) {
		mContextMenuClickListener = listener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);

		IRowElement element = mDataset.get(position);

		// Matches title rows and every subclass (the subtitle and icon variants), so all item rows
		// get the long-press menu while headers and empty rows do not. The cast assumes item
		// holders are only created for IRowItem elements.
		if (holder instanceof RecyclerViewRowItemTitleViewHolder) {

			TextView title = ((RecyclerViewRowItemTitleViewHolder) holder).mTitle;
			holder.itemView.setOnLongClickListener(new InternalOnLongClickListener((IRowItem) element, position, title));
		}
	}

	@Override
	public void removeOverviewItemAt(int position) {
		int itemPosition = position;

		// At index 0 there is no row above the item to inspect, and removeRowHeaderIfNecessary
		// reads position - 1.
		if (position > 0) {
			itemPosition = removeRowHeaderIfNecessary(itemPosition);
		}

		// If a header was removed, itemPosition is one lower and now points at the item itself.
		// Example: [H, A, H2] with position 1 removes H, then removes A at index 0.
		mDataset.remove(itemPosition);

		// If only the empty placeholder row is left, it is removed as well, so the list ends up
		// empty.
		removeEmptyRowIfNeccessary();

		// Positions are recomputed after every removal, because the indices of all later rows have
		// shifted.
		RowElementPositionHelper.calculatePositions(mDataset);
		// A removal at index 0 triggers a full refresh. Any other index announces the removed item
		// together with its header, if that went too.
		if (itemPosition == 0) {
			notifyDataSetChanged();
		} else {
			// The count is 2 when a header went with the item and 1 otherwise. For example,
			// position 3 with its header at 2 gives itemPosition 2, so rows 2 and 3 are reported
			// removed. The range-changed call then rebinds later rows so their listeners capture
			// the shifted positions.
			notifyItemRangeRemoved(itemPosition, position - itemPosition + 1);
			notifyItemRangeChanged(itemPosition, mDataset.size());
		}
	}

	/**
	 * Deletes the header above the item when the item is alone in its section, meaning the next
	 * row is a header, a RowItemEmpty, or missing. Returns the item's index after that deletion,
	 * one lower if the header went. Requires position >= 1.
	 */
	protected int removeRowHeaderIfNecessary(int position) {
		int result = position;
		if (mDataset.get(position - 1) instanceof IRowHeader) {

			// check if header is empty
			if (position + 1 <= mDataset.size() - 1) {

				if (mDataset.get(position + 1) instanceof IRowHeader || mDataset.get(position + 1) instanceof RowItemEmpty) {
					// remove header
					mDataset.remove(position - 1);
					result = position - 1;
				}
			} else {
				// remove the header
				mDataset.remove(position - 1);
				result = position - 1;
			}
		}
		return result;
	}

	protected void removeEmptyRowIfNeccessary() {
		if (mDataset.size() == 1 && mDataset.get(0) instanceof RowItemEmpty) {
			mDataset.remove(0);
		}
	}

	/**
	 * Created on each bind with the row's item, position and title view. The popup is anchored to
	 * the title text rather than to the whole row.
	 */
	protected class InternalOnLongClickListener implements View.OnLongClickListener {

		private final IRowItem rowItem;
		private final int position;
		private final View anchor;

		public InternalOnLongClickListener(IRowItem rowItem, int position, View anchor) {
			this.rowItem = rowItem;
			this.position = position;
			this.anchor = anchor;
		}

		@Override
		public boolean onLongClick(View v) {

			PopupMenu popup = new PopupMenu(v.getContext(), anchor);
			popup.inflate(R.menu.toolbar_menu_edit_delete);

			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem menuItem) {
					// Returns false when no listener is set, so the menu click counts as
					// unhandled.
					return mContextMenuClickListener != null && mContextMenuClickListener.onContextMenuItemClicked(menuItem, rowItem, position);
				}
			});

			popup.show();

			// Returning true consumes the long press, so the row's plain click listener does not
			// also fire.
			return true;
		}
	}

	/**
	 * Callback for the popup menu. Its boolean becomes the result of the menu click.
	 */
	public interface IOnContextMenuClickListener {

		boolean onContextMenuItemClicked(MenuItem item, IRowItem rowItem, int position);
	}
}
