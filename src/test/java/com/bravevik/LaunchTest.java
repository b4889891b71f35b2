package com.bravevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.bravevik.activitie.LoginActivity;
import com.bravevik.activitie.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void boot() throws Exception {
        Host.boot();
    }

    @Test
    public void launcherWithoutSessionShowsLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Activity login = Host.follow(main);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(((TextView) login.findViewById(R.id.tvTerm)).getText().toString().contains("aviso de privacidad"));
    }
}
