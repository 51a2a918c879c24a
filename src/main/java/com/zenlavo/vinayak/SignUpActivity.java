/*
 * Registration screen: the user enters a mobile number, a password twice and a class, and the form
 * is validated before an OTP request is sent. A Status of 1 in that reply opens a dialog with a
 * 30-second countdown where the code is typed, or filled in from an SMS via the listener bound in
 * onCreate. Confirming it posts the full registration, including device identifiers read in
 * onCreate, through InsertUsersInfo. Fields such as status, otp and the dialog views are shared
 * between these callbacks, so the OTP box exists only after SendOtp has succeeded once.
 */
package com.zenlavo.vinayak;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.zenlavo.vinayak.Extra.CommonFunctions;
import com.zenlavo.vinayak.Extra.PreferenceHelper;
import com.zenlavo.vinayak.Extra.Utils;
import com.zenlavo.vinayak.Notification.ReadSms;
import com.zenlavo.vinayak.Notification.SmsListener;
import com.zenlavo.vinayak.Retrofit.RequestBodyCustom;
import com.zenlavo.vinayak.Retrofit.RestClientFix;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept so anonymous listeners and Retrofit callbacks can use the activity as a Context.
     */
    Context context = this;
    private TextView txtSignin;
    private Button emailSignInButton;
    private EditText username;
    private EditText password;
    private EditText reEnterpassword;
    private Spinner spnrClass;
    private Toolbar toolbar;
    /**
     * imeino, build_number and android_id are read once in onCreate and sent with the
     * registration.
     */
    String imeino;
    String build_number;
    String android_id;
    /**
     * insert or update, chosen in onCreate from the stored FreeUser preference and sent as the
     * registration Status.
     */
    String signup_status;
    String FreeUser;
    String strUsername;
    String strPassword;
    String re_enterpass;
    /**
     * send for the first OTP request; the dialog's resend button switches it to resend, and it is
     * sent as the OTP request's status.
     */
    String status;
    /**
     * Filled by the SMS listener or from the dialog's text box, then sent with the registration.
     */
    String otp;
    private EditText otpmatch_edtTxt;
    Button resendBtn;
    /**
     * Built anew on each Status 1 OTP reply; InsertUsersInfo reshows it when the server reports a
     * wrong OTP.
     */
    Dialog OTPdilog;
    String course;
    String batch;
    String classvalue;
    /**
     * Registered in onCreate and unregistered when leaving by back, the sign-in link or a
     * successful registration.
     */
    ReadSms receiver;

    /**
     * Posts the mobile number and status as a Gson-serialised RequestBodyCustom; the call is
     * queued only when the network check passes, otherwise nothing happens and no message is
     * shown. Unsuccessful responses, parse errors and failures are ignored silently.
     */
    public void SendOtp() {
        List<RequestBodyCustom.RequestInfo> infoList = new ArrayList<>();
        infoList.add(new RequestBodyCustom.RequestInfo("mobile", strUsername));
        infoList.add(new RequestBodyCustom.RequestInfo("status",status));
        RequestBodyCustom mRequestBodyCustom = new RequestBodyCustom(infoList);
        System.out.println("mRequestBodyCustom.toStringNew() = " + mRequestBodyCustom.toStringNew());
        String body = new Gson().toJson(mRequestBodyCustom);
        Call<String> call = RestClientFix.getClient().sendotp(body);
        if (CommonFunctions.isNetworkAvailableother(context)) {
            call.enqueue(new retrofit.Callback<String>() {
                @Override
                public void onResponse(Response<String> response, Retrofit retrofit) {

                    try {
                        if (response.isSuccess()) {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            String status = jsonObject.getString("Status");

                            // Status 1 builds the OTP dialog, Status 0 warns that the number is
                            // already registered; any other value does nothing.
                            if (status.equals("1")) {
                                OTPdilog = new Dialog(context);
                                OTPdilog.setContentView(R.layout.check_otp);
                                OTPdilog.setTitle("Enter OTP");
                                otpmatch_edtTxt = OTPdilog.findViewById(R.id.otp);
                                Button OTPok_Btn = OTPdilog.findViewById(R.id.otpbtn_ok);
                                resendBtn = OTPdilog.findViewById(R.id.btn_resend);
                                Button OTPcancle_Btn = OTPdilog.findViewById(R.id.otpbtn_cancle);
                                final TextView txtView = OTPdilog.findViewById(R.id.Chromotimer);
                                // The countdown starts before the dialog shows; when it ends it
                                // sets the label to Completed and makes the resend button
                                // clickable.
                                reverseTimer(txtView);
                                if (!OTPdilog.equals(false)) {
                                    OTPdilog.show();
                                }
                                // Back cannot dismiss the dialog; it closes only through OK,
                                // resend or cancel.
                                OTPdilog.setCancelable(false);
                                OTPok_Btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // the server checks the OTP with the registration
                                        otp = otpmatch_edtTxt.getText().toString();
                                        // Only emptiness is checked here; a non-empty code closes
                                        // the dialog and goes to InsertUsersInfo, where a Status 4
                                        // reply reopens it.
                                        if (!Utils.isEmpty(otp)) {
                                            OTPdilog.dismiss();
                                            if (CommonFunctions.isNetworkAvailableother(context)) {
                                                InsertUsersInfo();
                                            } else {
                                                Utils.ShowAlert(context, "Opps!", "Network is  not available!");
                                            }

                                        } else {
                                            Toast.makeText(context, " OTP is incorrect", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                                resendBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // status is never set back to send, so every later OTP
                                        // request from this activity, including ones from the
                                        // form, goes out as resend.
                                        SignUpActivity.this.status="resend";
                                        if (CommonFunctions.isNetworkAvailableother(context)) {
                                            // SendOtp is asynchronous, so this dialog closes at
                                            // once and a new one appears only if the server again
                                            // answers Status 1.
                                            SendOtp();
                                            OTPdilog.dismiss();
                                        } else {
                                            Utils.ShowAlert(context, "Opps!", "Network is  not available!");
                                        }
                                    }
                                });
                                OTPcancle_Btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        OTPdilog.dismiss();
                                    }
                                });
                            }else if (status.equals("0")){
                                // Only the first element of Data is read for the class name shown
                                // in the warning.
                                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                String uniqueclassName = jsonObject1.getString("UniqueclassName");
                                Utils.ShowAlert(context,"Warning","You have entered Mobile Number already registered Under the  "+uniqueclassName +"  Class");

                            }

                        } else {

                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }
    }


    /**
     * Sends every field gathered so far in one RequestBodyCustom, with the mobile number as uname;
     * as in SendOtp, nothing is sent without network, and failures and parse errors are ignored.
     */
    public void InsertUsersInfo() {

        List<RequestBodyCustom.RequestInfo> infoList = new ArrayList<>();
        infoList.add(new RequestBodyCustom.RequestInfo("uname", strUsername));
        infoList.add(new RequestBodyCustom.RequestInfo("batch", batch));
        infoList.add(new RequestBodyCustom.RequestInfo("course", course));
        infoList.add(new RequestBodyCustom.RequestInfo("password", strPassword));
        infoList.add(new RequestBodyCustom.RequestInfo("imei", imeino));
        infoList.add(new RequestBodyCustom.RequestInfo("androidid", android_id));
        infoList.add(new RequestBodyCustom.RequestInfo("buildno", build_number));
        infoList.add(new RequestBodyCustom.RequestInfo("otp", otp));
        infoList.add(new RequestBodyCustom.RequestInfo("Status",signup_status));


        RequestBodyCustom mRequestBodyCustom = new RequestBodyCustom(infoList);


        String body = new Gson().toJson(mRequestBodyCustom);
        Call<String> call = RestClientFix.getClient().StudentIfo(body);
        if (CommonFunctions.isNetworkAvailableother(context)) {
            call.enqueue(new retrofit.Callback<String>() {
                @Override
                public void onResponse(Response<String> response, Retrofit retrofit) {

                    try {
                        if (response.isSuccess()) {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            // Status 1 means success, 2 an already-registered number, 4 a wrong
                            // OTP; any other value is reported as the device being registered to
                            // another user name.
                            if (jsonObject.getString("Status").equals("1")) {
                                new AlertDialog.Builder(context)
                                        .setTitle("Success")
                                        .setMessage("You have successfully register!!")
                                        .setCancelable(false)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                // Once FreeUser is stored as other, a later visit no
                                                // longer matches FreeUser, so onCreate picks insert.
                                                PreferenceHelper.setValue(context, "FreeUser", "other");
                                                unregisterReceiver(receiver);
                                                finish();

                                            }
                                        })
                                        .show();

                            } else if (jsonObject.getString("Status").equals("2")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                String uniqueclassName = jsonObject1.getString("UniqueclassName");
                                Utils.ShowAlert(context,"Warning","You have entered Mobile Number already registered Under the  "+uniqueclassName +"  Class");

                            } else if (jsonObject.getString("Status").equals("4")) {
                                Toast.makeText(context, " OTP is incorrect", Toast.LENGTH_SHORT).show();
                                // Reshows the same dialog, still holding the rejected code; the
                                // countdown is not restarted.
                                OTPdilog.show();
                            } else {
                                String message = "This Device is allready register under other user name";
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            }

                        } else {
                            String s = "response = not respons!";
                            Toast.makeText(context, s, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception el) {

                    }
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }
    }

    /**
     * Binds the form views and routes clicks on the submit button and sign-in link to onClick; it
     * must run after setContentView.
     */
    private void findViews() {
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        reEnterpassword = findViewById(R.id.re_enterpassword);
        spnrClass = findViewById(R.id.spnr_class);
        emailSignInButton = findViewById(R.id.email_sign_in_button);
        txtSignin = findViewById(R.id.txt_signin);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Registration");
        txtSignin.setOnClickListener(this);
        emailSignInButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the signup preference is mainscreen the login screen is opened first; in either
        // case this activity then finishes.
        String mainscreen = PreferenceHelper.getStringValue(context, "signup");
        if (mainscreen.equals("mainscreen")) {
            Intent intent = new Intent(context,LoginActivity.class);
            startActivity(intent);
        }
        finish();
        unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View view) {
        if (view == emailSignInButton) {
            strUsername = username.getText().toString();
            strPassword = password.getText().toString();
            re_enterpass = reEnterpassword.getText().toString();
            // 11th Class gives Target 2019 and NEET/JEE 2019, while 12th Class and Repeater Class
            // both give the 2018 values; any other choice leaves batch and course as they were,
            // null on a first try.
            classvalue = spnrClass.getSelectedItem().toString();
            if (classvalue.equals("11th Class")) {
                batch = "Target 2019";
                course = "NEET/JEE 2019";
            } else if (classvalue.equals("12th Class")) {
                batch = "Target 2018";
                course = "NEET/JEE 2018";
            } else if (classvalue.equals("Repeater Class")) {
                batch = "Target 2018";
                course = "NEET/JEE 2018";
            }
            // Checks run in order and stop at the first failure: empty number, fewer than 10
            // characters, empty password, mismatched passwords, then class left at Select Class.
            // Only the lower bound on length is checked, so 11 or more characters pass.
            if (strUsername.equals("")) {
                username.setError("enter mobile number !");
            } else if (strUsername.length() < 10) {
                username.setError("enter 10 digit mobile number!");
            } else if (strPassword.equals("")) {
                password.setError("enter password !");
            } else if (strPassword.equals(re_enterpass)) {

                    if (classvalue.equals("Select Class")){
                        Utils.ShowAlert(context,"Warning","Please select class!");
                    }else {
                        if (CommonFunctions.isNetworkAvailableother(context)) {
                            SendOtp();
                        } else {
                            Utils.ShowAlert(context, "Opps!", "Network is  not available!");
                        }
                    }


            } else {
                reEnterpassword.setError("password does not match!");
            }
        } else if (view == txtSignin) {
            finish();
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        findViews();
        receiver = new ReadSms();
        this.registerReceiver(receiver, new IntentFilter("android.intent.action.CALL"));
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId requires the phone-state permission and throws SecurityException when the
        // app lacks it.
        imeino = tm.getDeviceId();
        android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Build.FINGERPRINT identifies the system build, not this app's build, and is sent as
        // buildno.
        build_number = Build.FINGERPRINT;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        status="send";
        // A missing or unreadable FreeUser preference falls back to insert; only the exact value
        // FreeUser selects update.
        try {
            FreeUser = PreferenceHelper.getStringValue(context, "FreeUser");
            if (FreeUser.equals("FreeUser")) {
                signup_status = "update";
            }else {
                signup_status = "insert";
            }
        } catch (Exception e) {
            signup_status = "insert";
            e.printStackTrace();
        }
        ReadSms.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String messageText) {
                Log.d("Text", messageText);
                // Takes the trimmed text before the first "is " as the code, so "4821 is your OTP"
                // gives 4821; a message without "is " yields the whole trimmed text.
                String[] parts = messageText.split("is ");
                parts[0] = parts[0].trim();
                otp = parts[0];
                // The text box exists only after an OTP dialog has been built, so earlier messages
                // only set otp.
                if (otpmatch_edtTxt != null)
                    otpmatch_edtTxt.setText(otp);
            }
        });
    }

    /**
     * The alert is shown before the box is touched, so it still appears when no OTP dialog exists
     * and setText throws into the empty catch.
     */
    public void recivedSms(String message) {
        try {
            Utils.ShowAlert(context, "Message", message);
            otpmatch_edtTxt.setText(message);

        } catch (Exception e) {
        }
    }


    public void reverseTimer(final TextView tv) {
        // Runs 30 seconds, ticking about once a second; 25,400 ms left gives 25 seconds and shows
        // 00:25.
        new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                tv.setText("00:"+String.format("%02d", seconds));
            }

            public void onFinish() {
                tv.setText("Completed");
                resendBtn.setClickable(true);
            }
        }.start();
    }
}
