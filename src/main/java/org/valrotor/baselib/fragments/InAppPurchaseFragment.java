/*
 * Shows a screen of in-app purchase products. The list starts with the installed product. When the
 * app configuration declares in-app purchases, the screen also shows the account email, creates an
 * IabHelper with the configured public key and starts its asynchronous setup. The helper, the
 * listener fields and the click handler share the helper instance and the billingProducts and
 * purchases maps. A purchase flow started from a list click comes back through onActivityResult,
 * which must offer the result to the helper first. onDestroy disposes the helper and drops the
 * reference, and onBackPressed reports the reload flag through the activity result.
 */
package org.valrotor.baselib.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.R;
import org.valrotor.baselib.adapter.std.InAppPurchaseListAdapter;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.view.std.Product;
import org.valrotor.inappbilling.DeveloperPayloadGenerator;
import org.valrotor.inappbilling.IabHelper;
import org.valrotor.inappbilling.IabResult;
import org.valrotor.inappbilling.Inventory;
import org.valrotor.inappbilling.Purchase;
import org.valrotor.inappbilling.SkuDetails;

public class InAppPurchaseFragment extends Fragment implements IBaseFragment {
    /**
     * Request code given to launchPurchaseFlow, so that the resulting activity result can be
     * routed back through onActivityResult to the helper.
     */
    private static final int RC_REQUEST = 10001;
    private TextView mEmailAddress;
    private TextView mEmailAddressUserNotice;
    private RecyclerView mInAppPurchaseList;
    private InAppPurchaseListAdapter mInAppPurchaseListAdapter;
    /**
     * Products keyed by SKU. The consume listener looks entries up by a purchase's SKU, and the
     * click listener indexes a list built from values(), so list positions follow this map's
     * iteration order.
     */
    private Map<String, Product> billingProducts = null;
    /**
     * Created only in renderInAppPurchaseProducts, and only when the configuration declares in-app
     * purchases; it stays null otherwise.
     */
    private IabHelper mHelper = null;
    /**
     * Starts false. While it is false, onBackPressed sets the result without the reload.overview
     * extra.
     */
    private boolean mReloadOverview = false;
    /**
     * Purchases keyed by product id. The click listener takes from here the Purchase to consume
     * for an installed product.
     */
    private Map<String, Purchase> purchases = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inapppurchases, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // init runs here because the views are looked up through the activity, whose view
        // hierarchy contains this fragment's inflated layout by now.
        AppLogger.traceActivityStart();
        AppLogger.traceMethodStart();
        init();
        AppLogger.traceMethodStop();
        super.onActivityCreated(savedInstanceState);
    }

    private void init() {
        // Controls must be wired first, because rendering writes into the adapter and the email
        // views that initControls looks up.
        initControls();
        renderInAppPurchaseProducts();
    }

    private void initControls() {
        mEmailAddress = (TextView) getActivity().findViewById(R.id.iapf_emailAddress_value);
        mEmailAddressUserNotice = (TextView) getActivity().findViewById(R.id.iapf_emailAddress_userNotice);
        // The adapter is attached before the layout manager; both must be set before the
        // RecyclerView can lay out any rows.
        mInAppPurchaseListAdapter = new InAppPurchaseListAdapter();
        mInAppPurchaseList = (RecyclerView) getActivity().findViewById(R.id.iapf_inAppPurchase_list);
        mInAppPurchaseList.setAdapter(mInAppPurchaseListAdapter);
        mInAppPurchaseList.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    private void initAccountEmail() {
        mEmailAddress.setText(DeveloperPayloadGenerator.getInstance(getContext()).getUsersAccountEmail());
        // The notice resource is parsed as HTML, so markup in the string shows as styled text
        // rather than literal tags.
        mEmailAddressUserNotice.setText(Html.fromHtml(getString(R.string.iapf_txt_emailAddressUserNotice)));
    }

    private void renderInAppPurchaseProducts() {
        // The list always starts with only the installed product, whether or not billing is
        // configured.
        mInAppPurchaseListAdapter.setDataset(Arrays.asList(Product.getInstalledProduct()));
        if (AppConfigurationInstanceHolder.get().getInAppPurchaseDescription().hasInAppPurchases()) {
            /*
             * TODO: verify this code before use!
             */
            final String base64EncodedPublicKey = AppConfigurationInstanceHolder.get().getInAppPurchaseDescription().getBase64EncodedPublicKey();
            Toast.makeText(this.getContext(), getString(R.string.iapf_info_InAppBillingCheckPurchases), Toast.LENGTH_SHORT).show();
            initAccountEmail();

            AppLogger.logDebug("Creating IAB mHelper");
            // The helper is bound to the hosting activity and the configured public key.
            mHelper = new IabHelper(this.getActivity(), base64EncodedPublicKey);

            // enable debug logging (for a production application, you should set this to false).
            mHelper.enableDebugLogging(true);

            // Start setup. This is asynchronous and the specified listener
            // will be called once setup completes.
            AppLogger.logDebug("Starting setup");
            // The listener runs later, after setup completes, so nothing after this call can rely
            // on the helper being ready.
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    AppLogger.logDebug("Setup finished.");

                    if (result.isFailure()) {
                        // Oh noes, there was a problem.
                        complain("Problem setting up in-app billing: " + result);

                        // Response code 3 is the one failure that also shows an alert to the user;
                        // every other setup failure is only logged.
                        if (result.getResponse() == 3) {
                            alert(getString(R.string.iapf_error_InAppBillingBillingUnavailable));
                        }
                        return;
                    }
                    throw new UnsupportedOperationException("Not yet implemented!");
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.logDebug("onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // The helper gets the first chance at every result; only results it does not claim go to
        // the default fragment handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled -> forward to super implementation
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            AppLogger.logDebug("onActivityResult handled by IABUtil.");
        }
    }

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            AppLogger.logDebug("Query inventory finsihed");

            // A failed inventory query is only logged; the user sees nothing.
            if (result.isFailure()) {
                // handle error here
                complain("Failed to queryList inventory: " + result);
            } else {
                throw new UnsupportedOperationException("Not yet implemented!");
            }

        }
    };

    private void mapSkuDetailsToProducts(List<SkuDetails> skuDetails) {
        for (SkuDetails detail : skuDetails) {
            // search for Products with the given sku id and update that with the title and description
            throw new UnsupportedOperationException("Not yet implemented");
        }
    }

    private void mapPurchasesToProducts(List<Purchase> allPurchases) {
        for (Purchase purchase : allPurchases) {
            // search for Products with the given sku id and update that with the payload and the purchase time
            throw new UnsupportedOperationException("Not yet implemented");
        }

    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            AppLogger.logDebug("Purchase finished: " + result + ", purchase: " + purchase);

            // A failed purchase is only logged, and the method returns without changing any
            // product.
            if (result.isFailure()) {
                complain("Error purchasing: " + result);

                return;
            } else {
                throw new UnsupportedOperationException("Not yet implemented!");
            }
        }
    };
    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            AppLogger.logDebug("Consumption finished. Purchase: " + purchase + ", result: " + result);

            if (result.isSuccess()) {
                AppLogger.logDebug("Consumption successful. Provisioning.");
                // The product is looked up by the purchase's SKU, so billingProducts must hold an
                // entry for every SKU that can be consumed. Marking it not installed and
                // refreshing the adapter updates its row.
                billingProducts.get(purchase.getSku()).setInstalled(false);
                mInAppPurchaseListAdapter.notifyDataSetChanged();
                throw new UnsupportedOperationException("Not set fully implemented!");
            } else {
                complain("Error while consuming: " + result);
            }
            AppLogger.logDebug("End consumption flow.");
        }
    };

    void complain(String message) {
        // Logs only; no message reaches the user.
        AppLogger.logError("**** Error: " + message);
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
        bld.setMessage(message);
        // The neutral button has no listener, so tapping OK just dismisses the dialog.
        bld.setNeutralButton("OK", null);
        AppLogger.logDebug("Showing alert dialog: " + message);
        bld.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.traceActivityResume();
        ActivityHelper.setToolbarTitle(getActivity(), R.string.iapf_txt_heading);
        ((IMainOverviewActivity) getActivity()).selectNavDrawerItem(2);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.traceActivityPause();
    }

    @Override
    public void onDestroy() {
        AppLogger.traceActivityStop();
        // The helper is created only when billing is configured, so it is disposed under the same
        // condition. The null check covers the case where it was never created.
        if (AppConfigurationInstanceHolder.get().getInAppPurchaseDescription().hasInAppPurchases()) {
            // very important:
            AppLogger.logDebug("Destroying mHelper");
            if (mHelper != null) mHelper.dispose();
            mHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (mReloadOverview) {
            intent.putExtra("reload.overview", true);
        }
        // The result is always RESULT_OK; the reload.overview extra is added only when the flag is
        // set.
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    public class ProductsPurchaseItemCickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A new list is built from billingProducts.values() on each click, so position N picks
            // the Nth value in the map's iteration order.
            Product product = new ArrayList<>(billingProducts.values()).get(position);
            if (product.isInstalled()) {
                // An installed product is consumed using the Purchase stored under its id.
                mHelper.consumeAsync(purchases.get(product.getId()), mConsumeFinishedListener);
            } else {
                AppLogger.logDebug("Buy product: " + product.toString());
                // The developer payload is generated from the product id and the configured public
                // key, then passed into the purchase flow.
                String payload = DeveloperPayloadGenerator.getInstance(getContext()).generateDeveloperPayload(product.getId(), AppConfigurationInstanceHolder.get().getInAppPurchaseDescription().getBase64EncodedPublicKey());
                mHelper.launchPurchaseFlow(getActivity(), product.getId(), RC_REQUEST, mPurchaseFinishedListener, payload);
            }
        }
    }

}
