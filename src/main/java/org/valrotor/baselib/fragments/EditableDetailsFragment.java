package org.valrotor.baselib.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.R;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.utils.StringHelper;
import org.valrotor.baselib.view.IDetailsContent;

/**
 * Detailsfragment that is editable
 * Creates an options Menu with an Edit and Delete Button
 * Can be started for Add or Edit
 * onResult of the edit-start starts populateDetails and displays the changes
 * onResult of delete returns to the mainFragment with the result that the overview must be reloaded
 *
 */
public abstract class EditableDetailsFragment extends AbstractDetailsFragment {

    private boolean mRefreshNeeded = false;

    //Result Listener Constants
    public static final int EDIT_ENTRY_RESULT_LISTENER = 40605;
    /**
     * Request codes for results from started fragments; onActivityResult only handles
     * EDIT_ENTRY_RESULT_LISTENER.
     */
    public static final int DELETE_ENTRY_RESULT_LISTENER = 40606;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // In search mode no toolbar menu is created, so edit and delete are not offered.
        if (!isSearched()) {
            super.onCreateOptionsMenu(menu, inflater);
        } else {
            //no toolbar in case we are in search mode
        }
    }

    protected void setHighlightedSearchTerm(final TextView textView, final String completeText) {
            if (isSearched()) {
                textView.setText(StringHelper.highlightSearchTerm(completeText, getSearchTerm()));
            } else {
                textView.setText(completeText);
            }
    }

    @Override
    protected boolean handleToolbarMenuClicked(final MenuItem item) {

        // simply check if this is the "edit" button and start edit-fragment as required
        if (item.getItemId() == R.id.menu_item_edit) {
            startEditElementFragment();
            return true;
        } else if (item.getItemId() == R.id.menu_item_delete) {
            displayRemoveElementWarning(getContext());
            return true;
        }

        return false;
    }

    protected void startEditElementFragment() {

        //Get Editor View
        final Bundle argumentsForEditFragment = new Bundle();

        // the details fragment requires the currently active module to look up its detailview description
        argumentsForEditFragment.putString("details.active.module",
                mCurrentlyActiveModule);

        // Needs a selected key: putLong unboxes it.
        argumentsForEditFragment.putLong("details.selected.key", mSelectedDetailsContentKey);
        // Passing the manager class lets the edit fragment fall back to it when its own detailview
        // description names none.
        argumentsForEditFragment.putSerializable("details.elements.manager", mElementsManager.getClass());

        getParentActivity().startDetailsFragment(getEditDetailsFragmentClass(), argumentsForEditFragment, EDIT_ENTRY_RESULT_LISTENER, true);
    }

    /**
     * One listener serves both dialog buttons; only the positive button deletes.
     */
    private DialogInterface.OnClickListener removeElementClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            if (DialogInterface.BUTTON_POSITIVE == which) {
                removeElement();
            }
        }
    };

    /**
     * Shows a dialog for delete confirmation
     */
    private void displayRemoveElementWarning(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.edfrmd_really_delete_entry)
                .setPositiveButton(R.string.edfrmd_yes, this.removeElementClickListener)
                .setNegativeButton(R.string.edfrmd_no, this.removeElementClickListener)
                .show();
    }

    /**
     * Remove element from the database
     * Get called by delete-Click Listener
     */
    protected void removeElement() {
        mElementsManager.deleteOverviewDetailsItem(getSelectedDetailsContentKey());

        // Set so that the following back press notifies the caller to reload the overview.
        mRefreshNeeded = true;

        // Inside a main overview activity only the details pane is hidden; otherwise the screen is
        // left through a back press.
        if (getParentActivity() instanceof IMainOverviewActivity) {
            final IMainOverviewActivity parentActivity = (IMainOverviewActivity) getParentActivity();
            parentActivity.hideDetailsFragment();
        } else {
            getActivity().onBackPressed();
        }

    }


    /**
     * Result of Editor View
     * Only applicable from Edit function
     * populateDetailsContent if necessary (returned request code EDIT_ENTRY_RESULT_LISTENER)
     * If add activity is left everything is done in the onBackPressed
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from the edit fragment is expected to carry extras. Any other request or
        // result goes to the default handling.
        if (requestCode == EDIT_ENTRY_RESULT_LISTENER && resultCode == Activity.RESULT_OK) {
            Bundle results = data.getExtras();
            if (results.getBoolean("reload.overview")) {
                mRefreshNeeded = true;
                //repopulate fields
                final IDetailsContent content = readDetailsContent(mSelectedDetailsContentKey);
                if (content != null) {
                    populateDetailsContent(content);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The caller is only told to reload after an edit or delete changed data.
        if (mRefreshNeeded) {
            ActivityHelper.notifyReloadNeeded(getActivity());
        }
    }

    private void setResultSuccess() {
        getActivity().setResult(Activity.RESULT_OK);
    }

    private void setResultSuccess(Intent data) {
        getActivity().setResult(Activity.RESULT_OK, data);
    }

    /**
     * Gets the currently active fragment for editing the active element
     *
     * @return A fragment that can be used to edit an element
     */
    protected abstract Class<? extends IDetailsFragment> getEditDetailsFragmentClass();

    @Override
    public boolean needsToBeUpdated(final long contentKey) {
        // Always true, unlike the create/update fragment, which never asks to be updated.
        return true;
    }

}
