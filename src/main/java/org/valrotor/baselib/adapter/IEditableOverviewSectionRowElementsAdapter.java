package org.valrotor.baselib.adapter;

import org.valrotor.baselib.adapter.std.EditableOverviewSectionRowElementsAdapter;

/**
 * Overview adapter whose rows offer an edit/delete context menu and can be removed.
 */
public interface IEditableOverviewSectionRowElementsAdapter extends IOverviewRowElementsAdapter {

    void setContextMenuClickListener(EditableOverviewSectionRowElementsAdapter.IOnContextMenuClickListener listener);

    void removeOverviewItemAt(int position);
}
