/*
 * Base class for the Robolectric tests. It boots Host before each test and offers static helpers
 * that drive screens as a user would. The waiting helpers, dialog and next, poll through
 * Host.until and fail the test if their condition never holds, which covers the time the server
 * needs to answer. signUp chains them into a full sign-up, and addLead posts a lead straight
 * through IWebServices without the UI.
 */
package com.bravevik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bravevik.activitie.MainActivity;
import com.bravevik.activitie.SignUpActivity;
import com.bravevik.modal.lead.Datum;
import com.bravevik.network.IWebServices;
import com.bravevik.network.ServicesClient;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Boots the host before each test; helpers that act as the person at the device. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void boot() throws Exception {
        Host.boot();
    }

    static String text(Activity screen, int id) {
        // Throws if the id is missing from that screen or is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps the view, then lets the main looper run (a debounced view takes the next tap only after that). */
    static void click(View view) {
        view.performClick();
        // Idling runs everything queued on the main looper, including work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bubble dialog shown under the tag, once the server has answered. */
    static DialogFragment dialog(FragmentActivity screen, String tag) {
        // findFragmentByTag sees the dialog only once its show transaction has run on the main
        // looper, so polling is needed even before any server answer.
        assertTrue(Host.until(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null));
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The activity that the screen starts once the server has answered. */
    static Activity next(Activity screen) {
        assertTrue(Host.until(() -> shadowOf(screen).peekNextStartedActivity() != null));
        // Host.follow is called only once an activity is known to have started.
        return Host.follow(screen);
    }

    /** An e-mail that no user has yet. */
    static String newEmail() {
        // nanoTime makes each address differ within a run, e.g. "user" followed by the current
        // count and "@example.com".
        return "user" + System.nanoTime() + "@example.com";
    }

    /** Signs a new user up on the sign-up screen with password "secret1": the main screen that opens. */
    static MainActivity signUp(String email) {
        // setup takes the activity to resumed before the fields are typed.
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(screen, R.id.edtUsername, "ana");
        type(screen, R.id.edtEmail, email);
        type(screen, R.id.edtPassword, "secret1");
        click(screen.findViewById(R.id.btnLoginNext));
        // The cast fails if sign-up leads anywhere but MainActivity.
        return (MainActivity) next(screen);
    }

    static RequestBody part(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    /** Registers a lead for the session's token with the app's own call. */
    static Datum addLead(MainActivity main, String address, String flags) throws IOException {
        // Rebuilds the shared services with no headers, which replaces whatever the app set. The
        // app's later calls go through these services too.
        ServicesClient.getInstance().makeRequest(null);
        IWebServices services = ServicesClient.getInstance().getServices();
        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", "p.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
        // Eleven parts in Create_LeadNew's order: the session token, the address, fixed texts, the
        // flags, more fixed texts, 19.4 and -99.1, and a three-byte JPEG part named photo. execute
        // runs synchronously on the test thread, and the first Datum of the answer is returned.
        return services.Create_LeadNew(part(main.userLoginBean.getData().get(0).getToken()), part(address), part("Tacos"), part(flags),
                part(""), part(""), part("555"), part("Visita"), part("19.4"), part("-99.1"), photo).execute().body().getData().get(0);
    }
}
