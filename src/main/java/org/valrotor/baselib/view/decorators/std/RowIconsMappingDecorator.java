package org.valrotor.baselib.view.decorators.std;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.decorators.IRowElementsDecorator;

/**
 *
 * Decorator to have a mapping between the position of the item in the list and an icon
 * of an {@link IRowElement}.
 *
 */
public class RowIconsMappingDecorator implements IRowElementsDecorator  {
	
	private final Map<Integer, Integer> elementIconMapping;

	/**
	 * Constructor taking the mapping of element positions to icons. The {@link RowIconsMappingDecoratorBuilder}
	 * can be used to create the decorator.
	 * @param elementIconMapping Mapping of element positions to icon resources, must not be null
	 */
	public RowIconsMappingDecorator(Map<Integer, Integer> elementIconMapping) {
		
		super();
		
		if (elementIconMapping == null) throw new IllegalArgumentException("Icon mapping cannot be null");
		// The map is stored as given. The builder passes its own map, so later withElementIcon
		// calls on that builder also change decorators it already built.
		this.elementIconMapping = elementIconMapping;
	}

    /**
	 * @param rowElements A list of row elements.
     * @return The row elements in the list but now with an icon info. You may expect that the items are
     *              in the same order as they were in the list of parameters.
	 */
	@Override
	public List<IRowElement> decorateRowElements(List<IRowElement> rowElements) {
		
		int index = 0;
		for (IRowElement row : rowElements) {
			
			// Keys are zero-based list positions. Positions without a key keep their icon, and
			// keys at or beyond the list size are never used.
			Integer rowMappedIcon = this.elementIconMapping.get(Integer.valueOf(index++));
			
			if (rowMappedIcon != null) {
				row.setIconResource(rowMappedIcon);
			}
		}
		
		return rowElements;
	}
	
	/**
	 * Builder class to be used to create an instance of this class.
	 * Usage example:
	 * <pre>
	 * {@code
	 *
     * RowIconsMappingDecorator decorator = 
	 *     new RowIconsMappingDecoratorBuilder()
	 *			.withElementIcon(R.drawable.icon1)
	 *			.withElementIcon(R.drawable.icon2)
	 *			.withElementIcon(R.drawable.icon3)
	 *			.build();
	 *
	 * }
	 * </pre>
	 */
	public static class RowIconsMappingDecoratorBuilder {
		
		private Map<Integer, Integer> elementIconMapping;
		private int internalCounter;
	
		public RowIconsMappingDecoratorBuilder() {
			super();
			this.elementIconMapping = new HashMap<Integer, Integer>();
			// Starts at -1 so that the first withElementIcon(int) call maps position 0.
			this.internalCounter = -1;
		}
		
		/**
		 * Add an icon to the mapping. This assumes that the icons will be added in the same order as the row elements are stored in the container.
		 */
		public RowIconsMappingDecoratorBuilder withElementIcon(int resourceIconId) {
			this.elementIconMapping.put(Integer.valueOf(++internalCounter), Integer.valueOf(resourceIconId));
			return this;
		}
		
		/**
		 * Add a row element icon mapping with a row element specific number.
		 */
		public RowIconsMappingDecoratorBuilder withElementIcon(int rowElementNumber, int resourceIconId) {
			this.elementIconMapping.put(Integer.valueOf(rowElementNumber), Integer.valueOf(resourceIconId));
			// Later unnumbered calls continue after this number. For example, (5, a) then (b) maps
			// b to 6. A lower number can lead to overwriting: (5, a), (3, c), (d), (e) puts d at 4
			// and e replaces a at 5.
			this.internalCounter = rowElementNumber;
			return this;
		}
		
		/**
		 * Create a new instance of the {@link RowIconsMappingDecorator}.
		 */
		public RowIconsMappingDecorator build() {
			return new RowIconsMappingDecorator(this.elementIconMapping);
		}
	}
}
