/*
 * Interactive driver that runs the real app under Robolectric and lets a script or a person steer
 * it one line at a time. main runs the single JUnit method start through JUnitCore, so that the
 * Robolectric runner still builds the Android environment, and it exits 0 only on success. start
 * boots Host, launches MainActivity, then for each input line dispatches to act and calls settle.
 * settle follows newly started activities, keeps a stack of screens for back, and prints the
 * visible views, the open dialogs and the latest toast.
 */
package com.bravevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravevik.activitie.MainActivity;
import com.bravevik.notifications.MyFirebaseMessagingService;
import com.facebook.login.LoginManager;
import com.google.firebase.messaging.RemoteMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as a device would, under Robolectric: the launcher activity, then the person's
 * actions read from standard input, one a line, printing what the screen shows after each:
 * click ID | type ID TEXT | select ID POSITION | link PHRASE | row N | photo FILE |
 * gps LAT LNG | scroll | refresh | back | facebook EMAIL NAME | push MESSAGE.
 * IDs are the names of R.id. Not a test: the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Running through JUnitCore rather than calling start directly is what makes
     * RobolectricTestRunner set up the Android sandbox first.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        // Failures print their trace to standard output, the same stream as the screen dumps, so
        // one reader sees both.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The activity that actions act on and that settle prints. settle moves it forward as
     * activities start and back as they finish.
     */
    private Activity screen;
    /** The screens under the current one, that back returns to. */
    private final Deque<Activity> below = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        Host.boot();
        // setup drives the activity through create, start and resume, so the first screen is live
        // before settle prints it.
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Reading ends at end of input, which ends the test normally.
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // Three spaces are appended before splitting into at most three parts, so word[1] and
            // word[2] always exist, even for "back". word[2] keeps the rest of the line with its
            // spaces, hence the trim calls in act. E.g. "type edtName Tacos Ana" gives "type",
            // "edtName" and "Tacos Ana   ".
            String[] word = (line.trim() + "   ").split(" ", 3);
            try {
                act(word);
            } catch (Exception e) {
                // A failing action is reported on a line starting with "!" and the session goes
                // on. settle still runs, so the screen after the failure is printed.
                System.out.println("! " + line + ": " + e);
            }
            settle();
        }
    }

    private void act(String[] word) throws Exception {
            switch (word[0]) {
                case "click": find(word[1]).performClick(); break;
                // Sets the text directly, with no key events.
                case "type": ((TextView) find(word[1])).setText(word[2].trim()); break;
                case "select": ((Spinner) find(word[1])).setSelection(Integer.parseInt(word[2].trim())); break;
                // The phrase is joined back from word[1] and word[2] because it may contain
                // spaces, and trim drops the padding added in start.
                case "link": link((word[1] + " " + word[2]).trim()); break;
                // N is an adapter position in the list with id recycle. That row must be laid out,
                // or findViewHolderForAdapterPosition gives null and the action fails.
                case "row": ((RecyclerView) find("recycle")).findViewHolderForAdapterPosition(Integer.parseInt(word[1])).itemView.performClick(); break;
                // 100000 pixels scrolls far past any shown content, to the end of the list.
                case "scroll": find("recycle").scrollBy(0, 100_000); break;
                case "refresh": refresh((SwipeRefreshLayout) find("swipeRefreshLayout")); break;
                case "photo":
                    // Answers the activity last started for a result with RESULT_OK and the file's
                    // URI, as a gallery would. Some earlier action must have started that
                    // activity.
                    shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                            new Intent().setData(Uri.fromFile(new File(word[1])))); break;
                case "gps": gps(Double.parseDouble(word[1]), Double.parseDouble(word[2].trim())); break;
                case "facebook":
                    // Builds the account as JSON: email, name, and a picture whose data holds a
                    // url.
                    LoginManager.getInstance().setAccount(new JSONObject().put("email", word[1]).put("name", word[2].trim())
                            .put("picture", new JSONObject().put("data", new JSONObject().put("url", "")))); break;
                case "push": push((word[1] + " " + word[2]).trim()); break;
                // Only asks the activity to handle back. settle then returns to the screen below
                // if this one finished.
                case "back": screen.onBackPressed(); break;
                // Caught in start and printed as a failed line.
                default: throw new IllegalArgumentException("unknown action");
            }
    }

    /**
     * Lets the app's work and the server's answers run, follows the activities it starts, returns
     * to the screen below when the one shown finished, and prints the screen.
     */
    private void settle() {
        // Host.follow gives the next activity started, or null, which ends the loop. Each new
        // activity becomes the screen in turn.
        for (Activity next = screen; next != null; next = Host.follow(screen)) {
            // A screen that finished while starting the next one leaves nothing to go back to, so
            // the stack is cleared. A screen still alive is kept for back.
            if (next != screen && screen.isFinishing()) {
                below.clear();
            } else if (next != screen) {
                below.push(screen);
            }
            screen = next;
            // Every screen, including the first on each pass, gets about 1.5 s of wall time
            // through Host.until, so server answers to the last action can arrive before printing.
            long end = System.currentTimeMillis() + 1500;
            Host.until(() -> System.currentTimeMillis() > end);
        }
        // After back or finish, screens are popped until a live one turns up. With an empty stack
        // the finished screen is still the one printed.
        while (screen.isFinishing() && !below.isEmpty()) {
            screen = below.pop();
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "");
        // Only dialog fragments whose dialog exists are printed, indented under their tag.
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                System.out.println("-- dialog " + fragment.getTag());
                print(fragment.getView(), "  ");
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
            // Reset so the same toast is not printed again after the next action.
            ShadowToast.reset();
        }
    }

    private void print(View view, String indent) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with no id print as [], because NO_ID is -1 and fails the test.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A text view prints its text, its hint in brackets and any error after "!". E.g. id
            // edtName with text "Tacos Ana", no hint and no error prints "[edtName] Tacos Ana".
            System.out.printf("%s[%s] %s%s%s%n", indent, id, text.getText(), text.getHint() == null ? "" : " (" + text.getHint() + ")",
                    text.getError() == null ? "" : " ! " + text.getError());
        } else if (view instanceof Spinner && ((Spinner) view).getAdapter() != null) {
            System.out.printf("%s[%s] %d choices%n", indent, id, ((Spinner) view).getAdapter().getCount());
        } else if (!id.isEmpty() && !(view instanceof ViewGroup)) {
            System.out.printf("%s[%s] %s%n", indent, id, view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /** The view with that id, in the dialog on top first. */
    private View find(String name) {
        // The name is looked up at run time among the app's id resources, so ids are given by
        // name. An unknown name gives 0, and no view is then found.
        int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
        List<View> roots = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                // Each dialog root goes to the front of the list, so the dialog added last is
                // searched first and the activity window last.
                roots.add(0, fragment.getView());
            }
        }
        roots.add(screen.getWindow().getDecorView());
        for (View root : roots) {
            // The first root holding the id wins, so a view in a dialog hides a same-named view
            // beneath it.
            if (root.findViewById(id) != null) {
                return root.findViewById(id);
            }
        }
        throw new IllegalArgumentException("no view " + name);
    }

    private void link(String phrase) {
        // tvTerm's text must be a Spanned.
        Spanned text = (Spanned) ((TextView) find("tvTerm")).getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Every clickable span whose covered text equals the phrase exactly is clicked, with
            // tvTerm as the view.
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(phrase)) {
                span.onClick(find("tvTerm"));
            }
        }
    }

    /** The device knows where it is, and the person allows the app to know it. */
    private void gps(double latitude, double longitude) {
        // Grants fine location to the whole application, then gives the current screen's
        // LocationManager a last known fix for the GPS provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** The end of the person's pull: the spinner shows and the app's listener runs, as the device does when its animation ends. */
    private void refresh(SwipeRefreshLayout pull) {
        pull.setRefreshing(true);
        // The listener is read from the private mListener field, because setRefreshing(true) only
        // shows the spinner and never calls it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
    }

    private void push(String message) {
        Bundle data = new Bundle();
        data.putString("message", message);
        // Each push creates a fresh service and hands it a message whose data has only a "message"
        // key.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification posted so far is printed, earlier pushes included.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("-- notification: " + shadowOf(notification).getContentText());
        }
    }
}
