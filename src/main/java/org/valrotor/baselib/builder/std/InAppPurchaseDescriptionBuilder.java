package org.valrotor.baselib.builder.std;

import org.valrotor.baselib.description.IInAppPurchaseDescription;
import org.valrotor.baselib.description.std.InAppPurchaseDescription;

/**
 * Builder for the in-app purchase description. Defaults: no in-app purchases, no public key.
 */
public class InAppPurchaseDescriptionBuilder {

    public IInAppPurchaseDescription build() {
        return new InAppPurchaseDescription();
    }
}
