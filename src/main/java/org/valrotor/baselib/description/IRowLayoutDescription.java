/*
 * Declares per-row layout choices for an overview: a row-height scaling flag, six int layout
 * values for header and title variants, and a nullable icon tint.
 */
package org.valrotor.baselib.description;

public interface IRowLayoutDescription {

    boolean scaleUpRowHeight();

    int getHeaderLayout();

    int getHeaderIconLayout();

    int getTitleLayout();

    int getTitleSubtitleLayout();

    int getTitleSubtitleIconLayout();

    int getTitleIconLayout();

    Integer getIconTintColor();
}
