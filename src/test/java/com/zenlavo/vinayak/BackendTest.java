package com.zenlavo.vinayak;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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
    /**
     * Splash asks for these three together; answerPermissions answers them in this order.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    protected InstituteServer backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        backend = InstituteServer.start();
        // Reloads the data file so one test's sign-ups, OTPs or devices never reach the next.
        backend.reset();
        app = RuntimeEnvironment.getApplication();
    }

    // The app's calls answer on other threads: runs the main looper until the condition holds
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        waitUntil(() -> {
            // Each pass runs the main-thread work posted so far, such as a reply handed back from
            // a network thread.
            shadowOf(getMainLooper()).idle();
            return condition.getAsBoolean();
        });
    }

    // Waits, the main looper left as it is, until the condition holds. The stand-in answers nothing while a test
    // holds it (synchronized), as a slow server; the app's requests give up after 3 s (surefire's argLine)
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 10 s leaves room over the app's 3 s request timeout, so a timed-out request still ends
        // before the test gives up.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for the app");
            // Sleeping lets the app's network threads run between checks.
            Thread.sleep(10);
        }
    }

    // The user answers Splash's permission request on the system's permission screen: Allow, or Deny
    static void answerPermissions(Splash splash, boolean allow) {
        Intent request = shadowOf(splash).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // The grant makes later permission checks agree with the result delivered below.
        if (allow) shadowOf(splash.getApplication()).grantPermissions(PERMISSIONS);
        int answer = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // One answer per name, in the same order as PERMISSIONS; the two arrays must be the same
        // length.
        Intent result = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer, answer, answer});
        // Delivered as the reply to the exact request intent, so Splash's result callback receives
        // it.
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, result);
    }

    protected String preference(String key) {
        return PreferenceHelper.getStringValue(app, key);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    // All text a dialog or a screen shows, its buttons' too
    protected static String shownText(Dialog dialog) {
        return shownText(dialog.getWindow().getDecorView());
    }

    protected static String shownText(Activity activity) {
        return shownText(activity.getWindow().getDecorView());
    }

    private static String shownText(View view) {
        // A hidden or gone view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Buttons are TextViews, so their labels are included; each text ends with a newline.
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shownText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
