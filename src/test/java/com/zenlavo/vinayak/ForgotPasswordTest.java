/*
 * Drives the forgot-password dialog of LoginActivity against the test backend: mobile number
 * checks, the OTP request, OTP entry, resend, and how the dialog switches between its sections.
 * Each test opens a fresh dialog from a new LoginActivity, types into its fields, clicks and runs
 * the main looper. Where the answer comes from the backend's threads, the test polls with
 * idleUntil. OTPs are read from the backend rather than guessed, so the tests pass whatever OTP
 * the backend issues.
 */
package com.zenlavo.vinayak;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgotPasswordTest extends BackendTest {
    /**
     * The backend data treats this mobile as registered, and its password is pass1234, as the OTP
     * tests check.
     */
    static final String MOBILE = "9876543210";
    private Dialog dialog;

    @Before
    public void openTheDialog() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_forgotpass).performClick();
        // The click shows the dialog at once, so the latest dialog is the forgot-password one.
        dialog = latestDialog();
    }

    private TextView text(int id) {
        return dialog.findViewById(id);
    }

    private boolean shows(int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void requestOtp(String mobile) {
        ((EditText) dialog.findViewById(R.id.mobileno)).setText(mobile);
        dialog.findViewById(R.id.btn_ok).performClick();
        // Idling runs only what is already queued; callers that wait on a backend reply follow
        // this with idleUntil.
        shadowOf(getMainLooper()).idle();
    }

    private void enterOtp(String otp) {
        ((EditText) dialog.findViewById(R.id.enter_otp_text)).setText(otp);
        dialog.findViewById(R.id.enter_otp_okbutton).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void emptyOrMalformedMobileShowsTheRedMessageAndSendsNothing() {
        requestOtp("");
        assertEquals("Please Enter Your Mobile No.", text(R.id.otp_error).getText().toString());
        assertEquals(Color.RED, text(R.id.otp_error).getCurrentTextColor());

        // A 5-digit number and a 10-digit number that starts with 6 are both refused before
        // anything is sent, so the backend records no OTP for either.
        for (String mobile : new String[]{"98765", "6876543210"}) {
            requestOtp(mobile);
            assertEquals("Invalid Mobile No. Please Enter Valid Mobile No.", text(R.id.otp_error).getText().toString());
            assertNull(backend.otpSentTo(mobile));
        }
        assertFalse(shows(R.id.enterOtpSection));
    }

    @Test
    public void registeredMobileGetsAnOtpThatShowsThePassword() throws Exception {
        requestOtp(MOBILE);
        idleUntil(() -> shows(R.id.enterOtpSection));
        assertEquals("OTP sent to your registered mobile number", text(R.id.otp_error).getText().toString());
        assertEquals(Color.GREEN, text(R.id.otp_error).getCurrentTextColor());
        assertFalse(shows(R.id.enterUserNameSection));

        enterOtp(backend.otpSentTo(MOBILE));
        idleUntil(() -> shows(R.id.displayPasswordSection));
        assertEquals("Your Password is  = pass1234", text(R.id.show_password_message).getText().toString());
        assertFalse(shows(R.id.enterOtpSection));
    }

    @Test
    public void emptyMalformedOrWrongOtpIsRefusedAndAResentOneWorks() throws Exception {
        requestOtp(MOBILE);
        idleUntil(() -> shows(R.id.enterOtpSection));
        String first = backend.otpSentTo(MOBILE);

        enterOtp("");
        assertEquals("Otp Shoud Not Be Empty.", text(R.id.enter_otp_error).getText().toString());
        enterOtp("12a");
        assertEquals("Invalid Otp !", text(R.id.enter_otp_error).getText().toString());
        // The local checks sent nothing, so the backend still holds the first OTP.
        assertEquals(first, backend.otpSentTo(MOBILE));

        // Picks a value that is sure to differ from the issued OTP: 1001 if the OTP is 1000, and
        // 1000 otherwise.
        enterOtp(first.equals("1000") ? "1001" : "1000");
        idleUntil(() -> shows(R.id.resend_otp_section));
        assertEquals("Invalid OTP, please try again", text(R.id.enter_otp_error).getText().toString());
        assertEquals(Color.RED, text(R.id.enter_otp_error).getCurrentTextColor());
        assertEquals("Resend OTP", text(R.id.resend_otp_label).getText().toString());

        text(R.id.resend_otp_label).performClick();
        // The message turning green marks the resend as done; only after that is the new OTP
        // readable from the backend.
        idleUntil(() -> text(R.id.enter_otp_error).getCurrentTextColor() == Color.GREEN);
        String resent = backend.otpSentTo(MOBILE);
        assertNotNull(resent);

        enterOtp(resent);
        idleUntil(() -> shows(R.id.displayPasswordSection));
        assertEquals("Your Password is  = pass1234", text(R.id.show_password_message).getText().toString());
    }

    @Test
    public void unregisteredMobileShowsTheServerMessageAndStays() throws Exception {
        requestOtp("9123456789");
        // Matches any server message that contains "not registered" instead of one fixed wording.
        idleUntil(() -> text(R.id.otp_error).getText().toString().contains("not registered"));
        assertEquals(Color.RED, text(R.id.otp_error).getCurrentTextColor());
        assertTrue(shows(R.id.enterUserNameSection));
        assertFalse(shows(R.id.enterOtpSection));
    }

    @Test
    public void enterOtpManuallyCancelAndCloseDoWhatTheySay() {
        dialog.findViewById(R.id.enter_otp_manually_button).performClick();
        assertTrue(shows(R.id.enterOtpSection));
        assertFalse(shows(R.id.enterUserNameSection));

        dialog.findViewById(R.id.enter_otp_closebutton).performClick();
        assertFalse(dialog.isShowing());

        // The close button already dismissed the first dialog, so a new one is opened to test
        // Cancel.
        openTheDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
