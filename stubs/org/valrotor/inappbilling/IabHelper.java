/*
 * Stand-in for the outside in-app billing module's IabHelper, which no registry serves. It never
 * reaches a billing service and always answers unpaid: setup fails with response 3 (billing
 * unavailable), purchases and consumptions fail, no activity result is handled.
 */
package org.valrotor.inappbilling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    private boolean mDebugLog = false;

    /**
     * Both arguments are ignored here, while the library's IabHelper keeps the context and public
     * key to bind the billing service and check purchase signatures.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(unavailable("In-app billing is not available."));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        listener.onIabPurchaseFinished(unavailable("Cannot purchase " + sku + "."), null);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, unavailable("Cannot consume."));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }

    private IabResult unavailable(String message) {
        IabResult result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, message);
        if (mDebugLog) {
            Log.d("IabHelper", result.toString());
        }
        return result;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
