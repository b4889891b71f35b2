/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members that
 * LoginActivity calls. The account that signs in is given by the caller, as the person at the
 * device would: LoginManager.getInstance().setAccount(...).
 */
package com.facebook;

import org.json.JSONObject;

/** The token of a signed-in account; it carries that account's Graph "me" answer. */
public class AccessToken {
    private static AccessToken current;
    final JSONObject account;

    /**
     * Built from a Graph answer, unlike the SDK's token-string constructor.
     */
    public AccessToken(JSONObject account) {
        this.account = account;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
