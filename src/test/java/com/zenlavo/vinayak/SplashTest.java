package com.zenlavo.vinayak;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;

public class SplashTest extends BackendTest {
    static Intent nextScreen(Splash splash) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartStoresTheBrandDefaultsAndGoesOnToLogin() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertEquals("Example Academy", preference("instituteAppName"));
        assertEquals("Example Academy", preference("uniqueClassName"));
        assertEquals("exampleacademy", preference("webLink"));
        assertEquals("false", preference("allowStudentRegistration"));
        assertTrue(new File(app.getDir("exampleacademy", Context.MODE_PRIVATE), "loginBanner.png").exists());
        assertEquals("Example Academy", ((TextView) splash.findViewById(R.id.className)).getText().toString());

        answerPermissions(splash, true);
        Intent next = nextScreen(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("Example Academy", ((Toolbar) login.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
