/*
 * Stand-in for commonsware's cwac StreamProvider, which no registry serves: only the URI prefix
 * IntentHelper puts into its content URIs, the hex hash of the authority.
 */
package com.commonsware.cwac.provider;

public class StreamProvider {

    public static String getUriPrefix(String authority) {
        return Integer.toHexString(authority.hashCode());
    }
}
