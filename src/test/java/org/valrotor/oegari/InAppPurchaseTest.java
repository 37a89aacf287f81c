/*
 * Shows the in-app purchase fragment twice in one running main overview and checks the list's
 * single row and any alert dialog. The first pass uses the configuration as it stands: the
 * installed product is listed and no dialog appears. The second pass first turns purchases on in
 * the shared configuration object: the row stays and a billing-unavailable alert is shown. show
 * swaps in a fresh fragment and drains the main looper, and row reads one text view from the
 * list's only child.
 */
package org.valrotor.oegari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.valrotor.baselib.MainOverviewActivity;
import org.valrotor.baselib.db.IDatabaseElementsManager;
import org.valrotor.baselib.description.std.InAppPurchaseDescription;
import org.valrotor.baselib.fragments.InAppPurchaseFragment;
import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;
import org.valrotor.baselib.manager.std.AppPreferencesManager;

/**
 * The in-app purchase screen, hosted in the main overview as the base library hosts a
 * fragment without a drawer entry.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {

    @Test
    public void listsTheInstalledProductAndWithPurchasesConfiguredAlertsBillingUnavailable() {
        // Writes the preference defaults before the activity is built, so the screen starts from
        // the values a first run would have.
        AppPreferencesManager.setDefaultValues(RuntimeEnvironment.getApplication());
        MainOverviewActivity activity = Robolectric.buildActivity(MainOverviewActivity.class).setup().get();

        // The app as configured (no purchases): the product is listed, billing is not asked.
        show(activity);
        assertEquals(IDatabaseElementsManager.BASE_PURCHASE_ID, row(activity, R.id.title));
        assertEquals(activity.getString(R.string.iapf_txt_installed), row(activity, R.id.subtitle));
        // No alert dialog has been created at this point, so the latest one is null.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Purchases configured: the billing stand-in answers "billing unavailable".
        InAppPurchaseDescription purchases = (InAppPurchaseDescription) AppConfigurationInstanceHolder.get().getInAppPurchaseDescription();
        // The description is changed in place on the object the configuration holder returns, so
        // the fragment built next sees purchases on and a key set.
        purchases.setHasInAppPurchases(true);
        purchases.setBase64EncodedPublicKey("cHVibGljLWtleQ==");
        // A new fragment instance is shown so that its setup runs again against the changed
        // description.
        show(activity);
        assertEquals(IDatabaseElementsManager.BASE_PURCHASE_ID, row(activity, R.id.title));
        // The alert appears with no user step, once the fragment is shown and the looper drained.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.iapf_error_InAppBillingBillingUnavailable), shadowOf(alert).getMessage().toString());
    }

    private static void show(MainOverviewActivity activity) {
        // Idling the main looper runs the queued fragment transaction and layout, so the list has
        // its row before it is read.
        activity.changeFragment(new InAppPurchaseFragment(), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(MainOverviewActivity activity, int textId) {
        RecyclerView list = activity.findViewById(R.id.iapf_inAppPurchase_list);
        // Exactly one row is expected: a second product or an empty list fails here, before any
        // text is compared.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }
}
