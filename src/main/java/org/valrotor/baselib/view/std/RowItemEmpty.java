package org.valrotor.baselib.view.std;

import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowItem;

/**
 * The empty row at the end of an editable list. It holds no data: the getters return null and the
 * setters are ignored.
 */
public class RowItemEmpty implements IRowElement, IRowItem {

    /**
     * The view type of the empty row.
     */
    public static final int VIEW_TYPE_ITEM_EMPTY = 0x14;

    private int position;

    @Override
    public int getViewType() {
        return VIEW_TYPE_ITEM_EMPTY;
    }

    @Override
    public void setElementPosition(int position) {
        this.position = position;
    }

    @Override
    public int getElementPosition() {
        return position;
    }

    @Override
    public void setIconResource(int iconResource) {
    }

    @Override
    public Long getId() {
        return null;
    }

    @Override
    public void setId(Long id) {
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void setSubtitle(String subtitle) {
    }

    @Override
    public String getModule() {
        return null;
    }

    @Override
    public void setModule(String module) {
    }
}
