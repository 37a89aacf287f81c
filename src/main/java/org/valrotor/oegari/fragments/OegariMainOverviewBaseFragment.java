/*
 * Customizes the shared overview screen. The terms-of-use and core-statement buttons are hidden,
 * and the core-statement and references file names are derived from the currently selected module.
 * Tapping an item does not show its details in the app: its data string is parsed as a URI and
 * handed to a view intent.
 */
package org.valrotor.oegari.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.fragments.MainOverviewFragment;
import org.valrotor.baselib.fragments.ReferenceFragment;
import org.valrotor.baselib.provider.FileProvider;
import org.valrotor.baselib.view.IDetailsContent;
import org.valrotor.oegari.base.fragments.AbstractOegariOverviewBaseFragment;

/**
 * Main overview fragment that hides the terms of use and core statement buttons
 * and opens the data of a selected item in a viewing activity.
 */
public class OegariMainOverviewBaseFragment extends AbstractOegariOverviewBaseFragment {


    @Override
    protected void updateTermsOfUseButtonLayout(Button button) {
        button.setVisibility(View.GONE);
    }

    @Override
    protected void updateCoreStatementButtonLayout(Button button) {
        button.setVisibility(View.GONE);
    }

    @Override
    protected String getCoreStatementProviderFileName() {
       // The file name is the selected module name passed through
       // FileProvider.appendCorrectAssetsDirectory, so each module points to its own core
       // statement asset.
       return FileProvider.appendCorrectAssetsDirectory(getCurrentlySelectedModule());
    }

    @Override
    protected void fillTermsOfUseBundle(Bundle args) {
        String moduleName = getCurrentlySelectedModule();

        // For example, module "x" gives "references_x", and a null module, when nothing is
        // selected, falls back to "references_main".
        args.putString(ReferenceFragment.EXTRAS_REFERENCES_FILE_NAME,
                moduleName == null ? "references_main"
                : "references_" + moduleName);

    }

    @Override
    protected void showDetails(IOverviewDescription overviewDescription, MainOverviewFragment.SelectedItem selectedItem) {

        // The details content is looked up by the selected row's key, using an elements manager
        // initialized from the overview description of the tapped list.
        IDetailsContent content = initializeElementsManager(overviewDescription).readDetailsContentForKey(selectedItem.getSelectedKey());

        // ACTION_VIEW lets the system choose whichever activity can handle the parsed URI.
        final Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(content.getData()));
        getActivity().startActivity(viewIntent);

    }
}
