package org.valrotor.oegari.base.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import org.valrotor.baselib.DetailsActivity;
import org.valrotor.baselib.fragments.MainOverviewFragment;
import org.valrotor.baselib.fragments.ReferenceFragment;
import org.valrotor.baselib.utils.IntentHelper;
import org.valrotor.oegari.base.R;

/**
 * Abstract home screen fragment which (more or less) only provides two buttons. One button for the terms of use and
 * one button for the core statement.
 */
public abstract class AbstractOegariOverviewBaseFragment extends MainOverviewFragment {

    /**
     * Button to show the terms of use.
     */
    private Button termsOfUseButton = null;

    /**
     * Button to show the core statement of the app
     */
    private Button coreStatementButton = null;

    @Override
    protected void initControls() {

        super.initControls();

        // Button terms of use
        this.termsOfUseButton = (Button) getActivity().findViewById(R.id.olv_b_terms_of_use);
        // The buttons are looked up in the activity's layout, not the fragment's view. A missing
        // id returns null, and setting the listener then throws NullPointerException.
        this.termsOfUseButton.setOnClickListener(this.getOnTermsOfUseClickListener());

        // Button core statement
        this.coreStatementButton = (Button) getActivity().findViewById(R.id.olv_b_core_statement);
        this.coreStatementButton.setOnClickListener(this.getCoreStatementClickListener());
    }

    @Override
    protected void updateLayout() {
        super.updateLayout();
        // The buttons are null until initControls has run, so subclasses may receive null if
        // updateLayout is called earlier.
        this.updateTermsOfUseButtonLayout(this.termsOfUseButton);
        this.updateCoreStatementButtonLayout(this.coreStatementButton);
    }

    /**
     * Make sure the button labels are set to the activity that is controlled by the fragment.
     * @param termsOfUseButton Button terms of use
     */
    protected abstract void updateTermsOfUseButtonLayout(Button termsOfUseButton);

    /**
     * Make sure the button labels are set to the activity that is controlled by the fragment.
     * @param coreStatementButton Button core statement
     */
    protected abstract void updateCoreStatementButtonLayout(Button coreStatementButton);

    /**
     * Show the details activity with the terms of use.
     */
    private void performOnTermsOfUseClicked() {

        Bundle bundle = new Bundle();
        // This entry is set before fillTermsOfUseBundle is called, so a subclass can replace it by
        // putting the same key.
        bundle.putSerializable("detailsFragment", ReferenceFragment.class);

        this.fillTermsOfUseBundle(bundle);

        Intent intent = new Intent(this.getContext(), DetailsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Get the bundle with needed resources to open the details fragment to show the terms of use.
     * @param bundle Bundle with resource
     */
    protected abstract void fillTermsOfUseBundle(Bundle bundle);

    /** Start the intent serving the core statement file, if one is available */
    private void onCoreStatementClicked() {

        Intent coreIntent = IntentHelper.getServeFileIntent(this.getCoreStatementProviderFileName(), this.getContext());
        // getServeFileIntent may return null, in which case the click does nothing.
        if (coreIntent != null) startActivity(coreIntent);
    }

    /**
     * Return file name with extension.
     * @return The name of the file to open with the serve file provider.
     */
    protected abstract String getCoreStatementProviderFileName();

    /**
     * On click listener for the terms of use button.
     * @return The implementation that redirects to the terms of use activity.
     */
    private View.OnClickListener getOnTermsOfUseClickListener() {
        // The listeners delegate to private methods, so subclasses can only customise behaviour
        // through the abstract hooks.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performOnTermsOfUseClicked();
            }
        };
    }

    /**
     * On click listener for the core statement.
     * @return The implementation that opens the core statement file.
     */
    private View.OnClickListener getCoreStatementClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCoreStatementClicked();
            }
        };
    }
}
