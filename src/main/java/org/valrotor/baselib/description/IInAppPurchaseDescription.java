package org.valrotor.baselib.description;

/**
 * Tells whether the app offers in-app purchases and with which public key billing is set up.
 */
public interface IInAppPurchaseDescription {

    boolean hasInAppPurchases();

    String getBase64EncodedPublicKey();
}
