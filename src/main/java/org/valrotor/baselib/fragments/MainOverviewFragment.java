/*
 * Drives a drill-down list screen: each tapped row either opens its children in the same list,
 * opens another overview fragment, or opens a detail view. Four parallel stacks (navigation
 * history, keys, modules, view positions) are pushed on a tap and popped on back, and their heads
 * decide which overview description applies. That description supplies the elements manager,
 * datasource manager, adapter, layout manager and decorators used to build the list. The stacks
 * and the last-shown details are written to the saved state and read back, through the same keys,
 * from saved state or fragment arguments. initControls must run before any restore, because it
 * replaces the stacks with empty ones.
 */
package org.valrotor.baselib.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.R;
import org.valrotor.baselib.adapter.IOverviewQuickNavAdapter;
import org.valrotor.baselib.adapter.IOverviewQuickNavClickListener;
import org.valrotor.baselib.adapter.IOverviewRowElementsAdapter;
import org.valrotor.baselib.adapter.IOverviewRowItemClickListener;
import org.valrotor.baselib.adapter.IRecyclerViewAdapter;
import org.valrotor.baselib.adapter.std.OverviewQuickNavAdapter;
import org.valrotor.baselib.components.ModifiedRecyclerView;
import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.db.IDatasourceManager;
import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.exceptions.ElementsManagerException;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.helper.LayoutManagerHelper;
import org.valrotor.baselib.instanceholder.std.DetailviewMappingInstanceHolder;
import org.valrotor.baselib.instanceholder.std.OverviewMappingInstanceHolder;
import org.valrotor.baselib.layoutmanager.ILayoutManager;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.manager.std.AppPreferencesManager;
import org.valrotor.baselib.utils.FragmentHelper;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowItem;
import org.valrotor.baselib.view.decorators.IRowElementsDecorator;
import org.valrotor.baselib.view.std.NavigationHistory;
import org.valrotor.baselib.view.std.RowHeader;

/**
 * The controller class for the Fragment with the list of row items loaded from a datasource;
 */
public class MainOverviewFragment extends Fragment implements IOverviewFragment, IOverviewRowItemClickListener, IOverviewQuickNavClickListener {

	/**
	 * Value holder for one chosen row: its element key, its position in the list and its module
	 * name. It is handed to showDetails and to the detail lookup, which read the fields directly.
	 */
	public static class SelectedItem {

		/**
		 * May be null in the type, but prepareBasicDetailsBundle unboxes it with putLong, so
		 * details need a non-null key.
		 */
		Long selectedKey;
		int selectedIndex;
		String selectedModule;

		SelectedItem(Long selectedKey, int selectedIndex, String selectedModule) {
			this.selectedKey = selectedKey;
			this.selectedIndex = selectedIndex;
			this.selectedModule = selectedModule;
		}

		public String getSelectedModule() {
			return selectedModule;
		}

		public Long getSelectedKey() {
			return selectedKey;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}

	}

	/**
	 * The main row list; initControls looks it up in the activity and every fill reassigns its
	 * adapter and layout manager.
	 */
	protected ModifiedRecyclerView mOverviewListView = null;
	protected IOverviewRowElementsAdapter mOverviewListViewAdapter = null;
	protected RecyclerView.LayoutManager mLayoutManager = null;
	protected RecyclerView mSectionsQuickNavListView = null;
	protected IOverviewQuickNavAdapter mSectionsQuickNavListViewAdapter = null;

	/**
	 * Managers built from the current overview description; the elements manager is given the
	 * datasource manager in initializeViewVariables.
	 */
	protected IElementsManager mElementsManager = null;
	protected IDatasourceManager mDatasourceManager = null;
	/**
	 * Four parallel stacks whose heads describe the level on screen; push and pop always change
	 * all four together, and empty stacks mean the root list is showing.
	 */
	protected Deque<NavigationHistory> mNavigationHistory = null;
	protected Deque<String> mSelectedModuleQueue = null;
	protected Deque<Integer> mSelectedIndexQueue = null;
	protected Deque<Long> mSelectedKeyQueue = null;

	/**
	 * The details last opened through showDetails; kept so onSaveInstanceState can store them and
	 * a restart in tablet mode can reopen them.
	 */
	protected String mLastSelectedModule = null;
	protected Integer mLastSelectedIndex = null;
	protected Long mLastSelectedKey = null;

	/**
	 * True only when the details placeholder exists and is visible when initControls runs.
	 */
	protected boolean mIsDualPanelLayout = false;
	protected boolean entryClicked = false;

	protected Toolbar toolbar = null;
	protected TextView mToolbarSubtitle = null;
	protected View mEmptyView = null;

	public MainOverviewFragment() {
	}

	/**
	 * Inflates the fragment layout and, when a subclass supplies both an empty-view layout and an
	 * id, attaches that layout to the root and keeps the view with that id as the list's empty
	 * view. With the defaults (both null) there is no empty view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (renderOptionsMenu()) {
			this.setHasOptionsMenu(true);
		}
		// attachToRoot is false here because the fragment manager adds the returned view to the
		// container itself.
		ViewGroup root = (ViewGroup) inflater.inflate(getFragmentLayoutResource(), container, false);
		// Because attachToRoot is true, inflate returns the root, so findViewById searches the
		// whole fragment view for the empty view.
		if (getEmptyViewLayoutResource() != null && getEmptyViewLayoutId() != null) {
			mEmptyView = inflater.inflate(getEmptyViewLayoutResource(), root, true).findViewById(getEmptyViewLayoutId());
		}
		return root;
	}

	/**
	 * Subclasses may return another layout, but it must still provide the ids initControls looks
	 * up.
	 */
	protected int getFragmentLayoutResource() {
		return R.layout.fragment_overview;
	}

	/**
	 * Builds the controls, restores the stacks from saved state or, on a fresh start only, from
	 * the arguments, then fills the list for the restored level.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppLogger.traceActivityStart();
		AppLogger.traceMethodStart();
		// Set only when saved state was read, so details are reopened after a restart and never on
		// a first start.
		boolean tokenRestored = false;

		/* Initialize */
		initControls();

		/* Restore old content */
		if (savedInstanceState != null) {
			// Runs after initControls, so the restored stacks replace the empty ones just created;
			// in the reverse order the restored navigation would be wiped.
			onRestoreSavedInstanceState(savedInstanceState);
			tokenRestored = true;
		}
		// Arguments are applied only on a fresh start; after a restart the saved state already
		// holds the navigation that followed them.
		if (savedInstanceState == null && getArguments() != null) {
			/* Process the arguments passed into the fragment */
			onRestoreSavedInstanceStateFromArguments(getArguments());
		}

		/* Fill the list */
		if (!shouldReloadRowElements(this.getActivity().getIntent())) {
			// Skipped when the launching intent asks for a reload; a null history means no scroll
			// position is restored.
			this.fillList(null);
		}

		/* Reload last clicked item after the activity has been restarted */
		if (tokenRestored && mLastSelectedIndex != null && mLastSelectedKey != null && mLastSelectedModule != null && getParentActivity().isTabletMode()) {
			// Reopens the details that were showing before the restart, but only in tablet mode;
			// the fields are cleared afterwards so the same details are not reopened again.
			SelectedItem selectedItem = new SelectedItem(mLastSelectedKey, mLastSelectedIndex, mLastSelectedModule);
			showDetails(getCurrentOverviewDescription(), selectedItem);
			mLastSelectedKey = null;
			mLastSelectedIndex = null;
			mLastSelectedModule = null;
		}

		AppLogger.traceMethodStop();
	}

	/**
	 * Finds the lists and subtitle in the activity, works out the dual-panel flag and starts with
	 * empty stacks, which means the root level.
	 */
	protected void initControls() {
		mOverviewListView = (ModifiedRecyclerView) this.getActivity().findViewById(R.id.overview_list_view);
		mSectionsQuickNavListView = (RecyclerView) this.getActivity().findViewById(R.id.sections_quick_nav_view);

		View detailsPlaceholderView = this.getActivity().findViewById(R.id.fragmentDetailsPlaceholder);
		// Example: a placeholder that exists but is GONE gives false, just like a missing one.
		mIsDualPanelLayout = detailsPlaceholderView != null && detailsPlaceholderView.getVisibility() == View.VISIBLE;
		mToolbarSubtitle = (TextView) getActivity().findViewById(R.id.toolbar_subtitle);
		mOverviewListView.setHasFixedSize(true);
		if (mSectionsQuickNavListView != null) {
			mSectionsQuickNavListView.setHasFixedSize(true);
		}
		// ArrayDeque is required here: appendQueuesToBundle casts these fields to ArrayDeque to
		// clone them.
		mNavigationHistory = new ArrayDeque<NavigationHistory>();
		mSelectedIndexQueue = new ArrayDeque<Integer>();
		mSelectedKeyQueue = new ArrayDeque<Long>();
		mSelectedModuleQueue = new ArrayDeque<String>();

		getParentActivity().showHomeIcon();
	}

	/**
	 * Handles the result of the details screen started with request code 20002 in showDetails; the
	 * list is reread only when that result is OK and asks for a reload.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code goes straight to the superclass.
		if (requestCode == 20002) {
			if (resultCode == Activity.RESULT_OK) {
				boolean shouldUpdate = shouldReloadRowElements(data);
				if (shouldUpdate) {
					this.rebuildOverviewRowItems(getCurrentlySelectedKey(), getCurrentOverviewDescription());
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * True only when the intent carries a "reload.overview" extra set to true; a null intent or
	 * missing extras give false.
	 */
	private boolean shouldReloadRowElements(Intent data) {
		boolean shouldUpdate = false;
		if (data != null && data.getExtras() != null && data.getExtras().getBoolean("reload.overview")) {
			shouldUpdate = true;
		}
		return shouldUpdate;
	}

	/**
	 * Pushes the tapped row first, so the overview description is resolved for the new level. Rows
	 * with children stay pushed and the list is refilled with them; for a sub-overview or details
	 * the push is undone after use.
	 */
	@Override
	public void onOverviewRowItemClicked(View v, final IRowItem rowItem, final int position) {
		Long itemId = rowItem.getId();
		// Records the scroll position and selection before the list changes, so back can return to
		// them.
		push(rowItem, position);
		final IOverviewDescription overviewDescription = getCurrentOverviewDescription();
		/* First check if there are any child nodes */
		if (mElementsManager.hasChildren(itemId)) {
			// The tapped item becomes the parent key for the next read; no history is passed, so
			// the child list starts at the top.
			this.fillList(itemId, overviewDescription, null);
		} else if (overviewDescription.getOverviewFragment() != null) {
			/* If not check if there is a sub-overview defined for the current overview */
			Bundle subOverviewBundle = prepareSubOverviewBundle(itemId, overviewDescription);
			// The bundle is built while the row is still pushed, so the new fragment receives
			// stacks that already include it.
			loadSubOverviewFragment(overviewDescription, subOverviewBundle, position, itemId);
			// This fragment stays at the level it showed, because the sub-overview now carries the
			// deeper state.
			pop();
		} else {
			/* If neither... ok, show selected detailsFragment */
			showDetails(overviewDescription, new SelectedItem(itemId, position, rowItem.getModule()));
			// Details open beside or over the list, so this list's level does not change.
			pop();
		}
	}

	/**
	 * Records the selection for state saving, then asks the activity to open the detail fragment
	 * chosen by module, with request code 20002 so onActivityResult can catch its reload request.
	 */
	protected void showDetails(final IOverviewDescription overviewDescription, SelectedItem selectedItem) {
		// Set before starting the details, so a save during the transition already includes them.
		mLastSelectedIndex = selectedItem.selectedIndex;
		mLastSelectedKey = selectedItem.selectedKey;
		mLastSelectedModule = selectedItem.selectedModule;
		Bundle detailsBundle = prepareDetailsBundle(overviewDescription, selectedItem);
		getParentActivity().startDetailsFragment(getDetailsFragment(selectedItem), detailsBundle, 20002, false);
	}

	/**
	 * The detail fragment class comes from the detail-view mapping for the item's module.
	 */
	protected Class<? extends IDetailsFragment> getDetailsFragment(SelectedItem item) {
		return DetailviewMappingInstanceHolder.get().getDetailview(item.selectedModule).getDetailsFragment();
	}

	/**
	 * Smooth-scrolls the main list to the element position stored in the tapped section header.
	 */
	@Override
	public void onOverviewQuickNavSectionItemClicked(View sectionHeaderView, RowHeader sectionHeader, int position) {
		RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
			@Override
			protected int getVerticalSnapPreference() {
				return LinearSmoothScroller.SNAP_TO_START;
			}
		};
		// SNAP_TO_START puts the header at the top edge instead of scrolling only until it becomes
		// visible.
		smoothScroller.setTargetPosition(sectionHeader.getElementPosition());
		mOverviewListView.getLayoutManager().startSmoothScroll(smoothScroller);
	}

	/**
	 * Toolbar icon and title both depend on whether the root level is showing, so they are
	 * refreshed together after each fill.
	 */
	protected void updateLayout() {
		updateToolbarNavigation();
		updateToolbarTitle();
	}

	/**
	 * Expects a LinearLayout row whose first child is a LinearLayout with at least two TextViews;
	 * example: texts "A" and "7" give "A_7".
	 */
	protected String getKeyFromListRow(View selected) {
		LinearLayout row = (LinearLayout) selected;
		LinearLayout columns = (LinearLayout) row.getChildAt(0);
		String name = (String) ((TextView) columns.getChildAt(0)).getText();
		name += "_" + (String) ((TextView) columns.getChildAt(1)).getText();
		return name;
	}

	/**
	 * Fills the list for the level at the head of the stacks, using its key and description; the
	 * history, when given, restores the scroll position.
	 */
	public void fillList(NavigationHistory navigationHistory) {
		Long itemId = this.getCurrentlySelectedKey();
		IOverviewDescription overviewDescription = this.getCurrentOverviewDescription();
		fillList(itemId, overviewDescription, navigationHistory);
	}

	/**
	 * 
	 * @param itemId
	 *            Key of the parent element, or null for the root list;
	 * @param overviewDescription
	 * @param navigationHistory
	 */
	public void fillList(Long itemId, final IOverviewDescription overviewDescription, NavigationHistory navigationHistory) {
		// Invalidating the menu makes onPrepareOptionsMenu re-check whether the search item fits
		// the new level.
		this.getActivity().invalidateOptionsMenu();
		// Views are rewired before the rows are read, so a read failure still leaves a new, empty
		// adapter in the list.
		initializeViewVariables(overviewDescription, navigationHistory);
		String language = AppPreferencesManager.getPreferedLanguage(getContext());
		try {
			List<IRowElement> rows = readRowElements(itemId, overviewDescription, language);
			rows = decorateRowElements(overviewDescription, rows);
			updateViewAdapters(overviewDescription, rows);
		} catch (ElementsManagerException ex) {
			AppLogger.logError("Cannot load overview items", ex);
			Toast.makeText(getContext(), R.string.ov_error_cannot_read_row_items, Toast.LENGTH_SHORT).show();
		}

		// Runs even after a read failure, so toolbar icon and title still match the stacks.
		updateLayout();
	}

	/**
	 * Rereads and redecorates the rows into the current adapter without rebuilding managers,
	 * adapters or toolbar, so the list keeps its layout manager and scroll position.
	 */
	protected void rebuildOverviewRowItems(Long itemId, final IOverviewDescription overviewDescription) {
		String language = AppPreferencesManager.getPreferedLanguage(getContext());
		try {
			List<IRowElement> rows = readRowElements(itemId, overviewDescription, language);
			rows = decorateRowElements(overviewDescription, rows);
			updateViewAdapters(overviewDescription, rows);
		} catch (ElementsManagerException ex) {

			AppLogger.logError("Cannot rebuild overview item list", ex);
			Toast.makeText(getContext(), R.string.ov_error_cannot_read_row_items, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A null key reads the root elements; any other key reads the children of that parent.
	 */
	protected List<IRowElement> readRowElements(Long itemId, final IOverviewDescription overviewDescription, String language) throws ElementsManagerException {
		List<IRowElement> rows;
		if (itemId == null) {
			//fill the root view
			rows = mElementsManager.readOverviewElements(language, overviewDescription);
		} else {
			//fill the child module view
			rows = mElementsManager.readChildElementsForParentKey(itemId, language, overviewDescription);
		}
		return rows;
	}

	/**
	 * Decorators run in array order, each getting the previous one's output; a null or empty array
	 * returns the rows unchanged.
	 */
	protected List<IRowElement> decorateRowElements(final IOverviewDescription overviewDescription, List<IRowElement> rows) {
		/*
		 * Apply row decorators
		 */
		IRowElementsDecorator[] decorators = overviewDescription.getRowElementsDecorators();
		// Example: decorators [a, b] return b(a(rows)).
		if (decorators != null && decorators.length > 0) {
			for (IRowElementsDecorator decorator : decorators) {
				rows = decorator.decorateRowElements(rows);
			}
		}
		return rows;
	}

	/**
	 * Builds the managers, a fresh adapter and a layout manager from the description, wires them
	 * into the list, and restores the scroll position when a history is given.
	 */
	protected void initializeViewVariables(final IOverviewDescription overviewDescription, NavigationHistory navigationHistory) {
		//initialize variables
		Class<? extends IDatasourceManager> datasourceManagerClass = overviewDescription.getDatasourceManager();
		Class<? extends IOverviewRowElementsAdapter> adapterClass = overviewDescription.getAdapter();
		// The current managers are passed to the helper together with the class and a Context
		// constructor signature.
		mElementsManager = initializeElementsManager(overviewDescription);
		// The managers' classes therefore need a constructor taking a single Context.
		mDatasourceManager = InstantiationHelper.instantiateClassIfNecessary(mDatasourceManager, datasourceManagerClass,
				new Class<?>[] { Context.class }, new Object[] { getContext() });
		// Unlike the managers, the adapter is requested from the class alone, without the current
		// adapter.
		mOverviewListViewAdapter = InstantiationHelper.<IOverviewRowElementsAdapter> instantiateClass(adapterClass);
		// The list's current layout manager is passed to the helper with the description and
		// context.
		mLayoutManager = LayoutManagerHelper.instantiateLayoutManager(mOverviewListView.getLayoutManager(), overviewDescription, getContext());
		mElementsManager.setDatasourceManager(mDatasourceManager);
		mOverviewListViewAdapter.setRowLayout(overviewDescription.getRowLayoutDescription());
		mOverviewListViewAdapter.setLayoutManager((ILayoutManager) mLayoutManager);
		// Auto-measure is switched off to match the fixed-size setting made in initControls.
		mLayoutManager.setAutoMeasureEnabled(false);
		mOverviewListView.setLayoutManager(mLayoutManager);
		mOverviewListView.setAdapter((RecyclerView.Adapter) mOverviewListViewAdapter);
		mOverviewListView.setEmptyView(mEmptyView);
		// Grid layouts get the span-size lookup class named by the description.
		if (mLayoutManager instanceof GridLayoutManager) {
			GridLayoutManager layoutManager = (GridLayoutManager) mLayoutManager;
			// That lookup class must declare a constructor taking (IRecyclerViewAdapter,
			// GridLayoutManager); it receives the adapter and layout manager just wired.
			layoutManager.setSpanSizeLookup(InstantiationHelper.
					<GridLayoutManager.SpanSizeLookup>instantiateClassWithConstructorParameters(overviewDescription.getGridLayoutSpanSizeLookup(),
							new Class<?>[] { IRecyclerViewAdapter.class, GridLayoutManager.class },
							new Object[] { mOverviewListViewAdapter, layoutManager }));
		}

		// GridLayoutManager extends LinearLayoutManager, so grids also get their scroll position
		// back; other layout managers do not.
		if (navigationHistory != null) {
			if (mLayoutManager instanceof LinearLayoutManager) {
				((LinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(navigationHistory.getFirstVisibleItemPosition(),
						navigationHistory.getRecyclerViewMarginTop());
			}
		}
	}

	/**
	 * Split out so subclasses can supply the elements manager another way; the current manager is
	 * handed to the helper as well.
	 */
	protected IElementsManager initializeElementsManager(final IOverviewDescription overviewDescription) {
		Class<? extends IElementsManager> elementsManagerClass = overviewDescription.getElementsManager();
		return InstantiationHelper.instantiateClassIfNecessary(mElementsManager, elementsManagerClass,
				new Class<?>[] { Context.class }, new Object[] { getContext() });
	}

	/**
	 * Sets the dataset and click listener before notifying, so the adapter builds rows from the
	 * new data with clicks routed to this fragment.
	 */
	protected void updateViewAdapters(final IOverviewDescription overviewDescription, List<IRowElement> rows) {
		//set datasource set for adapters
		mOverviewListViewAdapter.setDataset(rows);
		// Row taps come back to onOverviewRowItemClicked.
		mOverviewListViewAdapter.setOnClickListener(this);
		mOverviewListViewAdapter.notifyDataSetChanged();
		updateSectionsQuickNavView(overviewDescription, rows);
	}

	/**
	 * When the description asks for section quick navigation, a new quick-nav adapter over the
	 * same rows is installed; otherwise the adapter is removed.
	 */
	protected void updateSectionsQuickNavView(final IOverviewDescription overviewDescription, List<IRowElement> rows) {
		if (overviewDescription.showSectionQuickNavList()) {
			/* Set adapter for overview sections quick nav view */
			{
				// Assumes the layout has the quick-nav view whenever the description enables it.
				mSectionsQuickNavListViewAdapter = new OverviewQuickNavAdapter();
				mSectionsQuickNavListViewAdapter.setDataset(rows);
				mSectionsQuickNavListViewAdapter.setOnClickListener(this);
				mSectionsQuickNavListView.setAdapter((RecyclerView.Adapter) mSectionsQuickNavListViewAdapter);
				mSectionsQuickNavListView.setLayoutManager(new LinearLayoutManager(getContext()));
			}
		} else {
			// The null check covers layouts that lack the quick-nav view.
			if (mSectionsQuickNavListView != null) {
				mSectionsQuickNavListView.setAdapter(null);
			}
			mSectionsQuickNavListViewAdapter = null;
		}

	}

	/**
	 * At the root the app name is shown; deeper levels use the manager's title for the current
	 * key, and a null key leaves the title as it was.
	 */
	protected void updateToolbarTitle() {
		if (isMainOverviewVisible()) {
			ActivityHelper.setToolbarTitle(getActivity(), R.string.app_name);
		} else {
			// This also checks that the key stack and the history stack agree.
			Long keyFromList = this.getCurrentlySelectedKey();
			if (keyFromList != null) {
				String title = mElementsManager.getTitle(keyFromList);
				ActivityHelper.setToolbarTitle(getActivity(), title);
			}
		}
	}

	/**
	 * Stores clones of the stacks, then the last-shown details; each nullable field is written
	 * only when set, because Bundle primitives cannot hold null.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		appendQueuesToBundle(outState);
		// On restore, containsKey leaves a field null when its key was not written here.
		if (mLastSelectedIndex != null) {
			outState.putInt("last.selected.index", mLastSelectedIndex);
		}
		if (mLastSelectedKey != null) {
			outState.putLong("last.selected.key", mLastSelectedKey);
		}
		if (mLastSelectedModule != null) {
			outState.putString("last.selected.module", mLastSelectedModule);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Saved state and arguments use the same keys, so both go through one reader.
	 */
	protected void onRestoreSavedInstanceState(Bundle savedInstanceState) {
		AppLogger.traceMethodStart();
		AppLogger.logDebug("Restoring saved states...");

		// Only keys present in the bundle replace fields, so missing entries keep the empty stacks
		// from initControls.
		onRestoreSavedInstanceStateFromArguments(savedInstanceState);

		AppLogger.traceMethodStop();
	}

	/**
	 * Writes the four stacks under fixed keys; the same keys are read by
	 * onRestoreSavedInstanceStateFromArguments and used by prepareSubOverviewBundle.
	 */
	protected void appendQueuesToBundle(Bundle originalBundle) {
		AppLogger.logDebug("Saving navigation history: " + mNavigationHistory);
		// ArrayDeque.clone makes a copy, so later push and pop on the live stacks do not change
		// what was put in the bundle.
		ArrayList<NavigationHistory> navigationHistory = new ArrayList<>(((ArrayDeque<NavigationHistory>) mNavigationHistory).clone());
		AppLogger.logDebug("Saved navigation history: " + navigationHistory);
		originalBundle.putParcelableArrayList("current.navigation.history", navigationHistory);
		ArrayDeque<String> modulesQueue = ((ArrayDeque<String>) mSelectedModuleQueue).clone();
		originalBundle.putSerializable("current.overview.module", modulesQueue);
		ArrayDeque<Integer> indexQueue = ((ArrayDeque<Integer>) mSelectedIndexQueue).clone();
		originalBundle.putSerializable("current.overview.index", indexQueue);
		ArrayDeque<Long> selectedKeyQueue = ((ArrayDeque<Long>) mSelectedKeyQueue).clone();
		originalBundle.putSerializable("currently.selected.bridge.key", selectedKeyQueue);
	}

	/**
	 * Replaces each stack or last-selected field only when its key is present; the stacks are
	 * taken as stored, without checking that they stay the same size.
	 */
	protected void onRestoreSavedInstanceStateFromArguments(Bundle originalBundle) {
		// The history is rebuilt as an ArrayDeque, which appendQueuesToBundle needs for its cast.
		if (originalBundle.containsKey("current.navigation.history")) {
			ArrayList<NavigationHistory> navigationHistory = originalBundle.getParcelableArrayList("current.navigation.history");
			AppLogger.logDebug("Restoring navigation history: " + navigationHistory);
			mNavigationHistory = new ArrayDeque<>(navigationHistory);
			AppLogger.logDebug("Restord navigation history: " + mNavigationHistory);
		}
		if (originalBundle.containsKey("current.overview.module")) {
			mSelectedModuleQueue = (Deque<String>) originalBundle.getSerializable("current.overview.module");
		}
		if (originalBundle.containsKey("current.overview.index")) {
			mSelectedIndexQueue = (Deque<Integer>) originalBundle.getSerializable("current.overview.index");
		}
		if (originalBundle.containsKey("currently.selected.bridge.key")) {
			mSelectedKeyQueue = (Deque<Long>) originalBundle.getSerializable("currently.selected.bridge.key");
		}
		if (originalBundle.containsKey("last.selected.key")) {
			mLastSelectedKey = originalBundle.getLong("last.selected.key");
		}
		if (originalBundle.containsKey("last.selected.index")) {
			mLastSelectedIndex = originalBundle.getInt("last.selected.index");
		}
		if (originalBundle.containsKey("last.selected.module")) {
			mLastSelectedModule = originalBundle.getString("last.selected.module");
		}
	}

	/**
	 * Returns the deque stored under the key, or the given deque when the key is missing or holds
	 * null.
	 */
	@Deprecated
	protected <E> Deque<E> restoreDequeIfSet(Bundle originalBundle, String keyName, Deque<E> originalDeque) {
		Deque<E> restoredDeque = (Deque<E>) originalBundle.getSerializable(keyName);
		if (restoredDeque == null) {
			return originalDeque;
		}
		return restoredDeque;
	}

	/**
	 * Replaces the overview container with the sub-overview built from the bundle, and adds the
	 * change to the back stack under the element id; the id must not be null.
	 */
	protected void loadSubOverviewFragment(final IOverviewDescription overviewDescription, Bundle bundle, int position, Long id) {
		IOverviewFragment subOverviewFragment = FragmentHelper.instantiateFragmentClass(overviewDescription.getOverviewFragment(), bundle);
		FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Because the change is on the back stack, pressing back brings this fragment back with
		// its own stacks.
		fragmentTransaction.replace(R.id.overviewFragment, (Fragment) subOverviewFragment).addToBackStack(id.toString())
				.commit();
	}

	/**
	 * Gives the sub-overview the chosen key plus the full stacks, including the row pushed for
	 * this tap.
	 */
	protected Bundle prepareSubOverviewBundle(Long itemId, final IOverviewDescription overviewDescription) {
		Bundle bundle = new Bundle();
		// Unboxing here requires a non-null key.
		bundle.putLong("selectedKey", itemId);
		appendQueuesToBundle(bundle);
		return bundle;
	}

	/**
	 * Gives the detail screen the module, the key and the elements manager class, so it can build
	 * its own manager.
	 */
	protected Bundle prepareBasicDetailsBundle(final IOverviewDescription overviewDescription, SelectedItem selectedItem) {
		Bundle bundle = new Bundle();
		bundle.putString("details.active.module", selectedItem.selectedModule);
		bundle.putLong("details.selected.key", selectedItem.selectedKey);
		bundle.putSerializable("details.elements.manager", overviewDescription.getElementsManager());
		return bundle;
	}

	protected Bundle prepareDetailsBundle(final IOverviewDescription overviewDescription, SelectedItem selectedItem) {
		return prepareBasicDetailsBundle(overviewDescription, selectedItem);
	}

	/**
	 * Joins the stacked values from oldest to newest with underscores; an empty stack gives null,
	 * which getCurrentOverviewDescription reads as the root.
	 */
	protected <T> String createSelectedIndexPath(Deque<T> selectedIndexQueue) {
		if (selectedIndexQueue.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		// push adds at the head, so the descending iterator starts from the oldest entry: pushing
		// 3 and then 1 gives "3_1".
		Iterator<T> iterator = selectedIndexQueue.descendingIterator();
		//filling bottom-up so reverse the stack
		while (iterator.hasNext()) {
			sb.append(iterator.next());
			sb.append("_");
		}
		// Removes the last underscore; the stack is not empty here, so at least one character
		// exists.
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	/**
	 * Deeper levels show a back icon, and the root shows the home icon.
	 */
	protected void updateToolbarNavigation() {
		if (!isMainOverviewVisible()) {
			getParentActivity().showBackIcon();
		} else {
			getParentActivity().showHomeIcon();
		}
	}

	/**
	 * Left empty: back handling goes through isOnBackPressAllowed.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Returning false tells the caller that back was handled here; true at the root lets the
	 * activity go on with its own back handling.
	 */
	@Override
	public boolean isOnBackPressAllowed() {
		/* If main overview is not displayed close the current detailsFragment */
		if (!this.isMainOverviewVisible()) {
			// The popped history is the level being left; it stores the scroll position the parent
			// list had when the row was tapped.
			NavigationHistory navigationHistory = pop();
			if (this.isMainOverviewVisible()) {
				getParentActivity().hideDetailsFragment();
			}
			// Refilling with that history scrolls the parent list back to where it was.
			fillList(navigationHistory);
			return false;
		}
		return true;
	}

	/**
	 * Subclasses may return false to keep this fragment out of the options menu.
	 */
	protected boolean renderOptionsMenu() {
		return true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.toolbar_overview_menu, menu);
	}

	/**
	 * The search item shows only at the root; onPrepareOptionsMenu runs again after fillList
	 * invalidates the menu.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// An empty menu is skipped, for example when renderOptionsMenu left it uninflated.
		if (menu.size() > 0) {
			MenuItem searchItem = menu.findItem(R.id.menu_item_search);
			if (searchItem != null) {
				if (isMainOverviewVisible()) {
					searchItem.setVisible(true);
				} else {
					searchItem.setVisible(false);
				}
			}
		}
	}

	/**
	 * Search is passed to the activity; refresh refills the current level with a null history, so
	 * the scroll position is not restored.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_item_search) {
			AppLogger.logDebug("Search button clicked");
			this.getActivity().onSearchRequested();
		} else if (item.getItemId() == R.id.menu_item_refresh) {
			this.fillList(null);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The hosting activity must implement IMainOverviewActivity, or this cast fails.
	 */
	protected IMainOverviewActivity getParentActivity() {
		return (IMainOverviewActivity) getActivity();
	}

	/**
	 * Refreshes the title for the current level, for example when returning from details.
	 */
	@Override
	public void onResume() {
		super.onResume();
		AppLogger.traceActivityResume();
		updateToolbarTitle();
		// Marks the first drawer entry as selected whenever this fragment resumes.
		getParentActivity().selectNavDrawerItem(0);
	}

	@Override
	public void onDestroy() {
		AppLogger.traceActivityStop();
		super.onDestroy();
	}

	/**
	 * Looks up the activity's toolbar once and keeps it in the field.
	 */
	protected Toolbar getToolbar() {
		if (toolbar == null) {
			toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
		}
		return toolbar;
	}

	/**
	 * Always use right order: >>INDEX_PATH -> LAST_SELECTED_KEY_ID -> LAST_SELECTED_MODULE<< -> DEFAULT_OVERVIEW 
	 */
	protected IOverviewDescription getCurrentOverviewDescription() {
		// The module and key come from the heads of the stacks, while the index path covers every
		// level from the root down.
		String selectedModule = getCurrentlySelectedModule();
		String selectedIndexPath = this.createSelectedIndexPath(mSelectedIndexQueue);
		Long currentBridgeId = mSelectedKeyQueue.peek();
		IOverviewDescription overviewDescription = null;
		/* 
		 * if root overview is active firstly check for main overview
		 */
		if (selectedModule == null && selectedIndexPath == null) {
			// Example: with empty stacks both values are null, so the main overview mapping is
			// tried first.
			overviewDescription = OverviewMappingInstanceHolder.get().getMainOverview();
		}
		/* Check for index path */
		if (overviewDescription == null && selectedIndexPath != null) {
			overviewDescription = OverviewMappingInstanceHolder.get().getOverviewForIndexPath(selectedIndexPath);
		}
		/* Check for an overview mapped to the selected element id */
		if (overviewDescription == null && currentBridgeId != null) {
			overviewDescription = OverviewMappingInstanceHolder.get().getOverviewForElementId(currentBridgeId);
		}
		/* Check if active module according to last selected element */
		if (overviewDescription == null && selectedModule != null) {
			overviewDescription = OverviewMappingInstanceHolder.get().getOverviewForModule(selectedModule);
		}
		/* As the last chance - get the default overview */
		if (overviewDescription == null) {
			overviewDescription = OverviewMappingInstanceHolder.get().getDefaultOverview();
		}
		return overviewDescription;
	}

	/**
	 * -1 clears the subtitle; any other value is used as a string resource id.
	 */
	protected void setToolbarSubTitle(int toolbarSubtitleResource) {
		if (toolbarSubtitleResource != -1) {
			mToolbarSubtitle.setText(toolbarSubtitleResource);
		} else {
			mToolbarSubtitle.setText("");
		}
	}

	/**
	 * The root is showing when both the index stack and the history are empty.
	 */
	protected boolean isMainOverviewVisible() {
		boolean isMainOverviewVisibleFromIndex = mSelectedIndexQueue.size() == 0;
		boolean isMainOverviewVisibleFromHistory = mNavigationHistory.size() == 0;
		/*
		 * Index queue and navigation history must stay in sync
		 */
		if (isMainOverviewVisibleFromIndex != isMainOverviewVisibleFromHistory) {
			// The two stacks can drift apart only if something changes one without the other, for
			// instance after restoring them from separate bundle keys.
			throw new AssertionError("Main overview value is not the same! Original: " + isMainOverviewVisibleFromIndex + "; New: " + isMainOverviewVisibleFromHistory);
		}

		return isMainOverviewVisibleFromIndex;
	}

	/**
	 * Saves where the list is scrolled and which row was tapped, then pushes the row's key, module
	 * and position onto all stacks.
	 */
	protected void push(IRowItem rowItem, int viewPosition) {
		LinearLayoutManager layoutManager = (LinearLayoutManager) mLayoutManager;
		int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
		// The first attached child gives the pixel offset of the first visible row.
		View viewItem = mOverviewListView.getChildAt(0);
		int top;
		if (viewItem != null) {
			// Example: a child top of -30 with padding 0 gives -30, so scrollToPositionWithOffset
			// later restores the partially hidden row.
			top = viewItem.getTop() - mOverviewListView.getPaddingTop();
		} else {
			top = 0;
		}
		NavigationHistory navigationHistory = new NavigationHistory();
		navigationHistory.setSelectedItemId(rowItem.getId());
		navigationHistory.setSelectedItemPosition(viewPosition);
		navigationHistory.setSelectedModuleName(rowItem.getModule());
		navigationHistory.setFirstVisibleItemPosition(firstVisiblePosition);
		navigationHistory.setRecyclerViewMarginTop(top);
		// All four stacks get their new entry together, which keeps isMainOverviewVisible and the
		// getCurrently methods consistent.
		mNavigationHistory.push(navigationHistory);
		mSelectedKeyQueue.push(rowItem.getId());
		mSelectedModuleQueue.push(rowItem.getModule());
		mSelectedIndexQueue.push(viewPosition);
	}

	/**
	 * Pops all four stacks together and returns the history for the level left; on empty stacks
	 * ArrayDeque.pop throws NoSuchElementException.
	 */
	protected NavigationHistory pop() {
		mSelectedIndexQueue.pop();
		mSelectedKeyQueue.pop();
		mSelectedModuleQueue.pop();
		return mNavigationHistory.pop();
	}

	protected NavigationHistory getCurrentNavigationHistory() {
		return mNavigationHistory.peek();
	}

	/**
	 * Returns the key at the head of the key stack after checking it against the head history
	 * entry; empty stacks give null with no check.
	 */
	protected Long getCurrentlySelectedKey() {
		Long queueKey = mSelectedKeyQueue.peek();
		Long mainKey = getCurrentNavigationHistory() != null ? getCurrentNavigationHistory().getSelectedItemId() : null;
		// AssertionError is an Error, so catch blocks for Exception do not catch it.
		if (queueKey != null && !queueKey.equals(mainKey)) {
			throw new AssertionError("Selected key is not the same! Original: " + queueKey + "; New: " + mainKey);
		}
		return queueKey;
	}

	protected String getCurrentlySelectedModule() {
		String queueModule = mSelectedModuleQueue.peek();
		String mainModule = getCurrentNavigationHistory() != null ? getCurrentNavigationHistory().getSelectedModuleName() : null;
		if (queueModule != null && !queueModule.equals(mainModule)) {
			throw new AssertionError("Selected module is not the same! Original: " + queueModule + "; New: " + mainModule);
		}
		return queueModule;
	}

	protected Integer getCurrentlySelectedIndex() {
		Integer queueIndex = mSelectedIndexQueue.peek();
		Integer mainIndex = getCurrentNavigationHistory() != null ? getCurrentNavigationHistory().getSelectedItemPosition() : null;
		if (queueIndex != null && !queueIndex.equals(mainIndex)) {
			throw new AssertionError("Selected module is not the same! Original: " + queueIndex + "; New: " + mainIndex);
		}
		return queueIndex;
	}

	/**
	 * The cast is unchecked, so a wrong type argument fails with ClassCastException where the
	 * caller uses the result.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends IElementsManager> T getManager() {
		return (T) mElementsManager;
	}

	/**
	 * This id and the layout resource below must both be non-null for onCreateView to attach an
	 * empty view.
	 */
	protected Integer getEmptyViewLayoutId() {
		return null;
	}

	protected Integer getEmptyViewLayoutResource() {
		return null;
	}
}
