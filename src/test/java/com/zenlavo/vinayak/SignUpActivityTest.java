/*
 * Drives SignUpActivity against the test backend: the form's field checks, the OTP request and
 * entry, resend, the warning for an already registered number, and filling in the OTP from an
 * incoming SMS. Each test starts with READ_PHONE_STATE granted and a fixed ANDROID_ID, which the
 * new student's device field must later match. SMS messages arrive as SMS_RECEIVED broadcasts that
 * carry a hand-built PDU, so the app's SMS receiver parses them the way it parses real ones.
 */
package com.zenlavo.vinayak;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class SignUpActivityTest extends BackendTest {
    /**
     * A number the backend does not know, so sign-up sends it an OTP.
     */
    static final String NEW_MOBILE = "9123456780";
    private SignUpActivity signUp;

    @Before
    public void openSignUp() {
        // The permission is granted and ANDROID_ID is set before creation, so the ID the activity
        // reads is known; it reappears as the new student's device.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
    }

    private void submit(String mobile, String password, String again, int classPosition) {
        ((EditText) signUp.findViewById(R.id.username)).setText(mobile);
        ((EditText) signUp.findViewById(R.id.password)).setText(password);
        ((EditText) signUp.findViewById(R.id.re_enterpassword)).setText(again);
        ((Spinner) signUp.findViewById(R.id.spnr_class)).setSelection(classPosition);
        signUp.findViewById(R.id.email_sign_in_button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static CharSequence error(SignUpActivity signUp, int id) {
        return ((EditText) signUp.findViewById(id)).getError();
    }

    private Dialog waitForOtpDialog(Dialog before) throws InterruptedException {
        // Waits for a dialog other than the one given that holds an OTP field, so a resent dialog
        // is told apart from the one it replaces; passing null accepts the first such dialog.
        idleUntil(() -> latestDialog() != before && latestDialog().findViewById(R.id.otp) != null);
        return latestDialog();
    }

    private static void enterOtp(Dialog otpDialog, String otp) {
        ((EditText) otpDialog.findViewById(R.id.otp)).setText(otp);
        otpDialog.findViewById(R.id.otpbtn_ok).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void formChecksShowTheirErrorsAndSendNothing() {
        // Each call corrects one more field so the next check is reached, in the order mobile
        // present, 10 digits, password, match, class.
        submit("", "secret", "secret", 1);
        assertEquals("enter mobile number !", error(signUp, R.id.username).toString());
        submit("91234", "secret", "secret", 1);
        assertEquals("enter 10 digit mobile number!", error(signUp, R.id.username).toString());
        submit(NEW_MOBILE, "", "", 1);
        assertEquals("enter password !", error(signUp, R.id.password).toString());
        submit(NEW_MOBILE, "secret", "other", 1);
        assertEquals("password does not match!", error(signUp, R.id.re_enterpassword).toString());
        submit(NEW_MOBILE, "secret", "secret", 0);
        assertTrue(shownText(latestDialog()).contains("Please select class!"));

        // No step sent anything, so the backend holds no OTP for the number.
        assertNull(backend.otpSentTo(NEW_MOBILE));
    }

    @Test
    public void newMobileGetsAnOtpAndTheRightOneRegistersTheStudent() throws Exception {
        submit(NEW_MOBILE, "secret", "secret", 1);
        Dialog otpDialog = waitForOtpDialog(null);
        // The countdown shows minutes and seconds and starts below one minute.
        assertTrue(((TextView) otpDialog.findViewById(R.id.Chromotimer)).getText().toString().startsWith("00:"));

        // A wrong OTP shows a toast, keeps the dialog open and registers nobody.
        enterOtp(otpDialog, "0");
        idleUntil(() -> " OTP is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(otpDialog.isShowing());
        assertNull(backend.user("mobile", NEW_MOBILE));

        otpDialog.findViewById(R.id.btn_resend).performClick();
        // Resend replaces the dialog with a new one rather than reusing it.
        Dialog resent = waitForOtpDialog(otpDialog);
        assertNotSame(otpDialog, resent);

        // The OTP is read from the backend after the resend, so it is the current one.
        enterOtp(resent, backend.otpSentTo(NEW_MOBILE));
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shownText(success).contains("You have successfully register!!"));
        // The backend stores the batch and course of class position 1, and the fixed ANDROID_ID as
        // the device.
        assertEquals("Target 2019", backend.user("mobile", NEW_MOBILE).get("batch"));
        assertEquals("NEET/JEE 2019", backend.user("mobile", NEW_MOBILE).get("course"));
        assertEquals("a1b2c3d4e5f60718", backend.user("mobile", NEW_MOBILE).get("device"));

        // Confirming the success alert closes the sign-up screen.
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(signUp.isFinishing());
    }

    @Test
    public void registeredMobileIsWarnedWithItsClass() throws Exception {
        // A known number is stopped before any OTP is sent, with a message that names the class it
        // is registered under.
        submit("9876543210", "secret", "secret", 2);
        idleUntil(() -> latestDialog() != null
                && shownText(latestDialog()).contains("already registered Under the  Example Academy, Pune  Class"));
        assertNull(backend.otpSentTo("9876543210"));
    }

    @Test
    public void otpSmsFillsInTheOtpField() throws Exception {
        // This SMS arrives before any OTP dialog exists and must leave the later dialog untouched;
        // only the second SMS fills it.
        receiveSms("1234 is your Example Academy OTP");
        submit(NEW_MOBILE, "secret", "secret", 3);
        Dialog otpDialog = waitForOtpDialog(null);
        String otp = backend.otpSentTo(NEW_MOBILE);

        // Only this SMS carries the issued OTP, so a field that matches it shows the receiver fed
        // the open dialog.
        receiveSms(otp + " is your Example Academy OTP");

        assertEquals(otp, ((EditText) otpDialog.findViewById(R.id.otp)).getText().toString());
    }

    private void receiveSms(String text) {
        // pdus is the extra the SMS receiver reads raw PDUs from; a single PDU holds the whole
        // text here.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{deliverPdu(text)}));
        shadowOf(getMainLooper()).idle();
    }

    // A GSM SMS-DELIVER PDU carrying the text in UCS-2, as the radio hands it to the SMS_RECEIVED broadcast
    private static byte[] deliverPdu(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // UTF_16BE writes no byte-order mark, which matches UCS-2 user data, and each character
        // here takes two bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(0x00);                                   // no service centre address
        pdu.write(0x04);                                   // SMS-DELIVER
        pdu.write(new byte[]{0x04, (byte) 0x81, 0x21, 0x43}, 0, 4); // sender "1234"
        pdu.write(0x00);                                   // protocol identifier
        pdu.write(0x08);                                   // UCS-2
        pdu.write(new byte[]{0x62, 0x21, 0x01, 0x21, 0x00, 0x00, 0x00}, 0, 7); // time stamp
        // The length byte counts UCS-2 bytes, so a 32-character text gives 64. write keeps only
        // the low 8 bits, so the text must stay within 127 characters.
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }
}
