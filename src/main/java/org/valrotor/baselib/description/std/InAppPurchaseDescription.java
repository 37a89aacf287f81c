/*
 * Holds two settings that setters fill and that billing reads through the interface: whether the
 * app offers in-app purchases, and the public key.
 */
package org.valrotor.baselib.description.std;

import org.valrotor.baselib.description.IInAppPurchaseDescription;

/**
 * Mutable holder of the in-app purchase settings. Purchases start off and the key null.
 */
public class InAppPurchaseDescription implements IInAppPurchaseDescription {

    /**
     * Defaults to false, so an instance nobody has configured reports no purchases.
     */
    private boolean hasInAppPurchases;
    private String base64EncodedPublicKey;

    @Override
    public boolean hasInAppPurchases() {
        return hasInAppPurchases;
    }

    public void setHasInAppPurchases(final boolean hasInAppPurchases) {
        this.hasInAppPurchases = hasInAppPurchases;
    }

    @Override
    public String getBase64EncodedPublicKey() {
        return base64EncodedPublicKey;
    }

    public void setBase64EncodedPublicKey(final String base64EncodedPublicKey) {
        this.base64EncodedPublicKey = base64EncodedPublicKey;
    }

}
