package org.valrotor.baselib.adapter;

import java.util.List;

import org.valrotor.baselib.view.IRowElement;

/**
 * Common contract for adapters whose rows are IRowElement entries addressed by their list
 * position.
 */
public interface IRecyclerViewAdapter {

    String CLASS_ALIAS = "RecyclerViewAdapter";

    /**
     * @param dataset list of elements to display
     */
    void setDataset(List<IRowElement> dataset);

    /**
     * @param position position of element in rowElement list
     * @return element
     */
    IRowElement getRowElement(int position);

    /**
     * @param position the position in the recycler view
     * @return true if current position contains a section header
     */
    boolean isHeader(int position);

    /**
     * @param position the position in the recycler view
     * @return true if the element at this position is the only item of its section
     */
    boolean isSingleElement(int position);
}
