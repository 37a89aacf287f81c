/*
 * Static helpers for activities. They open a details fragment, either by starting the configured
 * details activity or by swapping it into the current layout's placeholder. They read the fragment
 * class back from bundle keys, set up the toolbar and its title, and decide whether a details pane
 * is created. They also convert dp to pixels and read the layout flags from resources. The bundle
 * keys "detailsFragment", "details.selected.key" and "details.active.module" are shared between
 * the start methods and getDetailsFragmentClass.
 */
package org.valrotor.baselib.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import org.valrotor.baselib.IBaseActivity;
import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.R;
import org.valrotor.baselib.fragments.IDetailsFragment;
import org.valrotor.baselib.instanceholder.std.AppDescriptionInstanceHolder;
import org.valrotor.baselib.instanceholder.std.DetailviewMappingInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.utils.FragmentHelper;

public class ActivityHelper {

    public static void startDetailsFragment(final AppCompatActivity activity, Class<? extends IDetailsFragment> detailsFragment, final Bundle arguments, final boolean forceReplace, final boolean addToBackStack) {
        if (detailsFragment == null) {
            throw new IllegalArgumentException("Details fragment cannot be null");
        }

        // When forceReplace is false, the class is stored in the caller's arguments bundle, which
        // must not be null. The details activity then reads it back through
        // getDetailsFragmentClass. When forceReplace is true, the fragment replaces the details
        // fragment in this activity.
        if (!forceReplace) {
            arguments.putSerializable("detailsFragment", detailsFragment);
            Intent intent = new Intent(activity, AppDescriptionInstanceHolder.get().getDetailsActivity());
            intent.putExtras(arguments);
            activity.startActivity(intent);
            // Called right after startActivity, so the slide-in animation applies to this start.
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.hold);
        } else {
            replaceDetailsFragment(activity, detailsFragment, arguments, addToBackStack);
        }
    }

    public static void startDetailsFragment(final AppCompatActivity activity, Class<? extends IDetailsFragment> detailsFragment, final Bundle arguments, final int requestCode, final boolean forceReplace, final boolean addToBackStack) {
        if (detailsFragment == null) {
            throw new IllegalArgumentException("Details fragment cannot be null");
        }

        if (!forceReplace) {
            arguments.putSerializable("detailsFragment", detailsFragment);
            Intent intent = new Intent(activity, AppDescriptionInstanceHolder.get().getDetailsActivity());
            intent.putExtras(arguments);
            // The request code lets the caller get the result back, for example the reload flag
            // set by notifyReloadNeeded.
            activity.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.hold);
        } else {
            replaceDetailsFragment(activity, detailsFragment, arguments, addToBackStack);
        }
    }

    /**
     * Marks the result as RESULT_OK with "reload.overview" set to true. The activity that started
     * this one gets it when this activity finishes.
     */
    public static void notifyReloadNeeded(final Activity activity) {
        Intent data = new Intent();
        data.putExtra("reload.overview", true);
        activity.setResult(Activity.RESULT_OK, data);
    }

    private static void replaceDetailsFragment(final AppCompatActivity activity, Class<? extends IDetailsFragment> detailsFragment, final Bundle arguments, final boolean addToBackStack) {
        // Create new details fragment if not existing or if another selected
        long selected = arguments.getLong("details.selected.key");
        IDetailsFragment currentFragment = (IDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentDetailsPlaceholder);
        // A new fragment is created only if the placeholder is empty or shows a different key.
        // Selecting the shown item again does nothing.
        if (currentFragment == null || currentFragment.needsToBeUpdated(selected)) {
            IDetailsFragment newFragmentToShow = FragmentHelper.instantiateFragmentClass(detailsFragment, arguments);
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentDetailsPlaceholder, (Fragment) newFragmentToShow)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            if (addToBackStack) {
                // Don't add transaction if in dual pane (=tablet)-mode -> because no way back
                transaction.addToBackStack(null);
            }
            transaction.commit();
        }
    }

    public static Class<? extends IDetailsFragment> getDetailsFragmentClass(final Bundle arguments) {
        // An explicit class stored under "detailsFragment" wins. Otherwise the class is looked up
        // through the detail-view mapping by the "details.active.module" name.
        Class<? extends IDetailsFragment> detailsFragment = (Class<? extends IDetailsFragment>) arguments.getSerializable("detailsFragment");
        if (detailsFragment == null) {
            // get the view name via name to check automatically
            String activeModule = arguments.getString("details.active.module", null);
            detailsFragment = DetailviewMappingInstanceHolder.get().getDetailview(activeModule).getDetailsFragment();
        }
        if (detailsFragment == null) {
            // Reached when neither source gives a class.
            throw new IllegalStateException("A DetailsFragment class must be given by explicitly settings IEntityDetailsActivity.BUNDLE_KEY_DETAILS_FRAGMENT or via DetailviewMapping");
        }
        return detailsFragment;
    }

    public static void registerSupportActionBar(final Activity activity) {
        if(activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity)activity;
            // The content view must contain R.id.toolbar, which becomes the support action bar.
            Toolbar toolbar = appCompatActivity.findViewById(R.id.toolbar);
            appCompatActivity.setSupportActionBar(toolbar);
        } else {
            AppLogger.logDebug("Cannot register support action bar, because the activity is no AppCompatActivity");
        }
    }

    public static void setToolbarTitle(final Activity activity, final int titleId) {
        if(activity instanceof AppCompatActivity) {
            String title = null;
            // A titleId of -1 means "no title". The String overload then receives null and leaves
            // the current title unchanged.
            if(titleId!=-1) {
                title = activity.getString(titleId);
            }
            setToolbarTitle(activity, title);
        }
        else {
            AppLogger.logDebug("Cannot set toolbar title, because activity is not an AppCompatActivity! "+activity.getTitle());
        }
    }

    public static void setToolbarTitle(final Activity activity, final String title) {
        if(activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity)activity;

            // Null or empty titles keep the existing title. A support action bar must already be
            // set, for example by registerSupportActionBar.
            if(title!=null && !title.isEmpty()) {
                appCompatActivity.getSupportActionBar().setTitle(title);
            }
        }
        else {
            AppLogger.logDebug("Cannot set toolbar title, because activity is not an AppCompatActivity! "+activity.getTitle());
        }
    }

    public static boolean shouldCreateDetailsView(final IBaseActivity activity, final ViewGroup detailsViewGroup) {
        // no details view container given, return false
        if(detailsViewGroup == null) {
            return false;
        }

        // In the main overview, a details view exists only in dual-panel layout and only for the
        // details placeholder container.
        if(activity instanceof IMainOverviewActivity) {
            return R.id.fragmentDetailsPlaceholder==detailsViewGroup.getId() && ((IMainOverviewActivity) activity).isDualPanelLayout();
        }
        else {
            // outside the main overview the details view is always created
            return true;
        }
    }

    public static int calculatePixels(final int dp, final Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates: 10 dp at density 1.5 gives 15 px, and 3 dp gives 4.5, which becomes
        // 4.
        return (int) (dp * density);
    }

    public static boolean isLandscape(final Context context) {
        // Both flags come from boolean resources, so resource qualifiers decide them per
        // configuration.
        return context.getResources().getBoolean(R.bool.isLandscape);
    }

    public static boolean isTabletMode(final Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

}
