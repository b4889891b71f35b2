/*
 * Exercises MainActivity after sign-up against the lead server. It covers the tutorial pager and
 * its done choice, the paged and refreshable list of the user's leads, deleting a lead, the empty
 * list, and a token the server does not know. It also covers the time shown in a row, logging out,
 * a push message and the list of every user's leads. myLeads opens the leads fragment and rows
 * finds its list. The waits go through Host.until because server answers return on other threads.
 */
package com.bravevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravevik.activitie.LoginActivity;
import com.bravevik.activitie.MainActivity;
import com.bravevik.adapter.AdapterLead;
import com.bravevik.fragments.Fragment_Capture_Lead;
import com.bravevik.fragments.Fragment_Ver_Lead;
import com.bravevik.modal.lead.Datum;
import com.bravevik.modal.lead.LeadBean;
import com.bravevik.network.ServicesClient;
import com.bravevik.notifications.MyFirebaseMessagingService;
import com.bravevik.utils.Constants;
import com.bravevik.utils.SharedPrefsUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.raldavex.bubblealertlib.AppConstants;

import java.lang.reflect.Field;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTest {

    private static Fragment_Ver_Lead myLeads(MainActivity main) {
        // Waits for the fragment to change, since the click need not swap it at once.
        click(main.findViewById(R.id.btnLeads));
        assertTrue(Host.until(() -> main.mFragment instanceof Fragment_Ver_Lead));
        return (Fragment_Ver_Lead) main.mFragment;
    }

    private static RecyclerView rows(MainActivity main) {
        return main.findViewById(R.id.recycle);
    }

    @Test
    public void tutorialMovesWrapsAndDoneSavesChoiceThenCapture() {
        MainActivity main = signUp(newEmail());
        ViewPager pager = main.findViewById(R.id.pager);
        View indicator = main.findViewById(R.id.circlePageIndicator);
        // Three slides. Each indicator click moves one page on, and a click on the last page wraps
        // to the first.
        assertEquals(3, pager.getAdapter().getCount());
        click(indicator);
        click(indicator);
        assertEquals(2, pager.getCurrentItem());
        CheckBox showAgain = main.findViewById(R.id.checkBox1);
        // Done and the check box show only on the last page. VISIBLE is 0, so the sum equals
        // VISIBLE only when both views are visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvDone).getVisibility() + showAgain.getVisibility());
        click(indicator);
        assertEquals(0, pager.getCurrentItem());
        // Wrapping back to page 0 hides Done again.
        assertEquals(View.GONE, main.findViewById(R.id.tvDone).getVisibility());
        click(indicator);
        click(indicator);
        // Ticking the box and pressing Done saves SHOW_AGAIN as false and moves to the capture
        // fragment.
        click(showAgain);
        click(main.findViewById(R.id.tvDone));
        assertFalse(SharedPrefsUtils.getBoolenPref(main, Constants.SHOW_AGAIN));
        assertTrue(main.mFragment instanceof Fragment_Capture_Lead);
        // A new MainActivity reads the saved choice and goes straight to capture, skipping the
        // slides.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(again.mFragment instanceof Fragment_Capture_Lead);
    }

    @Test
    public void myLeadsPagesRefreshesAndOpensARow() throws Exception {
        MainActivity main = signUp(newEmail());
        // Eleven leads, one more than the ten that the first page holds, so the list needs a
        // second page.
        for (int i = 1; i <= 11; i++) {
            addLead(main, "Calle " + i, "110000");
        }
        Fragment_Ver_Lead leads = myLeads(main);
        // tvLead counts the rows loaded so far, not the total: 10 after page one and 11 after page
        // two.
        assertTrue(Host.until(() -> text(main, R.id.tvLead).equals("10 Leads")));
        assertEquals("ana", text(main, R.id.tvUserName));
        String server = System.getProperty("bravevik.baseUrl");
        // Points the app at a loopback port where no server listens, so the page-two request made
        // by the scroll fails.
        System.setProperty("bravevik.baseUrl", "http://127.0.0.1:1/api/");
        rows(main).scrollBy(0, 10_000);
        // After the failed request the index is still 1, so page two is asked for again once the
        // server is back.
        assertTrue(Host.until(() -> leads.mPageIndex == 1));
        System.setProperty("bravevik.baseUrl", server);
        // Small scrolls up and down at the bottom fire the scroll listener again, and that is what
        // asks for page two anew.
        for (int dy : new int[]{-1, 1, -1, 1}) {
            rows(main).scrollBy(0, dy);
        }
        assertTrue(Host.until(() -> text(main, R.id.tvLead).equals("11 Leads")));
        // Page two brought its single lead, so the index is 2 and there are 11 rows.
        assertEquals(2, leads.mPageIndex);
        rows(main).scrollToPosition(0);
        // The scroll lays out on a later pass. This wait is not asserted; if the holder is still
        // missing, the next line fails.
        Host.until(() -> rows(main).findViewHolderForAdapterPosition(0) != null);
        TextView first = rows(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        // Newest first: the last lead added, Calle 11, is the top row.
        assertEquals("Calle 11", first.getText().toString());

        addLead(main, "Calle 12", "000000");
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly in place of a pull gesture. This depends on the field's name in the
        // support library.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(main.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // A refresh reloads from page one. Calle 12, added after the first load, now tops the
        // list, and the count drops back to 10.
        assertTrue(Host.until(() -> "Calle 12".equals(((TextView) rows(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString())));
        assertEquals("10 Leads", text(main, R.id.tvLead));

        // Opening a row shows that lead in the capture fragment with the add button gone.
        click(rows(main).findViewHolderForAdapterPosition(0).itemView);
        assertTrue(Host.until(() -> main.mFragment instanceof Fragment_Capture_Lead));
        assertEquals(View.GONE, main.findViewById(R.id.btnAdd).getVisibility());
        assertEquals("Calle 12", text(main, R.id.tvAddress));
    }

    @Test
    public void deleteAsksThenRemovesOnlyOwnLead() throws Exception {
        MainActivity main = signUp(newEmail());
        addLead(main, "Calle 1", "000000");
        myLeads(main);
        assertTrue(Host.until(() -> rows(main).findViewHolderForAdapterPosition(0) != null));
        // The delete icon first asks through the dialog with the logout tag; Cancel keeps the row.
        click(rows(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete));
        click(dialog(main, AppConstants.TAG_LOGOUT_DIALOG).getView().findViewById(R.id.btnCancel));
        assertEquals(1, rows(main).getAdapter().getItemCount());
        click(rows(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete));
        click(dialog(main, AppConstants.TAG_LOGOUT_DIALOG).getView().findViewById(R.id.btnOk));
        // After OK, the row leaves once the server has answered.
        assertTrue(Host.until(() -> rows(main).getAdapter().getItemCount() == 0));

        // Another user's request to delete this lead is answered with 404 in the body's
        // statusCode. It is called straight through the app's service interface, not through the
        // screen.
        Datum other = addLead(main, "Calle 2", "000000");
        MainActivity stranger = signUp(newEmail());
        assertEquals(404, ServicesClient.getInstance().getServices()
                .apiDelete_lead(stranger.userLoginBean.getData().get(0).getToken(), other.getId() + "").execute().body().getStatusCode());
    }

    @Test
    public void myLeadsEmptyShowsNoDataAndUnknownTokenLeadsToLogin() {
        MainActivity main = signUp(newEmail());
        myLeads(main);
        // A user with no leads gets the no-data view and a count of zero.
        assertTrue(Host.until(() -> main.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE));
        assertEquals("0 Leads", text(main, R.id.tvLead));

        // Saves a session with the token "gone", which the server does not know, under the key the
        // app reads its UserLoginBean from. The next MainActivity therefore starts signed in with
        // a token the server refuses.
        SharedPrefsUtils.saveObjectToSharedPreference(main, com.bravevik.modal.login.UserLoginBean.class.getName(),
                new Gson().fromJson("{statusCode:200,data:[{token:'gone',user:{username:'ana'}}]}", com.bravevik.modal.login.UserLoginBean.class));
        MainActivity stale = Robolectric.buildActivity(MainActivity.class).setup().get();
        myLeads(stale);
        DialogFragment expired = dialog(stale, AppConstants.TAG_ERROR_DIALOG);
        // The server's refusal brings up the error dialog with its button relabelled to log in,
        // and that button leads to LoginActivity.
        assertEquals(stale.getString(R.string.btn_login), ((TextView) expired.getView().findViewById(R.id.btnOk)).getText().toString());
        click(expired.getView().findViewById(R.id.btnOk));
        assertEquals(LoginActivity.class, Host.follow(stale).getClass());
    }

    @Test
    public void rowShowsCreationTimeInDeviceZone() {
        TimeZone device = TimeZone.getDefault();
        // Fixes the device zone and restores it before the assertions, so a failing assertion
        // cannot leave the zone changed for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Mexico_City"));
        // 18:30 stored becomes 12:30 PM shown, six hours behind Mexico City's offset on this date,
        // so createdAt is read as UTC.
        Datum lead = new Gson().fromJson("{createdAt:'2026-01-01 18:30:00',status:'Pendiente',puntos:20}", Datum.class);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter is bound by hand, outside any RecyclerView, so one row's text can be checked
        // on its own.
        AdapterLead adapter = new AdapterLead(screen, List.of(lead), null);
        AdapterLead.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        adapter.onBindViewHolder(row, 0);
        TimeZone.setDefault(device);
        assertEquals("Ultima actualizacion: 01/01/2026 - 12:30 PM", row.tvtime.getText().toString());
        // The labels come from the adapter; the test only joins the two views with a space.
        assertEquals("Estatus: Pendiente Puntos: 20", row.tvStatus.getText() + " " + row.tvPuntos.getText());
    }

    @Test
    public void salirLogsOutAndOpensLogin() throws Exception {
        MainActivity main = signUp(newEmail());
        String token = main.userLoginBean.getData().get(0).getToken();
        // Salir asks through the logout dialog, and OK signs out.
        click(main.findViewById(R.id.btnSalir));
        click(dialog(main, AppConstants.TAG_LOGOUT_DIALOG).getView().findViewById(R.id.btnOk));
        assertEquals(LoginActivity.class, next(main).getClass());
        // Logout removes the saved session under the same key that MainActivity reads.
        assertEquals(null, SharedPrefsUtils.getPref(main, com.bravevik.modal.login.UserLoginBean.class.getName()));
        // The old token is refused afterwards, with 501 in the body, so logout reaches the server
        // and does not only clear the device.
        assertEquals(501, ServicesClient.getInstance().getServices().apiMyLeads(token, 1).execute().body().getStatusCode());
    }

    @Test
    public void pushMessagePostsNotificationOpeningMain() {
        Bundle data = new Bundle();
        data.putString("message", "Tu lead fue aprobado");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Calls onMessageReceived directly, with the text under the "message" key, as a push would
        // deliver it.
        service.onMessageReceived(new RemoteMessage(data));
        Notification notification = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(MyFirebaseMessagingService.NOTIFICATION_ID);
        assertEquals("Tu lead fue aprobado", shadowOf(notification).getContentText().toString());
        // Tapping the notification opens MainActivity with the message passed on under
        // KEY_sender_message.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Tu lead fue aprobado", opens.getStringExtra(Constants.KEY_sender_message));
    }

    @Test
    public void allLeadsPagesEveryUsersLeads() throws Exception {
        addLead(signUp(newEmail()), "De uno", "000000");
        addLead(signUp(newEmail()), "De otro", "000000");
        // apiLeads takes no token and lists every user's leads, newest first, so the second user's
        // lead comes first.
        LeadBean page = ServicesClient.getInstance().getServices().apiLeads(1).execute().body();
        assertEquals("De otro", page.getData().get(0).getDirecciongps());
        assertEquals("De uno", page.getData().get(1).getDirecciongps());
    }
}
