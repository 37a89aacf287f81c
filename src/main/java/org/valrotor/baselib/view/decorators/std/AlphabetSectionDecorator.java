package org.valrotor.baselib.view.decorators.std;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.valrotor.baselib.utils.StringHelper;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowItem;
import org.valrotor.baselib.view.decorators.IRowElementsDecorator;
import org.valrotor.baselib.view.std.RowHeader;
import org.valrotor.baselib.view.std.RowItemEmpty;

/**
 * Decorator to break down data into alphabet topics. At the start of each letter a header element is inserted.
 * A row item is split into sections by comparing the first letters of the titles of the entries.
 * Elements that do not implement the {@link IRowItem} interface or have no title are not part of any section.
 *
 * A single {@link RowItemEmpty} found in the list is added as the last element of the result.
 *
 */
public class AlphabetSectionDecorator implements IRowElementsDecorator {
	
	public AlphabetSectionDecorator() {
		super();
	}

	/**
	 * @param rowElements A list of row elements.
     * @return The row elements in the list but broken into alphabetically sorted sections with headers. Within a
     *              section the items keep the order they had in the list of parameters.
     */
	@Override
	public List<IRowElement> decorateRowElements(List<IRowElement> rowElements) {
		
		// Zero or one element in list require no decorations
		if (rowElements == null) return new ArrayList<>();
		// Empty and single-element lists are returned as the same instance, so a lone element gets
		// no header and is not moved.
		if (rowElements.isEmpty()) return rowElements;
		if (rowElements.size() == 1) return rowElements;
		
		List<IRowElement> result = new ArrayList<>();
		
		// Split into sections
		Map<String, List<IRowElement>> sectionizedElements = this.divideInSections(rowElements);
		// Only the first RowItemEmpty is kept here. It is appended after all sections, so it
		// always ends up as the last element of the result.
		IRowItem rowItemEmpty = this.filterEmptyRowItem(rowElements);
		
		// Compile into result
		for (String sectionName : sectionizedElements.keySet() ) {
			
			RowHeader sectionHeader = new RowHeader(sectionName);
			List<IRowElement> sectionElements = sectionizedElements.get(sectionName);
			
			result.add(sectionHeader);
			result.addAll(sectionElements);
		}
		
		// An empty row item (if used) as last element
		if (rowItemEmpty != null) result.add(rowItemEmpty);
		
		return result;
	}
	
	/**
	 * Divide elements in sections and prepare the result to return
	 * all items with the same first letter.
	 */
	protected Map<String, List<IRowElement>> divideInSections(List<IRowElement> rowElements) {
		
		// TreeMap iterates keys in String order, so sections come out sorted, e.g. "A" before "B".
		// Elements without a section name are left out of the result entirely.
		Map<String, List<IRowElement>> sections = new TreeMap<>();
		for (IRowElement row : rowElements) {
			
			String sectionName = getSectionName(row);
			
			if (sectionName != null) {
				
				// Elements are appended in list order, so items within a section keep their
				// original relative order.
				List<IRowElement> sectionElements = sections.get(sectionName);
				if (sectionElements == null) {
					sectionElements = new ArrayList<>();
					sections.put(sectionName, sectionElements);
				}

				sectionElements.add(row);
			}
		}
		
		return sections;
	}

    /**
     * Some detailed info to know the name of the section. For a default {@link IRowItem} this is the first character
     * of the title in upper case.
     */
	private String getSectionName(IRowElement rowElement) {
		
		// At the moment only support for row items
		if (rowElement instanceof IRowItem) {
			
			String rowItemTitle = ((IRowItem) rowElement).getTitle();
			
			// Title cannot be null if we want to have a section
			if (rowItemTitle != null) {
				
				String firstLetter = StringHelper.getFirstLetter(rowItemTitle);
				// Upper-casing merges case variants into one section: "apple" and "Avocado" both
				// go to "A".
				return firstLetter.toUpperCase();
			}
		}
		
		return null;
	}
	
	/**
	 * Find the first empty row item in the list of items
	 * @return An empty row item or null
	 */
	private IRowItem filterEmptyRowItem(List<IRowElement> rowElements) {
		
		for (IRowElement rowElement : rowElements) {
			// The first match wins. Any later RowItemEmpty is not appended here.
			if (rowElement instanceof RowItemEmpty) return (IRowItem)rowElement;
		}
		
		return null;
	}
}
