/*
 * Stand-in for the outside in-app billing module's Purchase: a purchase of one SKU. The
 * stand-in's IabHelper never makes one.
 */
package org.valrotor.inappbilling;

public class Purchase {
    private final String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
