/*
 * Shared base for the app's activities. On create it refreshes the static IsToken through
 * Utils.isLogin when the connection check passes, and on pause it hides the soft keyboard. It
 * offers a lazily built progress dialog that the user cannot cancel. It also checks Google Play
 * services and caches a push registration id in one private preferences file, saved with the app
 * versionCode; getRegistrationId returns empty after an upgrade so callers fetch and store a new
 * id. IsToken and NOTIFICATION_SERVICES_ID are static, so every activity shares them.
 */
package com.bravevik.activitie;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.bravevik.R;
import com.bravevik.logging.L;
import com.bravevik.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;


/**
 * The type BaseActivity.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The constant IsToken.
     */
    public static String IsToken = null;
    /**
     * The constant NOTIFICATION_SERVICES_ID.
     */
    public static String NOTIFICATION_SERVICES_ID = "";
    /**
     * The constant PROPERTY_REG_ID.
     */
    public static String PROPERTY_REG_ID = "registration_id";
    /**
     * Preference key for the versionCode saved next to the registration id; getRegistrationId
     * compares it with the running version to reject an id kept from an older build.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Request code given to the Play services resolution dialog shown by checkPlayServices.
     */
    private static final int PLAY_SERVICES_REQUEST = 1000;
    private static final String TAG = "BaseActivity";
    /**
     * Null until the first showProgrss call creates it; after that the same dialog is reused for
     * the life of the activity.
     */
    private ProgressDialog pDialog;


    @Override
    protected void onResume() {
        super.onResume();
        L.e("BaseActivity onResume");
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("BaseActivity onCreate");
        // IsToken is refreshed only when this check passes; otherwise it keeps whatever an earlier
        // activity set, because the field is static.
        if ( Utils.checkInternetConnection(true, this)){
            IsToken = Utils.isLogin(getApplicationContext());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.e("BaseActivity onPause");
        // Runs on every pause, so the keyboard does not stay open when another screen comes to the
        // front.
        Utils.hideSoftKeyboard(this);
    }

    /**
     * progress dialog
     */
    protected void showProgrss() {
        // Built once and made non-cancelable, so back press or an outside touch cannot close it;
        // only dismisProgrss does.
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.lbl_loding));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        // The isShowing guard makes a second call while the dialog is already up, such as a new
        // request started during a pending one, do nothing.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * progress dialog cancle
     */
    protected void dismisProgrss() {
        // Dismisses only a dialog that is showing, so a second call after it closes has no effect.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    /**
     * Check play services boolean.
     * @return the boolean
     */
    public boolean checkPlayServices() {
        final GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        final int result = googleAPI.isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS makes the method return false, whether a dialog was shown
        // or the activity was finished.
        if (result != ConnectionResult.SUCCESS) {
            // Problems the user can resolve get the system dialog that leads to a fix, and the
            // activity stays open.
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        PLAY_SERVICES_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "Este dispositivo no es compatible.", Toast.LENGTH_LONG)
                        .show();
                // When the problem cannot be resolved, the activity closes itself after the toast,
                // so callers must not rely on it staying usable after a false result.
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Gets registration id.
     *
     * @param context the context
     * @return the registration id
     */
    public String getRegistrationId(final Context context) {
        final SharedPreferences prefs = getGcmPreferences();
        // The empty default marks an id that was never stored.
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        L.e("main regid:" + registrationId);
        if (registrationId.isEmpty()) {
            L.e("Registration not found.");
            return "";
        }

        // Integer.MIN_VALUE as the default never equals a real versionCode, so an id stored
        // without a version always counts as stale.
        final int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
                Integer.MIN_VALUE);
        final int currentVersion = getAppVersion(context);
        // Example: id saved under versionCode 5 and the app now at 6, so this returns empty and
        // the caller must get and store a new token.
        if (registeredVersion != currentVersion) {
            L.e("App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Gets gcm preferences.
     *
     * @return the gcm preferences
     */
    public SharedPreferences getGcmPreferences() {
        // Always the file named after MainActivity, so every subclass reads and writes the same
        // preferences whichever activity makes the call.
        return getSharedPreferences(MainActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    /**
     * Store registration id.
     *
     * @param context the context
     * @param regId   the reg id
     */
    public void storeRegistrationId(final Context context, final String regId) {
        final SharedPreferences prefs = getGcmPreferences();
        // The current versionCode is stored with the id so getRegistrationId can reject it after
        // an upgrade.
        final int appVersion = getAppVersion(context);
        L.e("Saving regId on app version " + appVersion);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // apply writes to disk in the background, but reads through the same SharedPreferences see
        // the new values at once.
        editor.apply();
    }

    /**
     * Reads the versionCode of the app's own package; a failed lookup of its own name is turned
     * into an unchecked exception, so callers need no try block.
     */
    private static int getAppVersion(final Context context) {
        try {
            final PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }


}
