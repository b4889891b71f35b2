/*
 * Drives the login and sign-up screens against the lead server. It covers form checks that send
 * nothing, a wrong and a right password, Facebook sign-in with the account set on LoginManager,
 * the two links in the terms text, and sign-up's username check and its refusal of a known email.
 * login and serverMessage wrap the typing, clicking and dialog reading that several tests share.
 * LoginManager's account is static, so the After method clears it; otherwise one test's account
 * would sign in during the next.
 */
package com.bravevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravevik.activitie.LoginActivity;
import com.bravevik.activitie.MainActivity;
import com.bravevik.activitie.SignUpActivity;
import com.bravevik.activitie.WebViewActivity;
import com.bravevik.utils.Constants;
import com.bravevik.utils.SharedPrefsUtils;
import com.facebook.login.LoginManager;
import com.raldavex.bubblealertlib.AppConstants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /**
     * Builds a fresh screen on each call, fills both fields and presses next. It returns without
     * waiting, so callers read field errors, the dialog or the next activity from the screen.
     */
    private static LoginActivity login(String email, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.edtEmail, email);
        type(screen, R.id.edtPassword, password);
        click(screen.findViewById(R.id.btnLoginNext));
        return screen;
    }

    private static String serverMessage(LoginActivity screen) {
        // The server's message is the text the app puts in the error-dialog fragment, which is
        // found by its tag.
        DialogFragment dialog = dialog(screen, AppConstants.TAG_ERROR_DIALOG);
        return ((TextView) dialog.getView().findViewById(R.id.tvMessage)).getText().toString();
    }

    @After
    public void noFacebookAccount() {
        LoginManager.getInstance().setAccount(null);
    }

    @Test
    public void loginChecksFieldsAndSendsNothingOnError() {
        // An empty email is refused on the email field even though the password is valid.
        LoginActivity screen = login("", "secret1");
        assertEquals(screen.getString(R.string.error_field_required), ((TextView) screen.findViewById(R.id.edtEmail)).getError());
        // A new screen, so no error carries over from the first case. A well-formed email with
        // "12345" is refused on the password field, while "secret1" passes in the other tests.
        screen = login("a@example.com", "12345");
        assertEquals(screen.getString(R.string.error_invalid_password), ((TextView) screen.findViewById(R.id.edtPassword)).getError());
        // No progress dialog means that no request went out for either refused form.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // Each error icon empties its own field; after both clicks the two texts joined together
        // are empty.
        click(screen.findViewById(R.id.imgErrorPassword));
        click(screen.findViewById(R.id.imgErrorName));
        assertEquals("", text(screen, R.id.edtPassword) + text(screen, R.id.edtEmail));
    }

    @Test
    public void loginWithRightPasswordOpensMainWrongShowsServerMessage() {
        String email = newEmail();
        signUp(email);
        // The wrong password passes the form checks and is refused by the server, whose message
        // comes back in the error dialog.
        assertEquals("Correo o contraseña incorrectos", serverMessage(login(email, "wrong1")));
        // The password used at sign-up opens MainActivity with the signed-up user.
        MainActivity main = (MainActivity) next(login(email, "secret1"));
        assertEquals("ana", main.userLoginBean.getData().get(0).getUser().getUsername());
        // A password login stores an empty profile_pic, where a Facebook login stores the picture
        // URL.
        assertEquals("", SharedPrefsUtils.getPref(main, "profile_pic"));
    }

    @Test
    public void facebookSignsInTheGivenAccount() throws Exception {
        String email = newEmail();
        // The account has the shape of a Graph "me" answer. A click on the Facebook button hands
        // it to LoginActivity.
        LoginManager.getInstance().setAccount(new JSONObject().put("email", email).put("name", "Dan")
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", "http://pic/dan.jpg"))));
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(screen.findViewById(R.id.login_with_facebook));
        MainActivity main = (MainActivity) next(screen);
        assertEquals(email.substring(0, email.indexOf('@')), main.userLoginBean.getData().get(0).getUser().getUsername());
        assertEquals("http://pic/dan.jpg", SharedPrefsUtils.getPref(main, "profile_pic"));
    }

    @Test
    public void facebookWithoutEmailToastsAndWithoutAccountCancels() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(screen.findViewById(R.id.login_with_facebook));
        // With no account set, LoginManager cancels the sign-in, and nothing is toasted.
        assertNull(ShadowToast.getLatestToast());
        LoginManager.getInstance().setAccount(new JSONObject().put("name", "Eve")
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", ""))));
        click(screen.findViewById(R.id.login_with_facebook));
        // An account without an email is refused on the device with a toast, and no activity is
        // started.
        assertEquals("La identificación del correo electrónico no existe", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void termsPhrasesOpenTheirPages() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The counts pin how LoginActivity decorates the text. Each phrase adds one span per
        // occurrence, so a phrase that appears twice would raise these counts.
        Spanned text = (Spanned) ((TextView) screen.findViewById(R.id.tvTerm)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals(4, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
        assertEquals(2, text.getSpans(0, text.length(), StyleSpan.class).length);
        // Links are paired with pages by their order in getSpans: the first link must open
        // Constants.BASE + "privacy", and the second Constants.BASE + "terms".
        String[] expected = {"privacy", "terms"};
        for (int i = 0; i < 2; i++) {
            String phrase = text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString();
            // Calling onClick directly runs LoginActivity's listener, which asks for
            // WebViewActivity; follow then starts that activity.
            links[i].onClick(screen.findViewById(R.id.tvTerm));
            Activity page = Host.follow(screen);
            assertEquals(WebViewActivity.class, page.getClass());
            // The page title is exactly the phrase that was clicked.
            assertEquals(phrase, text(page, R.id.tvTitle));
            assertEquals(Constants.BASE + expected[i], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void signUpChecksUsernameAndRefusesKnownEmail() {
        String email = newEmail();
        signUp(email);
        // The email is already registered, so only the server can refuse it, and only once the
        // username check has passed.
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(screen, R.id.edtEmail, email);
        type(screen, R.id.edtPassword, "secret1");
        click(screen.findViewById(R.id.btnLoginNext));
        // An empty username is caught on the form before any request is sent.
        assertEquals(screen.getString(R.string.error_field_required), ((TextView) screen.findViewById(R.id.edtUsername)).getError());
        type(screen, R.id.edtUsername, "otra");
        click(screen.findViewById(R.id.btnLoginNext));
        // The refusal comes from the server and is read from the same error dialog as a refused
        // login.
        assertEquals("El correo ya está registrado", serverMessage(screen));
    }
}
