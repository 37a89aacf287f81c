/*
 * Reuses the main overview list as a nested level. After the base controls are set up, the parent
 * activity shows a back icon, and a back press hides the details pane and is always allowed.
 */
package org.valrotor.baselib.fragments;

import java.util.List;

import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.view.IRowElement;

public class SubOverviewFragment extends MainOverviewFragment {


    @Override
    protected void initControls() {
        super.initControls();
        getParentActivity().showBackIcon();
    }

    @Override
    protected void updateViewAdapters(IOverviewDescription overviewDescription, List<IRowElement> overviewElements) {
        super.updateViewAdapters(overviewDescription, overviewElements);
    }

    @Override
    public boolean isOnBackPressAllowed() {
        getParentActivity().hideDetailsFragment();
        return true;
    }
}
