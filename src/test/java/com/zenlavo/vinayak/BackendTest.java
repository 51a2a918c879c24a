package com.zenlavo.vinayak;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlavo.vinayak.Extra.PreferenceHelper;

import institute.InstituteServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

// Runs each test against the backend stand-in, fresh from its data file
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected InstituteServer backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        backend = InstituteServer.start();
        backend.reset();
        app = RuntimeEnvironment.getApplication();
    }

    // The app's calls answer on other threads: runs the main looper until the condition holds
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for the app");
            Thread.sleep(10);
        }
    }

    protected String preference(String key) {
        return PreferenceHelper.getStringValue(app, key);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    // All text a dialog shows, its buttons' too
    protected static String shownText(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        collectText(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
