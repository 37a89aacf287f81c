/*
 * Picks the layout resources for overview rows: a header, a header with icon, and four item
 * variants combining title, subtitle and icon. It also records whether row height scales up and an
 * optional icon tint. Fields start at the library's own layout resources, setters overwrite them
 * without any check, and build() copies all eight values onto a new RowLayoutDescription.
 */
package org.valrotor.baselib.builder.std;

import org.valrotor.baselib.R;
import org.valrotor.baselib.description.IRowLayoutDescription;
import org.valrotor.baselib.description.std.RowLayoutDescription;

public class RowLayoutDescriptionBuilder {

    /**
     * Off by default. Only the flag is stored here, and its effect depends on whoever reads the
     * description.
     */
    private boolean scaleUpRowHeight = false;
    /**
     * The defaults point at the library's R.layout resources, so an app overrides only the row
     * shapes it wants to change.
     */
    private int headerLayout = R.layout.overview_row_header_layout;
    private int headerIconLayout = R.layout.overview_row_header_icon_layout;
    private int titleLayout = R.layout.overview_row_item_title_layout;
    private int titleSubtitleLayout = R.layout.overview_row_item_title_subtitle_layout;
    private int titleSubtitleIconLayout = R.layout.overview_row_item_title_subtitle_icon_layout;
    private int titleIconLayout = R.layout.overview_row_item_title_icon_layout;
    /**
     * Boxed so that null can mean no tint. It stays null unless iconTintColor is called, and no
     * setter puts it back to null.
     */
    private Integer iconTintColor = null;

    public RowLayoutDescriptionBuilder() {
    }

    public RowLayoutDescriptionBuilder scaleUpRowHeight(boolean scaleUpRowHeight) {
        this.scaleUpRowHeight = scaleUpRowHeight;
        return this;
    }

    /**
     * The layout setters store ids unchecked, so a wrong resource id is not caught by this
     * builder.
     */
    public RowLayoutDescriptionBuilder withHeaderLayout(int headerLayout) {
        this.headerLayout = headerLayout;
        return this;
    }

    public RowLayoutDescriptionBuilder withHeaderIconLayout(int headerIconLayout) {
        this.headerIconLayout = headerIconLayout;
        return this;
    }

    public RowLayoutDescriptionBuilder withTitleLayout(int titleLayout) {
        this.titleLayout = titleLayout;
        return this;
    }

    public RowLayoutDescriptionBuilder withTitleSubtitleLayout(int titleSubtitleLayout) {
        this.titleSubtitleLayout = titleSubtitleLayout;
        return this;
    }

    public RowLayoutDescriptionBuilder withTitleSubtitleIconLayout(int titleSubtitleIconLayout) {
        this.titleSubtitleIconLayout = titleSubtitleIconLayout;
        return this;
    }

    public RowLayoutDescriptionBuilder withTitleIconLayout(int titleIconLayout) {
        this.titleIconLayout = titleIconLayout;
        return this;
    }

    public RowLayoutDescriptionBuilder iconTintColor(int colorResId) {
        // The int is autoboxed, so any colour resource id is kept as a non-null tint.
        this.iconTintColor = colorResId;
        return this;
    }

    public IRowLayoutDescription build() {
        RowLayoutDescription description = new RowLayoutDescription();
        description.setScaleUpRowHeight(scaleUpRowHeight);
        description.setHeaderLayout(headerLayout);
        description.setHeaderIconLayout(headerIconLayout);
        description.setTitleLayout(titleLayout);
        description.setTitleSubtitleLayout(titleSubtitleLayout);
        description.setTitleSubtitleIconLayout(titleSubtitleIconLayout);
        description.setTitleIconLayout(titleIconLayout);
        // Passes null through when no tint was set.
        description.setIconTintColor(iconTintColor);

        return description;
    }
}
