/*
 * Sign-in screen with email/password and Facebook login. On create it calls
 * SharedPrefsUtils.clearSharedPreference and logs out of Facebook. It then makes sure a push token
 * is in the shared NOTIFICATION_SERVICES_ID, makes the terms text clickable, and wires the
 * Facebook button to a callback manager. Both paths build a Retrofit call carrying that token and
 * the platform "android" and pass it to loginApi, which shows progress and on success stores the
 * user and restarts into MainActivity; otherwise it shows an error dialog or toast.
 * onActivityResult must forward to callbackManager for the Facebook result to arrive.
 */
package com.bravevik.activitie;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldavex.bubblealertlib.AppConstants;
import com.raldavex.bubblealertlib.BblDialogManager;
import com.raldavex.bubblealertlib.ConstantsIcons;
import com.raldavex.bubblealertlib.IAlertClickedCallBack;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.bravevik.R;
import com.bravevik.logging.L;
import com.bravevik.modal.login.UserLoginBean;
import com.bravevik.network.ServicesClient;
import com.bravevik.utils.SharedPrefsUtils;
import com.bravevik.utils.Utils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.tuyenmonkey.textdecorator.TextDecorator;
import com.tuyenmonkey.textdecorator.callback.OnTextClickListener;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * layout, signInCall and restartActivity are protected so a subclass can change the screen,
 * endpoint or next step while reusing validation and response handling.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.tvTerm)
    TextView tvTerm;
    @BindView(R.id.edtEmail)
    EditText edtEmail;
    @BindView(R.id.edtPassword)
    EditText edtPassword;

    private AutoCompleteTextView mEmailView;
    private View mProgressView;
    private View mLoginFormView;
    //FB
    private LoginButton mBtnFacebookLogin;
    /**
     * Holds the current Facebook token, taken from a cached session at start-up or from a
     * successful login result.
     */
    public AccessToken facebookAccessToken;
    /**
     * Created in getFacebookAccessToken; it must exist before registerCallback and
     * onActivityResult use it.
     */
    public CallbackManager callbackManager;
    /**
     * Filled from the Graph response; it must be non-empty for the Facebook backend login to be
     * sent.
     */
    String mFacebookEmail = "";
    String mFacebookName = "";
    String mFacebookProfilePicture = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();  // hide status bar
        setContentView(layout());
        ButterKnife.bind(this);
        // Runs after BaseActivity.onCreate has already read IsToken, so that value reflects the
        // state before this call.
        SharedPrefsUtils.clearSharedPreference(getApplicationContext());
        // Ends any existing Facebook session, so the login button always starts from a signed-out
        // state.
        LoginManager.getInstance().logOut();
        // When this returns false, checkPlayServices has shown a dialog or finished the activity;
        // token setup is skipped but the rest of onCreate still runs.
        if (checkPlayServices()) {
            NOTIFICATION_SERVICES_ID = getRegistrationId(getApplicationContext());

            // Empty covers both cases, never stored and stored under an older app version; either
            // way a new Firebase token is fetched and saved with the current version.
            if (TextUtils.isEmpty(NOTIFICATION_SERVICES_ID)) {
                NOTIFICATION_SERVICES_ID = FirebaseInstanceId.getInstance().getToken();
                L.e("ToKEN=> " + NOTIFICATION_SERVICES_ID);
                storeRegistrationId(getApplicationContext(), NOTIFICATION_SERVICES_ID);
                getRegistrationId(getApplicationContext());
            }
        }


        // The phrases passed to the decorator and compared in onClick must appear in this text
        // exactly as written, accents included.
        String tvContent = " Si continuas, aceptas ei aviso de privacidad y \n los términos y condiciones";
        TextDecorator.decorate(tvTerm, tvContent)
                .setTextColor(R.color.colorPrimary, "aviso de privacidad", "términos y condiciones")
                .setTextStyle(Typeface.BOLD, "aviso de privacidad", "términos y condiciones")
                .makeTextClickable(new OnTextClickListener() {
                    @Override
                    public void onClick(View view, String text) {
                        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                        // The clicked phrase, matched without regard to case, decides which page
                        // WebViewActivity receives in the "link" extra: "privacy" or "terms".
                        if (text.equalsIgnoreCase("aviso de privacidad")) {
                            intent.putExtra("title", "aviso de privacidad");
                            intent.putExtra("link", "privacy");
                        } else if (text.equalsIgnoreCase("términos y condiciones")) {
                            intent.putExtra("title", "términos y condiciones");
                            intent.putExtra("link", "terms");
                        }
                        startActivity(intent);
                    }
                }, false, "aviso de privacidad", "términos y condiciones")
                .setTextColor(R.color.colorPrimary, "aviso de privacidad", "términos y condiciones")
                .build();
        //FB

        mBtnFacebookLogin = findViewById(R.id.login_with_facebook);
        // Asks Facebook for the profile and email read permissions; the Graph request later needs
        // the email to go on.
        mBtnFacebookLogin.setReadPermissions(Arrays.asList("public_profile", "email"));
        // SUPPRESS_SSO makes the Facebook SDK use its web login dialog instead of the installed
        // Facebook app.
        mBtnFacebookLogin.setLoginBehavior(LoginBehavior.SUPPRESS_SSO);
        // Must run before registerCallback, because this call creates callbackManager.
        getFacebookAccessToken();
        mBtnFacebookLogin.registerCallback(callbackManager, facebookResultLogin);


    }

    @OnClick(R.id.txt_signUp)
    public void SignUp() {
        Intent intent = new Intent(this, SignUpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @OnClick(R.id.imgErrorName)
    public void clearUsername() {
        edtEmail.setText("");
    }

    @OnClick(R.id.imgErrorPassword)
    public void clearPassword() {
        edtPassword.setText("");
    }

    @OnClick(R.id.btnLoginNext)
    public void login() {
        // If the connection check fails, nothing else happens: the form is not validated and no
        // request is made.
        if (Utils.checkInternetConnection(false, this)) {
            // Reset errors.
            edtEmail.setError(null);
            edtPassword.setError(null);

            // Store values at the time of the login attempt.
            String email = edtEmail.getText().toString().trim();
            String password = edtPassword.getText().toString().trim();

            boolean cancel = false;
            View focusView = null;

            // Check for a non-empty email address and a password of at least 6 characters.
            if (TextUtils.isEmpty(email)) {
                edtEmail.setError(getString(R.string.error_field_required));
                focusView = edtEmail;
                cancel = true;
            } else if (TextUtils.isEmpty(password) || password.length() < 6) {
                edtPassword.setError(getString(R.string.error_invalid_password));
                focusView = edtPassword;
                cancel = true;
            }

            if (cancel) {
                // There was an error; don't attempt login and focus the first
                // form field with an error.
                focusView.requestFocus();
            } else {
                // The token can still be empty here if onCreate skipped setup after a failed Play
                // services check, so it is fetched and stored before it goes into the request.
                if (TextUtils.isEmpty(NOTIFICATION_SERVICES_ID)) {
                    NOTIFICATION_SERVICES_ID = FirebaseInstanceId.getInstance().getToken();
                    L.e("ToKEN=> " + NOTIFICATION_SERVICES_ID);
                    storeRegistrationId(getApplicationContext(), NOTIFICATION_SERVICES_ID);
                }
                // Passes no headers, while the Facebook path passes a header map before its
                // request.
                ServicesClient.getInstance().makeRequest(null);
                // Goes through the overridable signInCall, so a subclass can keep this validation
                // and use another endpoint.
                Call<UserLoginBean> call = signInCall(email, password);
                loginApi(call);
            }

        }
    }

    /**
     * Overridable layout id. onCreate inflates it and binds views with ButterKnife, so a
     * replacement must contain tvTerm, edtEmail, edtPassword, login_with_facebook and the clicked
     * ids.
     */
    protected int layout() {
        return R.layout.activity_login;
    }

    /**
     * Sends the current NOTIFICATION_SERVICES_ID and the fixed platform string "android" with the
     * trimmed credentials.
     */
    protected Call<UserLoginBean> signInCall(String email, String password) {
        return ServicesClient.getInstance().getServices()
                .apilogin(email, password, NOTIFICATION_SERVICES_ID, "android");
    }

    private void loginApi(Call<UserLoginBean> call) {
        // Both callbacks dismiss this dialog first, so it closes when the call completes.
        showProgrss();
        call.enqueue(new retrofit2.Callback<UserLoginBean>() {
            @Override
            public void onResponse(Call<UserLoginBean> call, Response<UserLoginBean> response) {
                dismisProgrss();
                // Retrofit returns a null body for a non-2xx HTTP response or a body it cannot
                // read, which leads to the toast with the HTTP message below.
                UserLoginBean loginResponse = response.body();

                if (loginResponse != null) {
                    // Status code inside the body, separate from the HTTP status: a 2xx HTTP
                    // response with any other statusCode shows the server's message in an error
                    // dialog.
                    if (loginResponse.getStatusCode() == 200) {
                        // The response is stored under the class name as key and read back at
                        // once, so the profile picture below comes from the stored copy.
                        SharedPrefsUtils.saveObjectToSharedPreference(getApplicationContext(), UserLoginBean.class.getName(), loginResponse);
                        UserLoginBean savedUser = SharedPrefsUtils.getSavedObjectFromPreference(getApplicationContext(), UserLoginBean.class.getName(), UserLoginBean.class);
                        // Takes the first entry of data and saves its user's Facebook picture URL
                        // under "profile_pic".
                        SharedPrefsUtils.SavePref(getApplicationContext(), "profile_pic", savedUser.getData().get(0).getUser().getFb_profile_pic());
                        L.e("savedUser " + savedUser.getData().get(0).getUser().getId());
                        // Only this branch leaves the login screen.
                        restartActivity();
                    } else {
                        // Red error dialog with the server message, OK text and no second button
                        // text; all its callbacks are empty, so closing it just returns to the
                        // form.
                        BblDialogManager.showBblDialogRed(getSupportFragmentManager(),
                                LayoutInflater.from(getApplicationContext()), loginResponse.getMessage(),
                                getString(R.string.ok), null, ConstantsIcons.ALERT_ICON_ERROR, new IAlertClickedCallBack() {
                                    @Override
                                    public void onOkClicked(String dialogTag) {
                                    }

                                    @Override
                                    public void onCancelClicked(String dialogTag) {
                                    }

                                    @Override
                                    public void onExitClicked(String dialogTag) {
                                    }
                                }, getApplicationContext(), AppConstants.TAG_ERROR_DIALOG);
                    }
                } else {
                    // HTTP-level failure: the toast shows the HTTP status message from the
                    // response.
                    Utils.ShowToast(response.message(), getApplicationContext());
                }
            }

            @Override
            public void onFailure(Call<UserLoginBean> call, Throwable t) {
                // Network errors and response conversion errors end here, and the throwable's
                // message is shown as it is.
                dismisProgrss();
                Utils.ShowToast(t.getMessage(), getApplicationContext());
            }
        });
    }

    protected void restartActivity() {
        // finishAffinity closes every activity in this task, and the flags start MainActivity
        // fresh, so back cannot return to the login screen.
        ActivityCompat.finishAffinity(this);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }


    /**
     * Sets only the fullscreen flag, which hides the status bar; the navigation bar is left alone.
     */
    private void hideStatusBar() {
        final View decorView = getWindow().getDecorView();
        //hide the status bar
        int uiOptions =  View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }


    /**
     * Receives the Facebook button's result through callbackManager. On success it asks the Graph
     * API for name, email and picture, then calls the backend through loginApi.
     */
    FacebookCallback<LoginResult> facebookResultLogin = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(final LoginResult loginResult) {
            if (loginResult != null) {
                facebookAccessToken = loginResult.getAccessToken();
            }
            // The dialog stays up through both the Graph request and the backend call; each early
            // exit below dismisses it, and loginApi dismisses it when its call completes.
            showProgrss();
            GraphRequest graphRequest = GraphRequest.newMeRequest(
                    loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            // A Graph error only logs and dismisses the dialog; the user sees no
                            // message.
                            if (response.getError() != null) {
                                L.d("Error in Response " + response);
                                dismisProgrss();
                            } else {
                                //        Accessing Json Data from Graph Response
                                mFacebookEmail = object.optString("email");
                                mFacebookName = object.optString("name");
                                try {
                                    // The URL sits at picture.data.url. If that object is missing,
                                    // the email check below still decides whether the login goes
                                    // ahead.
                                    mFacebookProfilePicture = object.getJSONObject("picture").getJSONObject("data").optString("url");
                                } catch (JSONException e) {
                                    dismisProgrss();
                                    e.printStackTrace();
                                }
                                L.e("mFacebookID " + mFacebookName + " mFacebookEmail+" + mFacebookProfilePicture);

                                // Responses with no email stop here with a toast, because
                                // apiloginWithFacebook takes the email as its first argument.
                                if (mFacebookEmail.length() == 0) {
                                    dismisProgrss();
                                    Toast.makeText(LoginActivity.this, "La identificación del correo electrónico no existe", Toast.LENGTH_SHORT).show();
                                } else {
                                    // call Facebook login api.
                                    HashMap<String, String> headers = new HashMap<>();
                                    headers.put("un", "API_USER_PLACEHOLDER");
                                    headers.put("psw", "API_PASSWORD_PLACEHOLDER");
                                    ServicesClient.getInstance().makeRequest(headers);
                                    // Sends the Facebook email and picture URL instead of a
                                    // password, with the same token and platform fields as the
                                    // email login.
                                    Call<UserLoginBean> call = ServicesClient.getInstance().getServices()
                                            .apiloginWithFacebook(mFacebookEmail, mFacebookProfilePicture,
                                                    NOTIFICATION_SERVICES_ID, "android");
                                    loginApi(call);
                                }
                            }
                        }
                    });
            CookieManager.getInstance().setAcceptCookie(true);

            Bundle bundle = new Bundle();
            // Limits the me request to these fields and asks for a 320x320 picture, whose URL is
            // read in onCompleted.
            bundle.putString("fields", "name,email,picture.width(320).height(320)");
            graphRequest.setParameters(bundle);
            // Runs in the background; onCompleted fires later, so onSuccess returns while the
            // dialog is still showing.
            graphRequest.executeAsync();
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException e) {
            L.d("Error: " + e.getMessage());
            // Shows the SDK's error text as a toast; a cancelled login (onCancel) does nothing.
            Utils.ShowToast(e.getMessage(), getBaseContext());
        }
    };

    private void getFacebookAccessToken() {
        // Initializes the Facebook SDK before any token or callback is used; the callback manager
        // created next routes activity results to facebookResultLogin.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            facebookAccessToken = accessToken;
        }
    }

    //FB
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the Facebook login's activity result to callbackManager, which then calls
        // facebookResultLogin.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs 'app deactivate' App Event.
        AppEventsLogger.deactivateApp(this);
    }
}
