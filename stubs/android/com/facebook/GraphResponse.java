/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members that
 * LoginActivity calls. The account that signs in is given by the caller, as the person at the
 * device would: LoginManager.getInstance().setAccount(...).
 */
package com.facebook;

public class GraphResponse {
    /** The stand-in's requests do not fail. */
    public FacebookException getError() {
        return null;
    }
}
