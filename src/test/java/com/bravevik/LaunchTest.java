/*
 * Checks what the launcher activity does on start. With no saved sign-in, it finishes at once and
 * asks for the login screen, which shows the privacy-notice wording. After a sign-up, it stays on
 * screen, shows the signed-up user and the slides fragment, and is the instance that getInstant
 * returns.
 */
package com.bravevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravevik.activitie.LoginActivity;
import com.bravevik.activitie.MainActivity;
import com.bravevik.fragments.FragmentSlides;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

    @Test
    public void launcherWithoutSessionShowsLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Activity login = Host.follow(main);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(text(login, R.id.tvTerm).contains("aviso de privacidad"));
    }

    @Test
    public void launcherWithSessionShowsMainScreen() {
        signUp(newEmail());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("ana", main.userLoginBean.getData().get(0).getUser().getUsername());
        assertTrue(main.mFragment instanceof FragmentSlides);
        assertEquals(main, MainActivity.getInstant());
    }
}
