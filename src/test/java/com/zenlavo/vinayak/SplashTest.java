/*
 * Tests the Splash activity under Robolectric: on start it stores brand defaults and asks for
 * permissions, then either goes on to LoginActivity or shows an update or permission dialog. Each
 * test sets the backend's current and forced version numbers before building a Splash, answers the
 * permission request, and then runs the main looper until a next activity or a dialog appears. The
 * `splash` field holds the activity built most recently by a test or by updateDialogFor, so later
 * taps and nextScreen calls act on that one. Buttons are clicked through tap, which then idles the
 * main looper so the click handlers run.
 */
package com.zenlavo.vinayak;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

public class SplashTest extends BackendTest {
    // The version check answers on another thread: runs the main looper, its clock too, until the splash starts
    // its next screen or shows a dialog
    static Intent nextScreen(Splash splash) throws InterruptedException {
        idleUntil(() -> {
            // Each check moves the main looper's clock on by 200 ms, so messages posted with a
            // delay come due as well as ready ones.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null || latestDialog() != null;
        });
        // Unlike peek, this takes the intent off the started-activity queue; it returns null when
        // the wait ended on a dialog instead.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartStoresTheBrandDefaultsAndGoesOnToLogin() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertEquals("Example Academy", preference("instituteAppName"));
        assertEquals("Example Academy", preference("uniqueClassName"));
        assertEquals("exampleacademy", preference("webLink"));
        assertEquals("false", preference("allowStudentRegistration"));
        // The banner is saved in a private directory named like the stored webLink value.
        assertTrue(new File(app.getDir("exampleacademy", Context.MODE_PRIVATE), "loginBanner.png").exists());
        assertEquals("Example Academy", ((TextView) splash.findViewById(R.id.className)).getText().toString());

        answerPermissions(splash, true);
        Intent next = nextScreen(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("Example Academy", ((Toolbar) login.findViewById(R.id.toolbar)).getTitle().toString());
    }

    private Splash splash;

    /**
     * A test may call this several times, and ShadowAlertDialog keeps its latest dialog from the
     * earlier Splash, so it waits for a dialog other than `before`, not just any dialog.
     */
    private AlertDialog updateDialogFor(String currentVersion, String forcedVersion) throws InterruptedException {
        backend.currentVersionNo = currentVersion;
        backend.forceUpdateVersionNo = forcedVersion;
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        answerPermissions(splash, true);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The expected text contains the version 41, so callers pass "41" as the current version.
        assertTrue(shownText(dialog).contains("New Update for Example Academy 41  is Available"));
        // nextScreen ends on the dialog already shown; null proves that no activity started
        // alongside it.
        assertNull(nextScreen(splash));
        return dialog;
    }

    // The user taps a dialog button: the dialog hands the click on through the main looper
    private static void tap(DialogInterface dialog, int button) {
        // getButton lives on two separate classes, so both the platform and the AppCompat dialog
        // are handled.
        View view = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(button);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void newerVersionOffersLaterWhichGoesOnToLogin() throws Exception {
        // Forced version 39 gives the optional dialog, while 40 below gives the forced one.
        AlertDialog dialog = updateDialogFor("41", "39");
        assertTrue(shownText(dialog).contains("Update Available"));
        assertEquals("Ok", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        tap(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(LoginActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void slowServerLeavesTheSplashFreeUntilTheVersionAnswerComes() throws Exception {
        backend.currentVersionNo = "41";
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        // While this lock is held, a backend that synchronizes its request handling on the same
        // object cannot answer, so the idle below runs with the version check still pending;
        // finding no dialog then shows that the main thread went on instead of waiting.
        synchronized (backend) {
            answerPermissions(splash, true);
            shadowOf(getMainLooper()).idle();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shownText(ShadowAlertDialog.getLatestAlertDialog()).contains("Update Available"));
    }

    @Test
    public void forcedUpdateHasOnlyOkWhichOpensTheStoreOrTheDownloadedUpdate() throws Exception {
        AlertDialog dialog = updateDialogFor("41", "40");
        // In the forced dialog the negative button is hidden, so Ok is the only way out.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        tap(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        // With no app-lock package installed, Ok opens the store page and finishes the splash.
        assertEquals("market://details?id=com.zenlavo.vinayak", nextScreen(splash).getDataString());

        PackageInfo appLock = new PackageInfo();
        appLock.packageName = "com.domobile.applock";
        // With this package installed and the Download folder present, Ok downloads the update
        // instead of opening the store.
        shadowOf(app.getPackageManager()).installPackage(appLock);
        File update = new File(Environment.getExternalStorageDirectory(), "Download/40update.apk");
        // mkdirs returns true only if the folder did not exist yet.
        assertTrue(update.getParentFile().mkdirs());
        tap(updateDialogFor("41", "40"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(shownText(latestDialog()).contains("Downloading..."));
        idleUntil(() -> !latestDialog().isShowing());
        assertTrue(update.length() > 0);
        // The install intent was started when the download finished, so it is taken directly, with
        // no further wait.
        assertOpensInstaller(update, shadowOf(splash).getNextStartedActivity());

        // The update file is now on disk, so Ok goes straight to the installer and no Downloading
        // dialog is awaited.
        tap(updateDialogFor("41", "40"), DialogInterface.BUTTON_POSITIVE);
        assertOpensInstaller(update, nextScreen(splash));
    }

    private static void assertOpensInstaller(File update, Intent install) {
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(update.getPath(), install.getData().getPath());
    }

    @Test
    public void refusedPermissionAsksAgainOnYesAndClosesOnNo() {
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        answerPermissions(splash, false);
        // A refusal shows the Allow Permission dialog; Yes asks again and keeps the splash open,
        // No finishes it.
        assertTrue(shownText(latestDialog()).contains("Allow Permission"));

        tap(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(splash.isFinishing());
        answerPermissions(splash, false);
        tap(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutNetworkGoesOnToLoginWithoutAsking() throws Exception {
        backend.currentVersionNo = "41";
        backend.forceUpdateVersionNo = "40";
        // With no active network, the splash skips the version check, so the forced version set
        // above shows no dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        answerPermissions(splash, true);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(LoginActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }
}
