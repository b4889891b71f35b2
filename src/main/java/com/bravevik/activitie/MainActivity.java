/*
 * Decides at launch between the login screen and the main screen. On the main screen, five buttons
 * swap fragments into frame_container. The user read in onCreate is shared with the fragments
 * through userLoginBean, together with tvTitle, fragmentManager and mFragment. The static instance
 * lets other code reach the running activity. Salir asks before logging out; logout tells the
 * server, then clears the stored preferences and returns to login whether or not that call
 * succeeded.
 */
package com.bravevik.activitie;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bravevik.R;
import com.bravevik.fragments.FragmentSlides;
import com.bravevik.fragments.Fragment_Capture_Lead;
import com.bravevik.fragments.Fragment_Capture_Lead_old;
import com.bravevik.fragments.Fragment_Salir;
import com.bravevik.fragments.Fragment_Ver_Lead;
import com.bravevik.modal.login.UserLoginBean;
import com.bravevik.network.ServicesClient;
import com.bravevik.utils.Constants;
import com.bravevik.utils.SharedPrefsUtils;
import com.bravevik.utils.Utils;
import com.raldavex.bubblealertlib.AppConstants;
import com.raldavex.bubblealertlib.BblDialogManager;
import com.raldavex.bubblealertlib.ConstantsIcons;
import com.raldavex.bubblealertlib.IAlertClickedCallBack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher and main screen: without a saved session it opens LoginActivity; with one it shows
 * the tutorial, lead capture, my leads and Salir in frame_container.
 */
public class MainActivity extends BaseActivity {
    /**
     * Set only once a login is found. When onCreate redirects to login, it stays null or keeps
     * pointing at an earlier instance.
     */
    private static MainActivity instance;

    public TextView tvTitle;
    public Fragment mFragment;
    public FragmentManager fragmentManager;
    public UserLoginBean userLoginBean;

    /**
     * Returns the last MainActivity that passed the login check, or null if none has.
     */
    public static MainActivity getInstant() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no saved login the activity leaves before setContentView, so none of the views or
        // fields below are set.
        userLoginBean = Utils.getLoginUser(this);
        if (userLoginBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        instance = this;
        setContentView(R.layout.activity_main);
        tvTitle = findViewById(R.id.tvTitle);
        fragmentManager = getSupportFragmentManager();
        findViewById(R.id.btnTutorial).setOnClickListener(v -> show(new FragmentSlides()));
        findViewById(R.id.btnCapture).setOnClickListener(v -> showCreatLead());
        findViewById(R.id.btnCaptureFull).setOnClickListener(v -> show(new Fragment_Capture_Lead_old()));
        findViewById(R.id.btnLeads).setOnClickListener(v -> show(new Fragment_Ver_Lead()));
        findViewById(R.id.btnSalir).setOnClickListener(v -> salir());
        // On recreation the fragment manager restores the fragment that was showing, so a first
        // fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            // With SHOW_AGAIN set the tutorial opens first; otherwise the capture form does.
            if (SharedPrefsUtils.getBoolenPref(this, Constants.SHOW_AGAIN)) {
                show(new FragmentSlides());
            } else {
                showCreatLead();
            }
        }
    }

    public void showCreatLead() {
        show(new Fragment_Capture_Lead());
    }

    public void show(Fragment fragment) {
        // replace removes whatever fragment frame_container holds. No back-stack entry is added,
        // so Back does not return to the previous fragment.
        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Shows Fragment_Salir and asks; Yes posts Logout, clears the session and opens login.
     */
    private void salir() {
        show(new Fragment_Salir());
        // Fragment_Salir stays on screen if the user answers No or closes the dialog.
        tvTitle.setText(R.string.lbl_salir);
        BblDialogManager.showBblDialog(getSupportFragmentManager(), LayoutInflater.from(this),
                getString(R.string.lbl_sure_want_to_logout), getString(R.string.lbl_Yes), getString(R.string.lbl_No),
                ConstantsIcons.ALERT_ICON_INFO, new IAlertClickedCallBack() {
                    @Override
                    public void onOkClicked(String dialogTag) {
                        // Only Yes logs out; the other two callbacks leave the screen as it is.
                        logout();
                    }

                    @Override
                    public void onCancelClicked(String dialogTag) {
                    }

                    @Override
                    public void onExitClicked(String dialogTag) {
                    }
                }, this, AppConstants.TAG_LOGOUT_DIALOG);
    }

    private void logout() {
        showProgrss();
        ServicesClient.getInstance().makeRequest(null);
        // Sends the token of the first entry of the saved login.
        ServicesClient.getInstance().getServices()
                .apiLogout(userLoginBean.getData().get(0).getToken(), NOTIFICATION_SERVICES_ID)
                .enqueue(new Callback<UserLoginBean>() {
                    @Override
                    public void onResponse(Call<UserLoginBean> call, Response<UserLoginBean> response) {
                        // Failure takes the same path below, so the local session ends even when
                        // the server call fails.
                        openLogin();
                    }

                    @Override
                    public void onFailure(Call<UserLoginBean> call, Throwable t) {
                        openLogin();
                    }
                });
    }

    private void openLogin() {
        dismisProgrss();
        // The preferences are cleared before login opens.
        SharedPrefsUtils.clearSharedPreference(getApplicationContext());
        Intent intent = new Intent(this, LoginActivity.class);
        // These flags, together with finish, close this activity and leave the login screen
        // showing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
