/*
 * Drives LoginActivity end to end against the test backend: student and institute logins, a wrong
 * password, empty fields, no network, a server that never answers, a remembered password, incoming
 * broadcasts and the registration link. A successful login is judged by the next started activity,
 * the preferences it stores, the saved banner file, the device registered on the backend and the
 * form the student website posts. Two tests hold the backend's lock to show that the main thread
 * never blocks on a request and that a silent server ends in an error. A custom WebView shadow
 * records postUrl, which Robolectric would otherwise drop.
 */
package com.zenlavo.vinayak;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zenlavo.vinayak.Extra.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class LoginActivityTest extends BackendTest {

    /**
     * setup runs onCreate through onResume, and idling then runs whatever start-up queued on the
     * main looper.
     */
    private LoginActivity startLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return login;
    }

    private static void logIn(LoginActivity login, String userName, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(userName);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Clicks sign-in without idling, so the caller decides whether and how the main looper
        // runs.
        login.findViewById(R.id.email_sign_in_button).performClick();
    }

    private Intent waitForNextScreen(LoginActivity login) throws InterruptedException {
        // peek leaves the intent queued so get can take it once it appears; polling with get would
        // consume it.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    private static String loadedUrl(android.app.Activity screen, int webViewId) {
        // Null when the page was only posted to, as the student website check expects.
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    // Robolectric's WebView keeps no POST: this one keeps the last
    @Implements(WebView.class)
    public static class ShadowPostingWebView extends ShadowWebView {
        /**
         * The test reads these through Shadow.extract; both stay null until postUrl runs.
         */
        String postedUrl, postedForm;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // The bytes are decoded back to text so the test can compare the exact encoded form.
            postedForm = new String(postData, StandardCharsets.UTF_8);
        }
    }

    @Test
    @Config(shadows = ShadowPostingWebView.class)
    public void studentLogsInRegistersTheDeviceAndOpensTheStudentWebsite() throws Exception {
        LoginActivity login = startLogin();
        logIn(login, "student1", "pass1234");
        Intent next = waitForNextScreen(login);

        assertEquals(StudentWebsiteActivity.class.getName(), next.getComponent().getClassName());
        // The login stores the user's and the institute's details under these preference keys, and
        // the registration-link test reads the same keys on a later start.
        assertEquals("student1", preference("userName"));
        assertEquals("Example Academy, Pune", preference("uniqueClassName"));
        assertEquals("student", preference("loginType"));
        assertEquals("exampleacademy", preference("webLink"));
        assertEquals("Example Academy", preference("instituteAppName"));
        assertEquals("true", preference("allowStudentRegistration"));
        // The banner has to exist as loginBanner.png in the app-private directory the login
        // created for the institute.
        assertTrue(new File(app.getDir("exampleacademy", Context.MODE_PRIVATE), "loginBanner.png").exists());
        // The backend's device record must hold the same Firebase token the app obtained.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), backend.device("student1").get("cloudRegKey"));
        // isFinishing shows that the login screen closed itself after starting the next one.
        assertTrue(login.isFinishing());

        // The captured intent carries the web link and the credentials, so the website activity is
        // built from it.
        StudentWebsiteActivity website = Robolectric.buildActivity(StudentWebsiteActivity.class, next).setup().get();
        ShadowPostingWebView page = Shadow.extract(website.findViewById(R.id.studentWebsite));
        assertEquals("https://www.app-portal.example/exampleacademy", page.postedUrl);
        // The credentials reach the site only as the URL-encoded POST form, userName first and
        // then password.
        assertEquals("userName=student1&password=pass1234", page.postedForm);
        // Null shows that the page was posted and never loaded by a plain URL.
        assertNull(loadedUrl(website, R.id.studentWebsite));
    }

    @Test
    public void mainThreadNeverWaitsOnTheServerDuringLogin() throws Exception {
        LoginActivity login = startLogin();
        logIn(login, "student1", "pass1234");
        // the main looper runs only while the stand-in is held: a request made on it would wait for the read timeout
        waitUntil(() -> {
            // Between idles the lock is released, so requests made on other threads get their
            // answers then and the next screen arrives in time.
            synchronized (backend) {
                shadowOf(getMainLooper()).idle();
            }
            return shadowOf(login).peekNextStartedActivity() != null;
        });
        assertEquals(StudentWebsiteActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverThatNeverAnswersEndsInAnErrorNotAnEndlessWait() throws Exception {
        LoginActivity login = startLogin();
        // The whole login runs while the backend is held, so its request can only end by timing
        // out.
        synchronized (backend) {
            logIn(login, "student1", "pass1234");
            idleUntil(() -> shownText(latestDialog()).contains("Error : I/O error"));
        }
        // The first dialog shown during the request must be closed by the time the error appears.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void instituteUserLogsInWithTheInstituteButton() throws Exception {
        LoginActivity login = startLogin();
        // With the institute radio button selected, the login is stored with the type "institute".
        login.findViewById(R.id.instituteRdbtn).performClick();
        logIn(login, "admin", "admin1234");

        assertEquals(StudentWebsiteActivity.class.getName(), waitForNextScreen(login).getComponent().getClassName());
        assertEquals("institute", preference("loginType"));
        // An institute login registers its device as well.
        assertNotNull(backend.device("admin"));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() throws Exception {
        LoginActivity login = startLogin();
        logIn(login, "student1", "wrong");
        // The server's own message is shown after an "Error : " prefix.
        idleUntil(() -> shownText(latestDialog()).contains("Error : Invalid user name or password"));

        // Both fields are marked with an error, no next screen starts and no device is registered
        // for the failed login.
        assertNotNull(((EditText) login.findViewById(R.id.email)).getError());
        assertNotNull(((EditText) login.findViewById(R.id.password)).getError());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(backend.device("student1"));
    }

    @Test
    public void emptyFieldsShowTheMessageAndSendNoRequest() {
        LoginActivity login = startLogin();
        logIn(login, "student1", "");
        shadowOf(getMainLooper()).idle();

        assertTrue(shownText(latestDialog()).contains("Login Credential Should Not Be Empty!"));
        // Only the alert counts here; a sent request would also have shown a progress dialog,
        // which would make two.
        assertEquals("no progress dialog: nothing was sent", 1, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void notificationOrNewCloudKeyWhileTheScreenShowsIsHandled() {
        startLogin();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification posted before the broadcasts has to be gone after them.
        notifications.notify(1, new Notification());
        // Both local broadcasts reach the resumed screen, and the test passes when neither one
        // crashes it.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("registrationComplete"));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("pushNotification"));
        shadowOf(getMainLooper()).idle();

        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void noNetworkShowsTheAlert() {
        LoginActivity login = startLogin();
        // With null active network info, the same null check as in CommonFunctions reports the
        // device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        logIn(login, "student1", "pass1234");
        shadowOf(getMainLooper()).idle();

        assertTrue(shownText(latestDialog()).contains("not available!"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rememberedPasswordIsFilledInOnTheNextStartAndClearedWhenUnchecked() {
        LoginActivity login = startLogin();
        ((CheckBox) login.findViewById(R.id.checkBoxRem)).setChecked(true);
        ((EditText) login.findViewById(R.id.password)).setText("pass1234");

        // A second activity built on the same preferences shows the saved password and a ticked
        // box.
        LoginActivity again = startLogin();
        assertEquals("pass1234", ((EditText) again.findViewById(R.id.password)).getText().toString());
        CheckBox remember = again.findViewById(R.id.checkBoxRem);
        assertTrue(remember.isChecked());

        remember.setChecked(false);
        // Unticking the box clears the stored password, so a third start leaves the field empty.
        assertEquals("", startLogin().<EditText>findViewById(R.id.password).getText().toString());
    }

    @Test
    public void registrationLinkShowsOnlyWhenAllowedAndOpensTheRegistrationPage() {
        // INVISIBLE rather than GONE, so the layout keeps the link's space.
        PreferenceHelper.setValue(app, "allowStudentRegistration", "false");
        assertEquals(View.INVISIBLE, startLogin().findViewById(R.id.txt_signup).getVisibility());

        PreferenceHelper.setValue(app, "allowStudentRegistration", "true");
        // The web link preference becomes the last path segment of the registration page URL.
        PreferenceHelper.setValue(app, "webLink", "exampleacademy");
        LoginActivity login = startLogin();
        View link = login.findViewById(R.id.txt_signup);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();

        Intent next = shadowOf(login).getNextStartedActivity();
        StudentRegistration registration = Robolectric.buildActivity(StudentRegistration.class, next).setup().get();
        assertEquals("https://www.school-portal.example/std-registration/exampleacademy",
                loadedUrl(registration, R.id.studentRegistration));
        // The registration screen stays open after its page loads.
        assertFalse(registration.isFinishing());
    }
}
