/*
 * Static helpers shared by screens: a connectivity check with an optional toast, the session
 * lookup from saved preferences, hiding the keyboard, and short toasts. isLogin and getLoginUser
 * read the UserLoginBean saved under its class name through SharedPrefsUtils.
 */
package com.bravevik.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bravevik.R;
import com.bravevik.modal.login.UserLoginBean;

public class Utils {

    /**
     * True when a network is connected; otherwise, with showMessage, says so in a toast.
     */
    public static boolean checkInternetConnection(boolean showMessage, Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showMessage) {
            ShowToast(context.getString(R.string.no_internet), context);
        }
        return connected;
    }

    /**
     * The saved session's token, or null when nobody is signed in.
     */
    public static String isLogin(Context context) {
        UserLoginBean user = getLoginUser(context);
        // The token is that of the saved bean's first data entry, so the saved bean must hold at
        // least one entry.
        return user == null ? null : user.getData().get(0).getToken();
    }

    public static UserLoginBean getLoginUser(Context context) {
        // The key is the bean's fully qualified class name, so the code that saves the session
        // must use exactly this key.
        return SharedPrefsUtils.getSavedObjectFromPreference(context, UserLoginBean.class.getName(), UserLoginBean.class);
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is done.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void ShowToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
