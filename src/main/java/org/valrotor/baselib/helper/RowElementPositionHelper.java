package org.valrotor.baselib.helper;

import java.util.List;

import org.valrotor.baselib.view.IRowElement;

public class RowElementPositionHelper {

    /**
     * Sets each element's position to its index in the list.
     */
    public static void calculatePositions(final List<IRowElement> rowElements) {
        for (int i = 0; i < rowElements.size(); i++) {
            rowElements.get(i).setElementPosition(i);
        }
    }
}
