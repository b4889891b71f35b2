/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members that
 * LoginActivity calls. The account that signs in is given by the caller, as the person at the
 * device would: LoginManager.getInstance().setAccount(...).
 */
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.List;

/** The "log in with Facebook" button: a click signs in the account that LoginManager was given. */
public class LoginButton extends Button {
    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Facebook");
    }

    /**
     * Permissions are ignored.
     */
    public void setReadPermissions(List<String> permissions) {
    }

    public void setLoginBehavior(LoginBehavior behavior) {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        // A click signs in at once; the SDK's button opens Facebook's login screen.
        setOnClickListener(v -> LoginManager.getInstance().logIn(callback));
    }
}
