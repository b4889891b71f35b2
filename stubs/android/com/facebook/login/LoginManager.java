/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members that
 * LoginActivity calls. The account that signs in is given by the caller, as the person at the
 * device would: LoginManager.getInstance().setAccount(...).
 */
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private JSONObject account;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The account that the next sign-in gives, as Graph "me" answers it (email, name,
     * picture.data.url); null cancels the sign-in.
     */
    public void setAccount(JSONObject account) {
        this.account = account;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Answers at once with no Facebook screen; the SDK's answers later through onActivityResult.
     */
    public void logIn(FacebookCallback<LoginResult> callback) {
        if (account == null) {
            callback.onCancel();
            return;
        }
        AccessToken token = new AccessToken(account);
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }
}
