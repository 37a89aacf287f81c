package org.valrotor.baselib.view.std;

import java.util.Objects;

import org.valrotor.baselib.annotation.Column;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowItem;

/**
 *
 * Represents a selectable entry in the list. Use this class to just display a data object.
 *
 */
public final class RowItem implements IRowElement, IRowItem {

    /**
     * The view has only one title.
     */
    public static final int VIEW_TYPE_ITEM_TITLE = 0x0A;
    /**
     * The view has a title and subtitle.
     */
    public static final int VIEW_TYPE_ITEM_TITLE_SUBTITLE = 0x0B;
    /**
     * The view has a title and subtitle and an icon.
     */
    public static final int VIEW_TYPE_ITEM_TITLE_SUBTITLE_IMAGE = 0x0C;
    /**
     * The view has a title and an icon.
     */
    public static final int VIEW_TYPE_ITEM_TITLE_IMAGE = 0x0D;

    /**
     * It is the id of the entry in the database
     */
    @Column(name = "_id")
    private Long id = null;
    /**
     * The title of an element (can be empty if it is of type empty or a header).
     */
    @Column(name = "title")
    private String title = null;
	/**
	 * The subtitle of an element (can be empty if it is of type empty or a header).
	 */
    @Column(name = "subtitle")
	private String subtitle = null;
	/**
	 * The name of an icon to display next to the row item.
	 */
    @Column(name = "icon")
	private String iconName = null;
    /**
     * The module this item should open, if it is selected.
     */
    @Column(name = "module")
    private String module = null;
    /**
     * If this item should be seen as a header. This is not part of the {@link #toString()} output.
     */
    @Column(name = "is_header")
    private boolean isHeader = false;

    /**
     * The icon that should also be shown.
     */
    private int iconResource = -1;
    /**
     * Position of the element inside the list of other elements from the provider. This is useful to
     * detect e.g. if the first element is selected
     */
    private int position;

    /**
     * Getter for the id of the entry from the database.
     * @return The id of the entry in the database.
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * Setter for the id of the entry in the database.
     */
    @Override
    public void setId(Long id) {
        // The id defaults to null, and null ids are compared and hashed like any other value in
        // equals and hashCode.
        this.id = id;
    }

    /**
     * Getter for the title.
     * @return The title
     */

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Setter of the title.
     */
    @Override
    public void setTitle(String title) {
        // An item with a null title is left out of every section by AlphabetSectionDecorator.
        this.title = title;
    }

    /**
     * Getter for the subtitle.
     * @return The subtitle.
     */
    @Override
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Setter of the subtitle.
     */
    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Getter of the name of the icon, that should later show up)
     * @return The name of the icon or null.
     */
    public String getIconName() {
        return iconName;
    }

    /**
     * Setter of the name of an icon that should show up.
     */
    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    /**
     * Getter for the module this row item opens.
     * @return The module name this row item opens.
     */
    @Override
    public String getModule() {
        return module;
    }

    /**
     * Setter for the module this row item opens.
     */
    @Override
    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Whether this item should be seen as a header for a section.
     * @return True if the fragment should use the header layout
     */
    public boolean isHeader() {
        // This is only a stored flag. getViewType ignores it, and the decorators still treat such
        // an item as a normal RowItem.
        return isHeader;
    }

    /**
     * Set whether this row item should be shown as a header or with the normal layout.
     */
    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    @Override
    public void setIconResource(int iconResource) {
        // This changes the view type: any value above 0 selects an image variant.
        this.iconResource = iconResource;
    }

    @Override
    public void setElementPosition(int position) {
        this.position = position;
    }

    @Override
    public int getElementPosition() {
        return position;
    }

    public int getIconResource() {
        return this.iconResource;
    }

    /**
     * The order of checks matters. Any non-null subtitle counts, even "". For example, subtitle ""
     * with icon resource 5 gives VIEW_TYPE_ITEM_TITLE_SUBTITLE_IMAGE (0x0C), while a null subtitle
     * with icon resource -1 gives VIEW_TYPE_ITEM_TITLE (0x0A).
     */
    @Override
    public int getViewType() {

        // Where to save information from runtime? Think of a better place
        if (this.getSubtitle() != null && this.iconResource > 0)
            return VIEW_TYPE_ITEM_TITLE_SUBTITLE_IMAGE;
        else if (this.getSubtitle() != null)
            return VIEW_TYPE_ITEM_TITLE_SUBTITLE;
        else if (this.iconResource > 0)
            return VIEW_TYPE_ITEM_TITLE_IMAGE;
        else
            return VIEW_TYPE_ITEM_TITLE;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only id, title, subtitle and module. Items that differ only in icon name,
        // icon resource, header flag or position are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RowItem rowItem = (RowItem) o;
        return Objects.equals(getId(), rowItem.getId()) &&
                Objects.equals(getTitle(), rowItem.getTitle()) &&
                Objects.equals(getSubtitle(), rowItem.getSubtitle()) &&
                Objects.equals(getModule(), rowItem.getModule());
    }

    @Override
    public int hashCode() {
        // This must use exactly the same fields as equals, or hash-based collections will
        // misbehave.
        return Objects.hash(getId(), getTitle(), getSubtitle(), getModule());
    }

    @Override
    public String toString() {

        // The icon name, header flag and icon resource are not printed. The view type still shows
        // whether an icon resource is set.
        StringBuilder builder = new StringBuilder("RowItem[ID=");
        builder.append(this.getId());
        builder.append("; Pos=");
        builder.append(this.getElementPosition());
        builder.append("]: Title='");
        builder.append(this.getTitle());
        builder.append("'; Module='");
        builder.append(this.getModule());
        builder.append("'; Subtitle='");
        builder.append(this.getSubtitle());
        builder.append("'; ViewType=");
        builder.append(this.getViewType());

        return builder.toString();
    }
}
