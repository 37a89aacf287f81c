/*
 * Lists search results for the query carried by the hosting activity's ACTION_SEARCH intent,
 * reusing the sub-overview list machinery. initControls reads the search term, which then drives
 * readRowElements, the empty view's text, the email it offers and the details Bundle. Rows come
 * from a ModulesDatabaseElementsManager whatever the overview description is. Opening a row picks
 * the overview for that row's module, or the default overview, to supply the elements manager for
 * the details screen.
 */
package org.valrotor.baselib.fragments;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.valrotor.baselib.R;
import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.db.std.ModulesDatabaseElementsManager;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.instanceholder.std.OverviewMappingInstanceHolder;
import org.valrotor.baselib.instanceholder.std.SearchDescriptionMappingInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.utils.IntentHelper;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowItem;
import org.valrotor.baselib.view.std.NavigationHistory;

public class SearchFragment extends SubOverviewFragment {

    /**
     * Stays null when the activity was not started with a search action; the empty-view email then
     * uses the initial-list text instead.
     */
    protected String mSearchTerm = null;

    @Override
    protected void initControls() {
        // The superclass must run first because it provides mEmptyView, which is used below.
        super.initControls();

        final Intent intent = getActivity().getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            mSearchTerm = intent.getStringExtra(SearchManager.QUERY);
            AppLogger.logDebug("Searching for: " + mSearchTerm);
            TextView noDataView = (TextView) mEmptyView.findViewById(R.id.srf_empty_text);
            noDataView.setText(getString(R.string.srf_empty, mSearchTerm));
            // Tapping the empty-results text offers to send an email about the missing term.
            noDataView.setOnClickListener(new OnEmptyTextClickListener());
        }
    }

    @Override
    protected IElementsManager initializeElementsManager(IOverviewDescription overviewDescription) {
        // Search always queries the modules database through the application context; the overview
        // description is not used.
        return new ModulesDatabaseElementsManager(getActivity().getApplicationContext());
    }

    @Override
    public void fillList(NavigationHistory navigationHistory) {
        // A null id with the search overview: results depend only on the term, not on a parent
        // element.
        fillList(null, OverviewMappingInstanceHolder.get().getSearchOverview(), navigationHistory);
    }

    @Override
    public void onOverviewRowItemClicked(View view, IRowItem rowItem, int position) {
        // The row's own module is kept, so the details screen can use that module's overview.
        SelectedItem item = new SelectedItem(rowItem.getId(), position, rowItem.getModule());
        showDetails(getCurrentOverviewDescription(), item);
    }

    @Override
    protected List<IRowElement> readRowElements(Long id, IOverviewDescription overviewDescription, String language) {
        SearchDescriptionMappingInstanceHolder.get().getElementsManagersForSearch();
        // The id and overview description are ignored; results depend only on the search term and
        // language.
        return mElementsManager.findOverviewElements(mSearchTerm, language);
    }

    @Override
    protected Bundle prepareDetailsBundle(IOverviewDescription overviewDescription, SelectedItem item) {
        Bundle detailExtras = super.prepareDetailsBundle(overviewDescription, item);
        // The search term goes into the details extras under "details.search.term".
        detailExtras.putString("details.search.term", mSearchTerm);

        IOverviewDescription selectedOverview = OverviewMappingInstanceHolder.get().getOverviewForModule(item.selectedModule);
        // Falls back to the default overview when no overview is mapped to the selected module.
        IOverviewDescription overviewDescriptionToUse = selectedOverview == null ? OverviewMappingInstanceHolder.get().getDefaultOverview() : selectedOverview;
        detailExtras.putSerializable("details.elements.manager", overviewDescriptionToUse.getElementsManager());

        return detailExtras;
    }

    @Override
    public void onResume() {
        super.onResume();
        int titleId = R.string.slac_search_results;
        ActivityHelper.setToolbarTitle(getActivity(), titleId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    protected Integer getEmptyViewLayoutResource() {
        return R.layout.empty_searchresults_view;
    }

    @Override
    protected Integer getEmptyViewLayoutId() {
        return R.id.empty_view;
    }

    @Override
    protected boolean isMainOverviewVisible() {
        // Search results are never shown as the main overview.
        return false;
    }

    private class OnEmptyTextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The email body depends on the term: with a null term it is the list_empty_initial
            // text; otherwise the term is formatted into VNF_email_text.
            final Intent sendEmailIntent = IntentHelper.getSendEmailIntent(
                    String.format(getString(R.string.VNF_email_subject), getString(R.string.app_name)),
                    mSearchTerm == null ? getString(R.string.list_empty_initial) : getString(R.string.VNF_email_text, mSearchTerm),
                    getActivity().getApplicationContext());
            // When no email intent is available, the tap does nothing.
            if (sendEmailIntent != null) {
                // start the chooser activity (with title) if email could be send
                getActivity().startActivity(Intent.createChooser(sendEmailIntent, getString(R.string.title_chooser)));
            }
        }
    }
}
