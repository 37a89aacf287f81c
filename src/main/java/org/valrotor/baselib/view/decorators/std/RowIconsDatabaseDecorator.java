package org.valrotor.baselib.view.decorators.std;

import java.util.List;

import org.valrotor.baselib.utils.IconResourceManager;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.decorators.IRowElementsDecorator;
import org.valrotor.baselib.view.std.RowHeader;
import org.valrotor.baselib.view.std.RowItem;
import org.valrotor.baselib.view.std.RowItemEmpty;

/**
 *
 * Decorator to retrieve the icons of {@link IRowElement} elements by name.
 *
 */
public class RowIconsDatabaseDecorator implements IRowElementsDecorator {
	
	public RowIconsDatabaseDecorator() {
	  super();
	}

    /**
	 * @param rowElements A list of row elements.
     * @return The row elements in the list but now with an icon info. You may expect that the items are
     *              in the same order as they were in the list of parameters.
	 */
	@Override
	public List<IRowElement> decorateRowElements(List<IRowElement> rowElements) {
		
		// The elements are changed in place and the same list is returned. A null list throws
		// NullPointerException.
		for (IRowElement row : rowElements) {
			
			String iconName = this.getIconName(row);
			
			// Null or whitespace-only names are skipped, so the element keeps whatever icon
			// resource it already had.
			if (iconName != null && !iconName.trim().isEmpty()) {
				row.setIconResource(IconResourceManager.getInstance().getResourceForName(iconName));
			}
		}
		
		return rowElements;
	}
	
	private String getIconName(IRowElement row) {
		
		String iconName;
		
		// RowHeader
		if (row instanceof RowHeader) {
			iconName = ((RowHeader)row).getIconName();
		}
		
		// RowItem
		else if (row instanceof RowItem) {
			iconName = ((RowItem)row).getIconName();
		}
		
		// Maybe an empty item
		else if (row instanceof RowItemEmpty) {
			iconName = null;
		}
		
		else 
			throw new IllegalStateException("Cannot determine icon of row element: " + row);
		
		return iconName;
	}
}
