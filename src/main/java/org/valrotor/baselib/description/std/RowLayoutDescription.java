/*
 * Mutable bean implementing IRowLayoutDescription: each setter stores one value and the matching
 * getter returns it unchanged. The scaling flag starts false and the six int layout fields start
 * at 0, while the tint colour starts null.
 */
package org.valrotor.baselib.description.std;

import org.valrotor.baselib.description.IRowLayoutDescription;

public class RowLayoutDescription implements IRowLayoutDescription {

    private boolean scaleUpRowHeight;
    /**
     * None of the int layout values is checked; a field whose setter never ran returns 0, which
     * callers receive like any other value.
     */
    private int headerLayout;
    private int headerIconLayout;
    private int titleLayout;
    private int titleSubtitleLayout;
    private int titleSubtitleIconLayout;
    private int titleIconLayout;
    /**
     * Integer rather than int lets a caller tell "never set" (null) from any real value including
     * 0; the explicit null matches Java's default for object fields. Unboxing a null result into
     * an int throws a NullPointerException, so callers need a null check first.
     */
    private Integer iconTintColor = null;

    @Override
    public boolean scaleUpRowHeight() {
        return scaleUpRowHeight;
    }

    public void setScaleUpRowHeight(final boolean scaleUpRowHeight) {
        this.scaleUpRowHeight = scaleUpRowHeight;
    }

    @Override
    public int getHeaderLayout() {
        return headerLayout;
    }

    public void setHeaderLayout(final int headerLayout) {
        this.headerLayout = headerLayout;
    }

    @Override
    public int getHeaderIconLayout() {
        return headerIconLayout;
    }

    public void setHeaderIconLayout(final int headerIconLayout) {
        this.headerIconLayout = headerIconLayout;
    }

    @Override
    public int getTitleLayout() {
        return titleLayout;
    }

    public void setTitleLayout(final int titleLayout) {
        this.titleLayout = titleLayout;
    }

    @Override
    public int getTitleSubtitleLayout() {
        return titleSubtitleLayout;
    }

    public void setTitleSubtitleLayout(final int titleSubtitleLayout) {
        this.titleSubtitleLayout = titleSubtitleLayout;
    }

    @Override
    public int getTitleSubtitleIconLayout() {
        return titleSubtitleIconLayout;
    }

    public void setTitleSubtitleIconLayout(final int titleSubtitleIconLayout) {
        this.titleSubtitleIconLayout = titleSubtitleIconLayout;
    }

    @Override
    public int getTitleIconLayout() {
        return titleIconLayout;
    }

    public void setTitleIconLayout(final int titleIconLayout) {
        this.titleIconLayout = titleIconLayout;
    }

    @Override
    public Integer getIconTintColor() {
        return iconTintColor;
    }

    public void setIconTintColor(final Integer iconTintColor) {
        this.iconTintColor = iconTintColor;
    }

}
