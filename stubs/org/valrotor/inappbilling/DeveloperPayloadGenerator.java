/*
 * Stand-in for the outside in-app billing module's DeveloperPayloadGenerator: gives the email of
 * the device's Google account ("" without one) and a payload that is the SHA-256 hex digest of
 * its inputs.
 */
package org.valrotor.inappbilling;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeveloperPayloadGenerator {
    private final Context mContext;

    private DeveloperPayloadGenerator(Context context) {
        mContext = context;
    }

    public static DeveloperPayloadGenerator getInstance(Context context) {
        return new DeveloperPayloadGenerator(context);
    }

    public String getUsersAccountEmail() {
        Account[] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
        return accounts.length > 0 ? accounts[0].name : "";
    }

    public String generateDeveloperPayload(String productId, String base64PublicKey) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((productId + "|" + base64PublicKey).getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
