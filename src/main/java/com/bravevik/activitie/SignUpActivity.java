/*
 * Reuses LoginActivity's screen and flow with its own layout. It adds a username check and swaps
 * the sign-in request for a registration request.
 */
package com.bravevik.activitie;

import android.text.TextUtils;
import android.widget.EditText;

import com.bravevik.R;
import com.bravevik.modal.login.UserLoginBean;
import com.bravevik.network.ServicesClient;

import retrofit2.Call;

/**
 * The login screen with a username: its button registers the user (UserRegistration) and, on
 * success, signs in as login does; its link goes back to login.
 */
public class SignUpActivity extends LoginActivity {

    @Override
    protected int layout() {
        return R.layout.activity_sign_up;
    }

    @Override
    public void login() {
        // edtUsername is not among the views LoginActivity_ViewBinding binds, so it is looked up
        // by id here.
        EditText edtUsername = findViewById(R.id.edtUsername);
        edtUsername.setError(null);
        // An empty or blank username stops here with an error on the field. The inherited login
        // runs only when it is filled.
        if (TextUtils.isEmpty(edtUsername.getText().toString().trim())) {
            edtUsername.setError(getString(R.string.error_field_required));
            edtUsername.requestFocus();
        } else {
            super.login();
        }
    }

    @Override
    protected Call<UserLoginBean> signInCall(String email, String password) {
        // Read again and trimmed at the moment the request is built.
        String username = ((EditText) findViewById(R.id.edtUsername)).getText().toString().trim();
        return ServicesClient.getInstance().getServices().apiSignUP(username, email, password, "email");
    }

    @Override
    public void SignUp() {
        // Finishing returns to the screen this one was opened from.
        finish();
    }
}
