package org.valrotor.baselib.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.valrotor.baselib.R;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.view.IDetailsContent;

/**
 * DetailsFragment Base Class that implements a create and edit entry. Looks at the inherited detailtype
 * and sets inputs according to stored values.
 * <p/>
 */
public abstract class EditableCreateUpdateDetailsFragment extends AbstractDetailsFragment {
    protected boolean mRefreshNeeded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Skip inflation when the base class decided no details view is shown.
        if (!mCreateDetailsView) return null;
        return inflater.inflate(getAddDetailFragment(), container, false);
    }

    @Override
    protected void initializeFragment() {
        // With no view created, all setup is skipped. The selected key then stays null, so
        // onActivityCreated reads and populates nothing.
        if (!mCreateDetailsView) return;
        super.initializeFragment();
        // Runs after super.initializeFragment so the arguments, description and manager are
        // available, and before initializeControls so controls start from reset state.
        resetCachedInstanceVariables();
        initializeControls();
    }

    /**
     * Called to inflate add/edit entry
     *
     * @return id to add detail fragment
     */
    protected abstract int getAddDetailFragment();

    /**
     * Called to reset all cached instance variables
     */
    protected abstract void resetCachedInstanceVariables();

    @Override
    protected void populateDetailsContent(final IDetailsContent content) {
        // only set data if we are not creating an entry
        if (isModeUpdate()) {
            mapDetailsContentIntoControls(content);
        }
    }

    /**
     * Called when viewcreation is initialized
     */
    protected abstract void initializeControls();

    /**
     * Called from populateDetailsContent if mode is update
     */
    protected abstract void mapDetailsContentIntoControls(final IDetailsContent content);

    /**
     * Initialize save button click listener
     *
     * @param saveButton The button to initialize
     */
    protected void initializeSaveButton(final Button saveButton) {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performCreateUpdateEntry();
            }
        });
    }

    /**
     * Invalid input does nothing here; isInputValid is expected to report the problem. Any
     * exception from building or saving the content is logged and shown as a toast. mRefreshNeeded
     * is then left unchanged.
     */
    protected void performCreateUpdateEntry() {
        if (isInputValid()) {
            try {
                final IDetailsContent content = createDetailsContentObject();

                if (isModeUpdate()) {
                    // The content object carries no id of its own; the selected key makes the save
                    // an update of that entry.
                    content.setId(getSelectedDetailsContentKey());
                    performUpdateDetailsContent(content);
                } else {
                    performInsertDetailsContent(content);
                }
            } catch (final Exception ex) {
                AppLogger.logError("Cannot insert entry", ex);
                Toast.makeText(getContext(), R.string.error_insert_entry, Toast.LENGTH_LONG).show();
            }
        }
    }

    protected abstract boolean isInputValid();

    /**
     * Validate correct inputs of EditText elements
     *
     * @param element  EditText element
     * @param errorRes Id to error message that is shown if input is invalid
     * @return True if valid, False if invalid
     */
    protected boolean validateNotEmpty(View element, int errorRes) {
        boolean valid = true;
        if (element instanceof EditText) {
            EditText editText = (EditText) element;
            // Only EditText views are checked; any other view always counts as valid.
            if (editText.getText().length() == 0) valid = false;
        }
        if (!valid) {
            showError(getString(errorRes));
        }
        return valid;
    }

    protected void showError(final String error) {
        final String errorMessage = getString(R.string.error_empty_text, error);
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    protected abstract IDetailsContent createDetailsContentObject() throws Exception;

    private void performInsertDetailsContent(final IDetailsContent content) throws Exception {
        insertDetailsContent(content);

        //Set flag to reload listview when returning to overviewFragment
        mRefreshNeeded = true;

        // After an insert the fragment stays open with cleared fields so another entry can be
        // added. An update instead leaves the screen via back press.
        Toast.makeText(getContext(), getString(R.string.info_entry_added), Toast.LENGTH_LONG).show();
        clearInputFields();
    }

    /**
     * Add content to database
     *
     * @param content content to be inserted
     */
    protected abstract void insertDetailsContent(final IDetailsContent content) throws Exception;

    private void performUpdateDetailsContent(final IDetailsContent content) throws Exception {
        updateDetailsContent(content);

        //Set flag to reload listview when returning to overviewFragment
        mRefreshNeeded = true;

        getActivity().onBackPressed();
    }

    protected abstract void updateDetailsContent(final IDetailsContent content) throws Exception;

    /**
     * Reset all controls from the UI to default values
     */
    protected abstract void clearInputFields();

    protected boolean isModeUpdate() {
        // Key -1 (the marker the add button sends) counts as not update, like null. isModeCreate
        // is only true for null, so a key of -1 satisfies neither method.
        return getSelectedDetailsContentKey() != null && getSelectedDetailsContentKey() != -1;
    }

    protected boolean isModeCreate() {
        return getSelectedDetailsContentKey() == null;
    }

    @Override
    public boolean needsToBeUpdated(final long contentKey) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // This only sets the result for the caller; it does not navigate by itself.
        if (mRefreshNeeded) {
            //notify the caller that the overview has to be reloaded
            ActivityHelper.notifyReloadNeeded(getActivity());
        } else {
            //nothing changed, no reload needed
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
    }

}
