/*
 * Adds editing to a sub-overview list: a floating add button, a toolbar add menu, and edit and
 * delete actions from each row's context menu. Adding and editing both build a bundle through
 * prepareBasicDetailsBundle from a SelectedItem and start the fragment class returned by
 * getAddEditDetailsFragment via the parent activity; adding uses a key and position of -1.
 * Deleting asks for confirmation, then removes the entry from the elements manager and from the
 * adapter. The list adapter must implement IEditableOverviewSectionRowElementsAdapter, which
 * initializeViewVariables enforces so that the cast in getEditableRowItemAdapter holds.
 */
package org.valrotor.baselib.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

import org.valrotor.baselib.R;
import org.valrotor.baselib.adapter.IEditableOverviewSectionRowElementsAdapter;
import org.valrotor.baselib.adapter.std.EditableOverviewSectionRowElementsAdapter;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.exceptions.ElementsManagerException;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowItem;
import org.valrotor.baselib.view.std.NavigationHistory;
import org.valrotor.baselib.view.std.RowItemEmpty;

/**
 * A Subfragment that is editable. Features a floating add button and context menu buttons for edit and delete.
 * <p/>
 */
public abstract class EditableSubOverviewFragment extends SubOverviewFragment implements IEditableSubOverviewFragment, EditableOverviewSectionRowElementsAdapter.IOnContextMenuClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The button is only added when the parent's root view is a RelativeLayout, since its
        // placement uses RelativeLayout rules; with any other root the list gets no add button.
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView instanceof RelativeLayout) {
            createAndShowAddButton((RelativeLayout) rootView);
        }
        return rootView;
    }

    /**
     * Replaces rather than extends the parent's options menu, since super is not called.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.toolbar_menu_add, menu);
    }

    protected void createAndShowAddButton(final RelativeLayout rootView) {
        RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Pins the button to the bottom-right corner with right and bottom margins of 10 converted
        // to pixels by ActivityHelper.calculatePixels for this context.
        buttonLayout.setMargins(0, 0, ActivityHelper.calculatePixels(10, getContext()), ActivityHelper.calculatePixels(10, getContext()));

        FloatingActionButton addButton = new FloatingActionButton(getContext());
        addButton.setId(1010100);
        addButton.setLayoutParams(buttonLayout);
        addButton.setImageResource(R.drawable.ic_add_white_48dp);

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // create a "dummy" to add... this will actually signal the system to add a new entry.
                MainOverviewFragment.SelectedItem dummyToAdd = new MainOverviewFragment.SelectedItem(-1L, -1, getCurrentlySelectedModule());
                Bundle argumentsForAddEditFragment = prepareAddEditEntryBundle(dummyToAdd);
                startAddEditEntryFragmentForResult(argumentsForAddEditFragment);
            }
        });

        rootView.addView(addButton);
    }

    @Override
    protected void initializeViewVariables(final IOverviewDescription overviewDescription, final NavigationHistory navigationHistory) {
        super.initializeViewVariables(overviewDescription, navigationHistory);
        // Checked right after the parent's setup, so a wrong adapter fails here instead of at a
        // later cast in getEditableRowItemAdapter.
        if (!(mOverviewListViewAdapter instanceof IEditableOverviewSectionRowElementsAdapter)) {
            throw new IllegalStateException("Overview Adapter: Must use an instance of IEditableOverviewSectionRowElementsAdapter");
        }
    }

    @Override
    protected void updateViewAdapters(final IOverviewDescription description, final List<IRowElement> rowElements) {
        super.updateViewAdapters(description, rowElements);
        // Tests the concrete adapter class, not the interface enforced earlier, so an adapter that
        // only implements the interface gets no context-menu listener.
        if (mOverviewListViewAdapter instanceof EditableOverviewSectionRowElementsAdapter) {
            // set an onclicklistener for the context menu in case we are editing.
            getEditableRowItemAdapter().setContextMenuClickListener(this);
        }
    }

    @Override
    protected List<IRowElement> readRowElements(final Long parentKey, final IOverviewDescription overviewDescription, final String language) throws ElementsManagerException {
        final List<IRowElement> rowElements = super.readRowElements(parentKey, overviewDescription, language);
        // An empty result stays empty; otherwise a RowItemEmpty is appended, so three read rows
        // become four with the blank item last.
        if (!rowElements.isEmpty()) {
            rowElements.add(new RowItemEmpty()); // add empty item at the end of the list
        }
        return rowElements;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextMenuItemClicked(final MenuItem item, final IRowItem selectedRowItem, final int selectedItemPosition) {

        if (item.getItemId() == R.id.menu_item_edit) {
            // Editing reuses the add path, but with the row's real id, position and module in the
            // SelectedItem.
            Bundle arguments = prepareAddEditEntryBundle(new MainOverviewFragment.SelectedItem(
                    selectedRowItem.getId(), selectedItemPosition, selectedRowItem.getModule()));
            startAddEditEntryFragmentForResult(arguments);
        } else if (item.getItemId() == R.id.menu_item_delete) {
            displayDeleteQuestionDialog(selectedRowItem, selectedItemPosition);
        }
        // Returns false on every path, including after an edit or delete was started.
        return false;
    }

    protected Bundle prepareAddEditEntryBundle(final MainOverviewFragment.SelectedItem selectedItem) {
        return prepareBasicDetailsBundle(getCurrentOverviewDescription(), selectedItem);
    }

    protected void startAddEditEntryFragmentForResult(final Bundle arguments) {
        // 20002 is passed where EditableDetailsFragment passes its EDIT_ENTRY_RESULT_LISTENER
        // request code.
        getParentActivity().startDetailsFragment(getAddEditDetailsFragment(), arguments, 20002, false);
    }

    /**
     * Display a dialog that asks the user if the selected row item should be really deleted.
     */
    protected void displayDeleteQuestionDialog(final IRowItem selectedRowItem, final int selectedItemPosition) {
        // One listener serves both buttons; it acts only on the positive one, so the negative
        // button deletes nothing.
        final RemoveEntryListener listener = new RemoveEntryListener(selectedRowItem, selectedItemPosition);
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.esof_delete_row_item)
                .setPositiveButton(R.string.esof_delete_row_item_yes, listener)
                .setNegativeButton(R.string.esof_delete_row_item_no, listener)
                .show();
    }

    /**
     * Remove element from the database
     */
    protected void deleteRowElement(final IRowItem selectedRowItem, final int selectedItemPosition) {
        // The database row goes first, then the adapter row at the position captured when the
        // context menu was used; if the delete call throws, the list is left unchanged.
        mElementsManager.deleteOverviewDetailsItem(selectedRowItem.getId());
        getEditableRowItemAdapter().removeOverviewItemAt(selectedItemPosition);
    }

    protected IEditableOverviewSectionRowElementsAdapter getEditableRowItemAdapter() {
        return (IEditableOverviewSectionRowElementsAdapter) mOverviewListViewAdapter;
    }

    /**
     * Holds the row and position from the moment the dialog opened, so the confirmation deletes
     * exactly that row even though the dialog outlives the context-menu call.
     */
    private class RemoveEntryListener implements DialogInterface.OnClickListener {

        private final IRowItem rowItem;
        private final int position;

        RemoveEntryListener(final IRowItem selectedRowItem, final int selectedItemPosition) {
            rowItem = selectedRowItem;
            position = selectedItemPosition;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            if (DialogInterface.BUTTON_POSITIVE == which) {
                deleteRowElement(rowItem, position);
            }
        }
    }

    protected abstract Class<? extends IDetailsFragment> getAddEditDetailsFragment();
}
