package org.valrotor.baselib.view.std;

import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowHeader;

/**
 *
 * Represents a header within the list view. For this header the view type depends on whether there is an
 * icon assigned to it.
 *
 */
public class RowHeader implements IRowElement, IRowHeader {

    /**
     * Constant to determine the type of the row element. This time it is an headline.
     */
    public static final int VIEW_TYPE_HEADER = 0x00;
    /**
     * Constant to determine the type of the row element. This time it is an headline with an icon.
     */
    public static final int VIEW_TYPE_HEADER_ICON = 0x01;

    /**
     * Position of the element inside the list of other elements from the provider. This is useful to
     * detect e.g. if the first element is selected
     */
    private int position;
	/**
	 * Name of the header/section.
	 */
	private final String name;
    /**
     * Name of the icon that is attached to the header
     */
    private String iconName;
    /**
     * Resource identifier to the drawable of the icon to show
     */
    private int iconResource = -1;

    /**
     * Constructor setting the name of the header
     * @param name Header name
     */
	public RowHeader(String name) {
		super();
		// The name is not checked. A null name is printed as "null" by toString.
		this.name = name;
	}

    /**
     * Getter for the name of the header.
     * @return The name of the header
     */
	public String getName() {
		return name;
	}

    /**
     * Getter for the name of the icon that this row header should have.
     * @return The name of the icon or null if none
     */
    public String getIconName() {
        // Setting a name alone does not change the view type. Only a positive icon resource does,
        // e.g. after RowIconsDatabaseDecorator has resolved the name.
        return iconName;
    }

    /**
     * Setter for the name of the icon that this row header should have.
     * @param iconName The name of the icon or null if none
     */
    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    @Override
    public void setElementPosition(int position) {
        // Stays 0 until set.
        this.position = position;
    }

    @Override
    public int getElementPosition() {
        return position;
    }

    /**
     * @see #VIEW_TYPE_HEADER
     * @see #VIEW_TYPE_HEADER_ICON
     * @return The view type of this row header.
     */
    @Override
    public int getViewType() {

        // Only positive resource ids count as an icon. The default -1 and also 0 both give
        // VIEW_TYPE_HEADER.
        if (this.getIconResource() > 0)
            return VIEW_TYPE_HEADER_ICON;
        else
            return VIEW_TYPE_HEADER;
    }

    public int getIconResource() {
        return this.iconResource;
    }

    @Override
    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    @Override
    public String toString() {

        // Calls getViewType, so the output reflects the current icon resource.
        StringBuilder builder = new StringBuilder("RowHeader[Pos=");
        builder.append(this.getElementPosition());
        builder.append("]: Name='");
        builder.append(this.getName());
        builder.append("'; ViewType=");
        builder.append(this.getViewType());

        builder.append("; Icon: ");
        builder.append(this.getIconResource());
        builder.append("; ");

        return builder.toString();
    }
}
