/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members that
 * LoginActivity calls. The account that signs in is given by the caller, as the person at the
 * device would: LoginManager.getInstance().setAccount(...).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
