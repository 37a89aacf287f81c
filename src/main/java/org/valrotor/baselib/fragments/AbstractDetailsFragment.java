/*
 * Base for fragments that show one stored entry: on activity creation it reads its arguments
 * bundle, builds an elements manager, loads the entry for the selected key and hands it to
 * subclasses. initializeFragment must run first, since readDetailsContent uses the
 * mElementsManager and key it sets. Subclasses fill controls in populateDetailsContent, may adjust
 * the layout in updateLayout and handle toolbar clicks in handleToolbarMenuClicked, which
 * onOptionsItemSelected forwards to. The quick-navigation menu from the detail-view description
 * goes to the main overview activity's details toolbar when that activity is present, otherwise
 * into the normal options menu.
 */
package org.valrotor.baselib.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import org.valrotor.baselib.IBaseActivity;
import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.description.IDetailviewDescription;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.instanceholder.std.DetailviewMappingInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.view.IDetailsContent;

public abstract class AbstractDetailsFragment extends Fragment implements IDetailsFragment {

    protected IDetailviewDescription mDetailviewDescription = null;
    protected String mCurrentlyActiveModule = null;
    protected Long mSelectedDetailsContentKey = null;
    protected IElementsManager mElementsManager;
    /**
     * Cleared in onCreateView when ActivityHelper says no details view should be shown; subclasses
     * such as EditableCreateUpdateDetailsFragment read it to skip inflation and setup.
     */
    protected boolean mCreateDetailsView = true;
    private String mSearchTerm = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null on both paths; the only effect here is the flag, and subclasses inflate
        // their own view after calling this.
        if (!ActivityHelper.shouldCreateDetailsView(getParentActivity(), container)) {
            mCreateDetailsView = false;
            return null;
        }

        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppLogger.traceActivityStart();
        AppLogger.traceMethodStart();
        initializeFragment();
        // With no selected key this yields null, so layout and population are both skipped.
        final IDetailsContent detailsContent = readDetailsContent(getSelectedDetailsContentKey());
        if (detailsContent != null) {
            updateLayout(detailsContent);
            populateDetailsContent(detailsContent);
        }
        AppLogger.traceMethodStop();
        super.onActivityCreated(savedInstanceState);
    }

    protected IDetailsContent readDetailsContent(Long selectedDetailsContentKey) {
        if (selectedDetailsContentKey != null) {
            return mElementsManager.readDetailsContentForKey(selectedDetailsContentKey.longValue());
        } else {
            return null;
        }
    }

    protected abstract void populateDetailsContent(final IDetailsContent content);

    protected void updateLayout(final IDetailsContent details) {
    }

    protected void initializeFragment() {
        mCurrentlyActiveModule = getArguments().getString("details.active.module");
        // The description must be set before getElementsManagerClass runs, because that method
        // reads it first.
        mDetailviewDescription = DetailviewMappingInstanceHolder.get().getDetailview(mCurrentlyActiveModule);
        if (getArguments().containsKey("details.selected.key")) {
            // Left null when the key is absent, which readDetailsContent treats as nothing to
            // load.
            mSelectedDetailsContentKey = getArguments().getLong("details.selected.key");
        }

        final Class<? extends IElementsManager> elementsManagerClass = getElementsManagerClass(getArguments());

        if (elementsManagerClass == null) {
            throw new IllegalStateException("No elements manager class was supplied when starting the details manager. Use IEntityDetailsFragment.BUNDLE_KEY_ELEMENTS_MANAGER to supply a class");
        }

        // The manager class needs a constructor taking a single Context; it is created with this
        // fragment's context.
        mElementsManager = InstantiationHelper.instantiateClassWithConstructorParameters(elementsManagerClass, new Class[]{Context.class}, new Object[]{getContext()});
        mSearchTerm = getArguments().getString("details.search.term");
    }

    @SuppressWarnings("unchecked")
    protected Class<? extends IElementsManager> getElementsManagerClass(final Bundle argumentsBundle) {
        // A manager named by the description wins; the class in the bundle under
        // details.elements.manager is only the fallback, and a null result leads to the exception
        // thrown by initializeFragment.
        Class<? extends IElementsManager> elementsManagerClass = mDetailviewDescription.getElementsManager();
        if (elementsManagerClass == null) {
            //check if a elementsmanager was supplied in the argument bundle
            elementsManagerClass = (Class<? extends IElementsManager>) argumentsBundle.getSerializable("details.elements.manager");
        }
        return elementsManagerClass;
    }

    @SuppressWarnings("unchecked")
    protected <T extends IElementsManager> T getElementsManager() {
        // Unchecked cast: the caller picks T, and a mismatch surfaces as a ClassCastException
        // where the result is assigned.
        return (T) mElementsManager;
    }

    protected Long getSelectedDetailsContentKey() {
        return mSelectedDetailsContentKey;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // inflate a menu if the description for this details-view requires a toolbar
        if (mDetailviewDescription.getQuickNavMenuResource() != null) {
            final int menuResource = mDetailviewDescription.getQuickNavMenuResource();

            if (getActivity() instanceof IMainOverviewActivity) {
                ((IMainOverviewActivity) getActivity()).inflateDetailsToolbar(menuResource,
                        this);
            } else {
                // no main overview present ? normal handling for this menu.
                inflater.inflate(menuResource, menu);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return handleToolbarMenuClicked(item);
    }

    protected boolean isSearched() {
        return mSearchTerm != null;
    }

    protected String getSearchTerm() {
        return mSearchTerm;
    }

    protected IBaseActivity getParentActivity() {
        return (IBaseActivity) getActivity();
    }

    /**
     * Override this in a subclass to handle clicks on toolbar menu items
     */
    protected boolean handleToolbarMenuClicked(final MenuItem item) {
        return false;
    }

    @Override
    public void onBackPressed() {
        //onBackPressed in case we are currently in the detailsviewer
    }
}
