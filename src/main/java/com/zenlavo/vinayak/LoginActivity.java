/*
 * Runs the login screen and its forgot-password flow. Login() reads the typed credentials and
 * sends them through ApiClient.fetchClassData. handleLoginResponse then works on the executor: it
 * parses the reply into ClassData, saves it to preferences with saveClassData, and posts device
 * details with updateUserCloudKey before opening StudentWebsiteActivity. The forgot-password
 * dialog chains mobile-number validation, an OTP request, OTP verification and a display of the
 * returned password. All flows share one progress-dialog field, and the OTP steps share the
 * MobileNumber field. regId is filled in asynchronously by getFirebaseCloudKey, which onCreate
 * starts.
 */
package com.zenlavo.vinayak;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.HandlerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenlavo.vinayak.Extra.CommonFunctions;
import com.zenlavo.vinayak.Extra.PreferenceHelper;
import com.zenlavo.vinayak.Extra.Utils;
import com.zenlavo.vinayak.Model.ClassData;
import com.zenlavo.vinayak.Model.HttpRequestParam;
import com.zenlavo.vinayak.Model.HttpResponseModel;
import com.zenlavo.vinayak.Model.KoshAuthentication;
import com.zenlavo.vinayak.Model.OTPModel;
import com.zenlavo.vinayak.Notification.NotificationUtils;
import com.zenlavo.vinayak.branding.BrandConfigFactory;
import com.zenlavo.vinayak.branding.Institute;
import com.zenlavo.vinayak.network.ApiClient;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnClickListener so that one onClick handles the sign-in button, the sign-up link and
 * the forgot-password link, told apart by comparing view references.
 */
public class LoginActivity extends AppCompatActivity implements OnClickListener{
    private EditText User_name, password;
    private Button emailSignInButton;
    private Toolbar toolbar;
    VelocityApplication app;
    Context context = this;
    TextView txt_skip,txt_signup,notAccountYet, txt_forgotpass;
    ImageView logo,hideImg;
    CheckBox checkBoxRem;
    Dialog dialog1;
    /**
     * Set to a fixed text in onCreate and sent as the IMEI field of the authentication body.
     */
    String imeino;
    /**
     * Captured from the text fields in Login and reused by updateUserCloudKey, so the
     * authentication body carries exactly what the user typed.
     */
    String str_Uname, str_pass;
    RadioButton instituteRdbtn,studRd_btn;
    /**
     * loginType starts from the saved "loginType" preference, or "student" when none is saved, and
     * follows the radio group. It is sent with the login request, then overwritten by
     * saveClassData with the server's user type before the authentication post.
     */
    String utype,loginType,status,uniqueClassName,str_SubjectList,instituteAppIcon,instituteAppName,instituteLogoImage;
    /**
     * regId holds the latest FCM token and stays null until the first token callback completes.
     * MobileNumber is set by requestOtpForMobile and read by the resend and verify steps.
     */
    String strDatetimeStamp,build_number,android_id,regId,loginBannerImage,dateTimeStr,dateTimeStamp,MobileNumber;
    RadioGroup uType;
    byte[] decodeValue;
    /**
     * Brand settings picked by AppConfig.appType; they supply the logo's storage directory and
     * file name and are passed on when the login banner is saved.
     */
    Institute institute = BrandConfigFactory.forType(AppConfig.appType);
    // A new cloud key is fetched again; a notification that comes while this screen shows is cleared, as on resume
    private BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // One receiver serves both registered actions, so the action string decides which
            // branch runs.
            if ("registrationComplete".equals(intent.getAction()))
                getFirebaseCloudKey();
            else
                NotificationUtils.clearNotifications(getApplicationContext());
        }
    };

    /**
     * Shared by ApiClient and by handleLoginResponse, which pushes the blocking post-login work
     * onto it.
     */
    final ExecutorService executor = Executors.newFixedThreadPool(10);
    /**
     * Handler bound to the main looper, handed to ApiClient together with the executor.
     */
    final Handler mainThreadHandler = HandlerCompat.createAsync(Looper.getMainLooper());
    final ApiClient http = new ApiClient(executor, mainThreadHandler);
    /**
     * Reused by login, OTP request, OTP resend and OTP verify. Each flow replaces it with a new
     * dialog and dismisses it when its response arrives; onDestroy cancels whichever one is still
     * showing.
     */
    ProgressDialog mProgressDialog1;
    /**
     * Values returned by the server in ClassData, not the typed ones; they become the extras given
     * to StudentWebsiteActivity.
     */
    String U_name, U_pass;
    /**
     * Outer-instance reference used from inside lambdas and anonymous listeners.
     */
    LoginActivity self = this;

    /**
     * Posts the authentication object as JSON with a new RestTemplate built with default
     * converters and blocks until the body is returned. It is only called from updateUserCloudKey
     * on the executor, because Android rejects network calls on the main thread. Non-2xx replies
     * throw from RestTemplate's default error handler and land in the caller's catch.
     */
    private HttpResponseModel upDateKoshAuthentication(KoshAuthentication auth) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(new MediaType("application", "json"));

        HttpEntity<KoshAuthentication> entity = new HttpEntity<KoshAuthentication>(auth, headers);

        return new RestTemplate(true)
                .exchange(ServiceClass.JAVA_API_HOST + "/admin/update-kosh-authentication",
                        HttpMethod.POST, entity, HttpResponseModel.class)
                .getBody();
    }

    /**
     * Validates the input, shows a blocking progress dialog and starts the request. Only a success
     * callback is passed, so this method never dismisses the progress once the request has
     * started; handleLoginResponse or updateUserCloudKey does that.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void Login() {
        try {
            str_Uname = User_name.getText().toString();
            str_pass = password.getText().toString();

            // For example, user "abc" with an empty password throws here, before any progress
            // dialog is shown. The local catch turns the message into an alert.
            if (Utils.isEmpty(str_Uname) || Utils.isEmpty(str_pass))
                throw new RuntimeException("Login Credential Should Not Be Empty!");

            // Non-cancelable, so the user cannot start a second login while one is in flight.
            mProgressDialog1 = ProgressDialog.show(context, "Please Wait...", "loading data..", true);
            mProgressDialog1.setCancelable(false);

            HttpRequestParam requestData = new HttpRequestParam();
            requestData.setUserName(str_Uname);
            requestData.setPassword(str_pass);
            // Carries the radio-group choice, "student" or "institute".
            requestData.setLoginType(loginType);

            // the answer is handled off the main thread, as it saves the banner and registers the device over the network
            Consumer<HttpResponseModel> onSuccess = data -> executor.execute(() -> handleLoginResponse(data));
            http.fetchClassData(requestData, onSuccess);

        } catch (Exception ex) {
            ex.printStackTrace();
            // Dismisses only if an earlier flow left a dialog assigned, since the throw above
            // happens before a new one is created.
            if (mProgressDialog1 != null)
                mProgressDialog1.dismiss();
            showDialog(ex.getMessage());
        }
    }

    /**
     * Runs on an executor thread. The reply data is turned into JSON and read back as ClassData
     * with Jackson before the result flag is checked, so data that cannot be read as ClassData
     * reports the parse error instead of the server message. Any failure dismisses the progress
     * and shows an alert on the UI thread.
     */
    private void handleLoginResponse(HttpResponseModel data) {
        ClassData loggedInUser;
        String json;

        try {
            json = Utils.convertToJson(data.getData());
            TypeReference<ClassData> typeRef = new TypeReference<ClassData>() {
            };
            loggedInUser = new ObjectMapper().readValue(json, typeRef);

            if (!data.isResult()) {
                // View changes are posted to the UI thread because this method runs on a worker
                // thread.
                runOnUiThread(() -> password.setError("Please enter password!"));
                runOnUiThread(() -> User_name.setError("Please enter user name!"));

                // Throwing sends the server message through the same catch that dismisses the
                // progress and shows the alert.
                throw new RuntimeException(data.getMessage());
            }

            // Order matters: saveClassData fills uniqueClassName, loginType, dateTimeStamp, U_name
            // and U_pass, which updateUserCloudKey then reads.
            saveClassData(loggedInUser);
            updateUserCloudKey (loggedInUser);

        } catch (Exception e) {
            mProgressDialog1.dismiss();
            runOnUiThread(() -> self.showDialog("Error : " + e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Builds the authentication body from device identifiers, the FCM token and the typed
     * credentials, then posts it. The progress is dismissed once the post returns, whatever the
     * result. On a false result an alert is shown and the screen stays; otherwise the web activity
     * opens and this one finishes.
     */
    public void updateUserCloudKey(ClassData classData) {
        try {
            KoshAuthentication auth = new KoshAuthentication();
            auth.setImeiNo(imeino);
            auth.setBuildNumber(build_number);
            auth.setLoginType(loginType);
            // These four flags are always sent as false from this screen.
            auth.setReportDeviceLock(false);
            auth.setAndroidDeviceId(android_id);
            auth.setLastKoshLogin(false);
            auth.setStudentLock(false);
            auth.setCloudRegKey(regId);
            auth.setDateTimeStamp(dateTimeStamp);
            // The same FCM token fills both the cloud registration key and the parent cloud key.
            auth.setParentCloudKey(regId);
            auth.setUserName(str_Uname);
            auth.setPassword(str_pass);
            auth.setUniqueClassName(uniqueClassName);
            HttpResponseModel answer = upDateKoshAuthentication(auth);
            mProgressDialog1.dismiss();

            if (!answer.isResult()) {
                runOnUiThread(() -> Utils.ShowAlert(context, "Message", answer.getMessage()));
                return;
            }
            // Extras use the server-returned user name and password plus the institute web link.
            // finish() removes the login screen from the back stack.
            Intent it = new Intent(this, StudentWebsiteActivity.class);
            it.putExtra("UserName", U_name);
            it.putExtra("Password", U_pass);
            it.putExtra("webLink",classData.getInstituteWebLink());
            startActivity(it);
            finish();

        } catch (Exception e) {
            mProgressDialog1.dismiss();
            runOnUiThread(() -> self.showDialog("Error :  updateUserCloudKey() " + e.getMessage()));
        }
    }

    /**
     * Opens registration on top of the login screen, which stays in the back stack.
     */
    private void goToStudentRegistrationActivity() {
        Intent intent = new Intent(LoginActivity.this, StudentRegistration.class);
        startActivity(intent);
    }

    // Opens a stream to the image at the given URL
    private InputStream loadImageFromServer(String istr) throws IOException {
        // Blocking network read, so it is only called from saveClassData on the executor. The cast
        // assumes the URL's content handler yields a stream, which is the case for image content.
        URL url = new URL(istr);
        return (InputStream) url.getContent();
    }

    // Stores the login response in preferences and caches the banner image
    private void saveClassData(ClassData classData) throws IOException {
        U_name = classData.getUserName();
        U_pass = classData.getPassword();
        uniqueClassName = classData.getUniqueClassName();
        dateTimeStamp = classData.getDateTimeStamp();
        loginBannerImage = classData.getLoginBannerImage();
        instituteAppIcon = classData.getInstituteAppIcon();
        instituteAppName = classData.getInstituteAppName();

        dateTimeStr = classData.getDateTimeStamp();
        // Overwrites the radio choice with the server's user type. onCreate later preselects
        // "student" only for the exact value "student" and "institute" for anything else.
        loginType = classData.getUserType();

        // Value To Preferences
        PreferenceHelper.setValue(context, "instituteAppName", instituteAppName);
        PreferenceHelper.setValue(context, "uniqueClassName", uniqueClassName);
        PreferenceHelper.setValue(context, "DateTime", dateTimeStr);
        // onCreate restores this into the user-name field when the screen opens again.
        PreferenceHelper.setValue(context, "userName", U_name);
        PreferenceHelper.setValue(context, "loginType", loginType);
        PreferenceHelper.setValue(context, "webLink", classData.getInstituteWebLink());
        // Stored as the text "true" or "false"; onCreate reads it back with Boolean.valueOf.
        PreferenceHelper.setValue(context, "allowStudentRegistration","" +classData.isAllowStudentRegistration());

        instituteLogoImage = classData.getInstituteLogoImage();
        loginBannerImage = classData.getLoginBannerImage();

        // Without a banner URL no download happens and any earlier saved image stays as it is.
        if (loginBannerImage != null) {
            InputStream inst = loadImageFromServer(loginBannerImage);
            InstituteConfiguration.saveImageInFileStorage(getApplicationContext(), inst, institute);
        }
    }

    // Binds the login screen views and their click listeners
    private void findViews() {

        toolbar = findViewById(R.id.toolbar);
        User_name = findViewById(R.id.email);
        studRd_btn = findViewById(R.id.studRd_btn);
        instituteRdbtn = findViewById(R.id.instituteRdbtn);
        // logo and hideImg are bound to the same view.
        logo = findViewById(R.id.imageView2);
        hideImg = findViewById(R.id.imageView2);
        password = findViewById(R.id.password);
        emailSignInButton = findViewById(R.id.email_sign_in_button);

        checkBoxRem = findViewById(R.id.checkBoxRem);

        txt_signup = findViewById(R.id.txt_signup);

        notAccountYet = findViewById(R.id.not_account_yet);

        txt_skip = findViewById(R.id.txt_skip);

        txt_forgotpass = findViewById(R.id.txt_forgotpass);

        // The skip link is always hidden on this screen, though its click listener is still
        // attached.
        txt_skip.setVisibility(View.GONE);

        emailSignInButton.setOnClickListener(this);

        txt_skip.setOnClickListener(this);

        txt_signup.setOnClickListener(this);

        txt_forgotpass.setOnClickListener(this);

        uType = findViewById(R.id.userType);

    }

    // Fetches the FCM registration token
    private void getFirebaseCloudKey() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            self.showDialog(task.getException().getMessage());
                        } else {
                            // Get new FCM registration token
                            String token = task.getResult();
                            self.regId = token;
                        }
                    }
                });
    }

    private void individualAppOperations() {
    }

    private void koshEdutechOperations() {
    }

    private void generalAppOperations() {
    }

    // Sends the OTP again to the entered mobile number
    private void sendOtpRequest(TextView otpDialogError, View v) {
        mProgressDialog1 = ProgressDialog.show(LoginActivity.this, "otp sender", "sending otp.. !", true);
        mProgressDialog1.setCancelable(false);
        Map<String, String> ApiRequestParam = new HashMap<String, String>();
        // Resends to the number validated by requestOtpForMobile, not to whatever is currently in
        // the field.
        ApiRequestParam.put("userName", MobileNumber);
        Consumer<HttpResponseModel> onSuccess = data -> showResponseMessage(otpDialogError, data);
        http.requestOtp(ApiRequestParam, onSuccess);
    }

    /**
     * Shows the server message in the given view, green on success and red on failure, then ends
     * the progress dialog opened by sendOtpRequest.
     */
    private void showResponseMessage(TextView otpDialogError, HttpResponseModel data) {
        otpDialogError.setVisibility(View.VISIBLE);
        otpDialogError.setText(data.getMessage());

        if (data.isResult())
            otpDialogError.setTextColor(Color.GREEN);
        else
            otpDialogError.setTextColor(Color.RED);

        mProgressDialog1.dismiss();
    }

    private void dismissOtpDialog(View v) {
        // Each of the three dismiss helpers closes dialog1, the dialog most recently created by
        // onClick.
        dialog1.dismiss();
    }

    private void dismissPasswordDialog(View v) {
        dialog1.dismiss();
    }

    private void dismissResetDialog(View v) {
        dialog1.dismiss();
    }

    /**
     * Accepts four or more ASCII digits and nothing else. For example, "1234" and "000000" pass,
     * while "123", "12a4" and " 1234" fail. Null or blank input becomes "", which fails.
     */
    private boolean isValidOtp(String enterOtp) {
        String OTP_PATTERN = "^[0-9]{4,}$";
        if (enterOtp == null || enterOtp.trim().length() <= 0)
            enterOtp = "";
        return Pattern.compile(OTP_PATTERN).matcher(enterOtp).matches();
    }

    /**
     * Checks the entered OTP locally, then sends it with the stored mobile number. The reply is
     * handled by showPasswordFromOtpResponse, which receives every section view so it can switch
     * the dialog's stage.
     */
    private void verifyOtp(EditText enterOtpText, TextView enterOtpError, LinearLayout displayPasswordSection,
                           LinearLayout enterOtpSection,
                           LinearLayout automaticSendOtpSection,
                           TextView showPasswordMessage,
                           RelativeLayout resendOtpSection,
                           TextView resendOtpLabel,
                           View v) {

        String otpText = enterOtpText.getText().toString();

        // Tested before the pattern so that empty input gets its own message rather than "Invalid
        // Otp".
        if (Utils.isEmpty(otpText)) {
            enterOtpError.setVisibility(View.VISIBLE);
            enterOtpError.setTextColor(Color.RED);
            enterOtpError.setText("Otp Shoud Not Be Empty.");
            return;
        }

        if (!isValidOtp(otpText)) {
            enterOtpError.setVisibility(View.VISIBLE);
            enterOtpError.setTextColor(Color.RED);
            enterOtpError.setText("Invalid Otp !");
            return;
        }

        // Clears an error from an earlier attempt before the request is sent.
        enterOtpError.setVisibility(View.GONE);

        // Opened only after both local checks pass, so the early returns above leave no dialog to
        // dismiss.
        mProgressDialog1 = ProgressDialog.show(LoginActivity.this, "varify otp", "varifying your otp !", true);
        mProgressDialog1.setCancelable(false);

        Map<String, String> ApiRequestParam = new HashMap<String, String>();
        ApiRequestParam.put("userName", MobileNumber);
        ApiRequestParam.put("otp", otpText);

        Consumer<HttpResponseModel> onSuccess = data -> {
            showPasswordFromOtpResponse(displayPasswordSection, enterOtpSection,
                    automaticSendOtpSection, enterOtpError, showPasswordMessage, resendOtpSection, resendOtpLabel, data);
        };

        http.verifyOtp(ApiRequestParam, onSuccess);

    }

    /**
     * On failure it reveals the resend label in green and shows the server message, leaving the
     * OTP entry stage visible for another try. On success it switches to the password stage and
     * shows the password read from the reply as OTPModel. A parse failure puts the exception
     * message in the same text view.
     */
    private void showPasswordFromOtpResponse(LinearLayout displayPasswordSection, LinearLayout enterOtpSection, LinearLayout automaticSendOtpSection, TextView enterOtpError, TextView showPasswordMessage, RelativeLayout resendOtpSection, TextView resendOtpLabel, HttpResponseModel data) {
        mProgressDialog1.dismiss();

        if (!data.isResult()) {
            resendOtpSection.setVisibility(View.VISIBLE);
            resendOtpLabel.setTextColor(Color.GREEN);
            resendOtpLabel.setText("Resend OTP");
            enterOtpError.setVisibility(View.VISIBLE);
            enterOtpError.setTextColor(Color.RED);
            enterOtpError.setText(data.getMessage());
            return;
        }

        displayPasswordSection.setVisibility(View.VISIBLE);

        enterOtpSection.setVisibility(View.GONE);
        automaticSendOtpSection.setVisibility(View.GONE);
        enterOtpError.setVisibility(View.GONE);
        showPasswordMessage.setTextColor(Color.BLACK);

        // The reply data goes through JSON text and back so Jackson can map it onto OTPModel.
        String json = Utils.convertToJson(data.getData());
        TypeReference<OTPModel> typeRef = new TypeReference<OTPModel>() {
        };

        OTPModel otpModel = null;

        try {
            otpModel = new ObjectMapper().readValue(json, typeRef);
            showPasswordMessage.setText("Your Password is  = " + otpModel.getPassword());

        } catch (IOException e) {
            e.printStackTrace();
            showPasswordMessage.setText(e.getMessage());
        }
    }

    // Validates the entered mobile number and requests an OTP for it
    private void requestOtpForMobile(EditText mobileno,
                                     TextView otpDialogError,

                                     LinearLayout automaticSendOtpSection,
                                     LinearLayout enterUserNameSection,
                                     View.OnClickListener sendOtpViaManually,
                                     View v) {

        // The progress is shown before validation, so each early return below has to dismiss it.
        mProgressDialog1 = ProgressDialog.show(context, "Please Wait...", "loading data..", true);
        mProgressDialog1.setCancelable(false);

        MobileNumber = mobileno.getText().toString();
        // Ten digits, the first being 7, 8 or 9. For example, "9876543210" matches, "6876543210"
        // fails on its first digit and "987654321" fails with only nine digits.
        Pattern pattern = Pattern.compile("^[7-9][0-9]{9}$");
        Matcher matcher = pattern.matcher(MobileNumber);
        // Checked before the pattern so an empty field gets the "Please Enter" message instead of
        // "Invalid Mobile No."
        if (MobileNumber == null || MobileNumber.trim().length() == 0) {
            otpDialogError.setText("Please Enter Your Mobile No.");
            otpDialogError.setTextColor(Color.RED);
            mProgressDialog1.dismiss();
            return;
        }

        if (!matcher.matches()) {
            otpDialogError.setText("Invalid Mobile No. Please Enter Valid Mobile No.");
            otpDialogError.setTextColor(Color.RED);
            mProgressDialog1.dismiss();
            return;
        }

        // Checked last, so input errors are reported even while offline.
        if (!CommonFunctions.isNetworkAvailableother(context)) {
            Utils.ShowAlert(context, "Opps!", "Network is  not available!");
            mProgressDialog1.dismiss();
            return;
        }

        Map<String, String> ApiRequestParam = new HashMap<String, String>();
        ApiRequestParam.put("userName", MobileNumber);

        Consumer<HttpResponseModel> onSuccess = data -> {
            handleMobileCheckResponse(otpDialogError, automaticSendOtpSection, enterUserNameSection, sendOtpViaManually, data);
        };

        // The same OTP request call is used later by the resend link.
        http.requestOtp(ApiRequestParam, onSuccess);
    }

    /**
     * On success it hides the number entry and auto-send sections and invokes the OTP-entry
     * listener to show the OTP input. On failure the user stays on number entry. Either way the
     * server message is shown and the progress is dismissed.
     */
    private void handleMobileCheckResponse(TextView otpDialogError, LinearLayout automaticSendOtpSection, LinearLayout enterUserNameSection, View.OnClickListener sendOtpViaManually, HttpResponseModel data) {
        if (data.isResult()) {
            otpDialogError.setTextColor(Color.GREEN);
            enterUserNameSection.setVisibility(View.GONE);
            automaticSendOtpSection.setVisibility(View.GONE);
            // A null view is fine here because the showOtpEntrySection lambda never reads its
            // argument.
            sendOtpViaManually.onClick(null);
        } else {
            otpDialogError.setTextColor(Color.RED);
        }
        otpDialogError.setText(data.getMessage());
        mProgressDialog1.dismiss();
    }

    // Handles clicks on login, sign up and forgot password
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onClick(View v) {

        try {
            if (v == emailSignInButton) {
                // Offline taps only show an alert and never reach Login, so no progress dialog
                // opens.
                if (CommonFunctions.isNetworkAvailableother(context)) {
                    Login();
                } else {
                    Utils.ShowAlert(context, "Opps!", "Network is  not available!");
                }
            } else if (v == txt_signup) {
                goToStudentRegistrationActivity();
            } else if (v == txt_forgotpass) {
                // Set here ForGot Password Dialog Box details.
                dialog1 = new Dialog(context);
                // A new dialog replaces dialog1 on every tap. Being non-cancelable, it closes only
                // through its close and cancel buttons.
                dialog1.setCancelable(false);
                dialog1.setContentView(R.layout.forgotpassword);

                dialog1.setTitle("Forgot Password");

                if (!dialog1.isShowing())
                    dialog1.show();

                // Errors for the number-entry stage go to otpDialogError; errors for the OTP stage
                // and the resend go to enterOtpError.
                TextView otpDialogError = dialog1.findViewById(R.id.otp_error);

                LinearLayout enterUserNameSection = dialog1.findViewById(R.id.enterUserNameSection);
                LinearLayout enterOtpSection = dialog1.findViewById(R.id.enterOtpSection);
                LinearLayout automaticSendOtpSection = dialog1.findViewById(R.id.automaticSendOtpSection);
                LinearLayout displayPasswordSection = dialog1.findViewById(R.id.displayPasswordSection);

                Button enterOtpManuallyButton = dialog1.findViewById(R.id.enter_otp_manually_button);

                EditText enterOtpText = dialog1.findViewById(R.id.enter_otp_text);
                Button enterOtpOkButton = dialog1.findViewById(R.id.enter_otp_okbutton);
                Button enterOtpCloseButton = dialog1.findViewById(R.id.enter_otp_closebutton);
                TextView enterOtpError = dialog1.findViewById(R.id.enter_otp_error);

                TextView showPasswordMessage = dialog1.findViewById(R.id.show_password_message);
                Button showPasswordCloseButton = dialog1.findViewById(R.id.show_password_close_button);

                RelativeLayout resendOtpSection = dialog1.findViewById(R.id.resend_otp_section);

                TextView resendOtpLabel = dialog1.findViewById(R.id.resend_otp_label);

                // Set the default visisbility!
                enterOtpSection.setVisibility(View.GONE);
                // Only the user-name section is left visible, so the dialog opens on number entry.
                automaticSendOtpSection.setVisibility(View.GONE);
                displayPasswordSection.setVisibility(View.GONE);
                enterOtpError.setVisibility(View.GONE);
                resendOtpSection.setVisibility(View.GONE);

                EditText mobileno = dialog1.findViewById(R.id.mobileno);
                Button dialogButtonOk = dialog1.findViewById(R.id.btn_ok);
                Button dialogButtonCancel = dialog1.findViewById(R.id.btn_cancel);

                // set on click on resend otp button
                resendOtpLabel.setOnClickListener(v2 -> {
                    // Resend results are written to the OTP-stage error view.
                    sendOtpRequest(enterOtpError, v2);
                });

                // dialog box close
                showPasswordCloseButton.setOnClickListener(v1 -> {
                    dismissPasswordDialog(v1);
                });

                // on click on ok button will check the entered otp
                OnClickListener verifyOtp = v14 -> verifyOtp(enterOtpText, enterOtpError, displayPasswordSection, enterOtpSection, automaticSendOtpSection, showPasswordMessage, resendOtpSection, resendOtpLabel, v14);

                // Here on click on cancel button and dialog box disable not visible
                OnClickListener dismiss = v12 -> {
                    dismissOtpDialog(v12);
                };

                // call function by on ok and on cancel click
                enterOtpOkButton.setOnClickListener(verifyOtp);
                enterOtpCloseButton.setOnClickListener(dismiss);

                // set the enable and disable visibility of the dialog box
                OnClickListener showOtpEntrySection = v13 -> {
                    // Leaves only the OTP entry visible. It runs from the manual-entry button and
                    // after a successful OTP request.
                    enterOtpSection.setVisibility(View.VISIBLE);
                    automaticSendOtpSection.setVisibility(View.GONE);
                    displayPasswordSection.setVisibility(View.GONE);
                    enterUserNameSection.setVisibility(View.GONE);
                };

                // call function by enter otp manually button
                enterOtpManuallyButton.setOnClickListener(showOtpEntrySection);

                // Ok starts the chain: validate number, request OTP, show OTP entry, verify OTP,
                // then show the password.
                OnClickListener checkValidMobileNo = v1 -> {
                    requestOtpForMobile(mobileno, otpDialogError, automaticSendOtpSection, enterUserNameSection, showOtpEntrySection, v1);
                };

                // call to ok and cancel button of reserPassword dialog click
                OnClickListener dismissDialog = v1 -> {
                    dismissResetDialog(v1);
                };

                dialogButtonOk.setOnClickListener(checkValidMobileNo);
                dialogButtonCancel.setOnClickListener(dismissDialog);

            }
        } catch (Exception ex) {
            // Exceptions from any click are only printed; no alert is shown.
            ex.printStackTrace();
        }

    }

    /**
     * Order matters: the layout is set before findViews, saved preferences choose the initial
     * radio button before the change listener is attached, and the FCM token fetch starts early so
     * regId is likely set before a login completes. Any exception is shown in an alert.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login);

            //Code for clearing cache
            clearCacheFolder(getCacheDir());

            // Views must be bound before the code below uses uType, toolbar, logo and the
            // checkbox.
            findViews();
            emailSignInButton.setText("LOGIN");
            app = ((VelocityApplication) this.getApplication());

            instituteAppName = PreferenceHelper.getStringValue(context, "instituteAppName");
            uniqueClassName = PreferenceHelper.getStringValue(context, "uniqueClassName");
            utype = PreferenceHelper.getStringValue(context, "loginType");

            // On a freshly created activity this field is still null.
            if (mProgressDialog1 != null && mProgressDialog1.isShowing())
                mProgressDialog1.dismiss();

            strDatetimeStamp = PreferenceHelper.getStringValue(context, "DateTime");
            // For example, a saved "student" selects student, "institute" or any other value
            // selects institute, and no saved value defaults to student. These checks happen
            // before the listener below is attached, so loginType is set directly here.
            if (utype != null)
            {
                if (utype.equals("student"))
                {
                    loginType= "student";
                    uType.check(studRd_btn.getId());
                }else
                {
                    loginType= "institute";
                    uType.check(instituteRdbtn.getId());
                }
            }else
            {
                loginType= "student";
                uType.check(studRd_btn.getId());
            }

            // The toolbar title comes from the name saved by the last successful login; before any
            // login it is empty.
            if (instituteAppName != null)
                InstituteConfiguration.displayAppTitleOnToolBar(this, toolbar, instituteAppName);
            else
                toolbar.setTitle("");
            setSupportActionBar(toolbar);

            uType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
                        case R.id.studRd_btn:
                            loginType = "student";
                            break;
                        case R.id.instituteRdbtn:
                            loginType = "institute";
                            break;
                    }
                }
            });

            String storageDirectory = institute.getStorageDirectory();
            String logoFileName = institute.getLogoFileName();

            InstituteConfiguration.loadImageFromStorage(getApplicationContext(), storageDirectory, logoFileName, logo);

            // Boolean.valueOf(null) is false, so sign-up stays hidden until a login has saved
            // "true".
            String allowStudentRegistration = PreferenceHelper.getStringValue(getApplicationContext(), "allowStudentRegistration");
            Boolean allowStudentReg = Boolean.valueOf(allowStudentRegistration);
            if (!allowStudentReg) {
                txt_signup.setVisibility(View.INVISIBLE);
                notAccountYet.setVisibility(View.INVISIBLE);
            }

            // no app type needs extra setup on this screen
            if (AppConfig.appType == AppType.INDIVISUAL || AppConfig.appType == AppType.GENERAL) {
            } else if (AppConfig.appType == AppType.KOSHEDUTECH) {
            }

            TelephonyManager tel = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            // No IMEI is read; a fixed text is sent instead.
            imeino = "No IMEI No";
            // Starts the asynchronous token fetch that fills regId.
            getFirebaseCloudKey();

            android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // The build fingerprint is sent as the build number in the authentication body.
            build_number = Build.FINGERPRINT;

            // Keeps the keyboard closed when the screen opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            String User = PreferenceHelper.getStringValue(context, "userName");
            // "LogPassword" holds the remembered password; an empty value means none is
            // remembered.
            String savedPassword = PreferenceHelper.getStringValue(context, "LogPassword");
            // While the remember box is checked, every edit overwrites the saved password with the
            // current text.
            password.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                    // check box check or un check
                    if (checkBoxRem.isChecked()) {
                        PreferenceHelper.setValue(context, "LogPassword", password.getText().toString());
                    }

                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            });

            // Turns null into "" so the equality test below can run.
            if (savedPassword == null) {
                savedPassword = "";
            }
            User_name.setText(User);

            // A non-empty saved password is restored and the box is checked. The check listener is
            // attached afterwards, so this setChecked does not trigger it.
            if (!savedPassword.equals("")) {
                password.setText(savedPassword);
                checkBoxRem.setChecked(true);
            } else {
                password.setText("");
                checkBoxRem.setChecked(false);
            }

            // check box remember password check or un check
            checkBoxRem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Checking saves the current text; unchecking stores "", which onCreate treats
                    // as no remembered password.
                    if (isChecked) {
                        PreferenceHelper.setValue(context, "LogPassword", password.getText().toString());
                    }

                    // check box un check the password.
                    if (!checkBoxRem.isChecked())

                        PreferenceHelper.setValue(context, "LogPassword", "");
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            // Startup failures are shown prefixed with the screen name.
            showDialog("Login Activity " + ex.getMessage());
        }
    }

    // To delete cache memory
    void clearCacheFolder(File dir) {
        // Recurses into directories and deletes plain files; directories themselves are left in
        // place. A null listing from listFiles throws inside the try and is only printed.
        if (dir != null && dir.isDirectory()) {
            try {
                File[] children = dir.listFiles();
                for (File child : children) {
                    clearCacheFolder(child);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            dir.delete();
        }
    }

    // on close this app from background
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a progress dialog still showing so it does not outlive the activity's window.
        if (mProgressDialog1 != null && mProgressDialog1.isShowing())
            mProgressDialog1.cancel();

    }

    @Override
    protected void onPause() {
        // One unregister call removes both registrations made in onResume, since they share the
        // same receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    // on loginActivity Resume
    @Override
    protected void onResume() {
        super.onResume();
        PreferenceHelper.setValue(context, "Review", "No");

        // registering the receiver for new notification
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));

        // The same receiver is registered a second time for notification broadcasts; its action
        // check tells the two apart.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));

        // Clears any shown notifications each time the screen returns to the foreground.
        NotificationUtils.clearNotifications(getApplicationContext());

    }

    // display exception
    public void showDialog(String message) {
        // Failures while building or showing the alert, such as an invalid window token once the
        // activity is finishing, are only printed.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.show();
        } catch (Exception ex) {
            System.out.print(ex.getMessage());
        }
    }

}
