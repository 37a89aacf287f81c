package org.valrotor.baselib.view;

/**
 * An element of an overview list: a header, an item or the empty row.
 */
public interface IRowElement {

    /**
     * @return the code that selects the row layout in the overview adapter
     */
    int getViewType();

    void setElementPosition(int position);

    /**
     * @return the position of the element in its list
     */
    int getElementPosition();

    void setIconResource(int iconResource);
}
