package com.zenlavo.vinayak;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.StandardCharsets;

// The institute's student website, opened after login for the user's web link
public class StudentWebsiteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_website);

        WebView view = findViewById(R.id.studentWebsite);
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser app.
        view.setWebViewClient(new WebViewClient());

        // the user name and password go in the body of a form POST, never in the URL
        String linkUrl = ServiceClass.ANGULAR_APP + "/" + getIntent().getStringExtra("webLink");
        // Uri.Builder percent-encodes each value, so a password such as "a&b" becomes "a%26b" and
        // cannot split the form into extra fields.
        String form = new Uri.Builder()
                .appendQueryParameter("userName", getIntent().getStringExtra("UserName"))
                .appendQueryParameter("password", getIntent().getStringExtra("Password"))
                .build().getEncodedQuery();
        // A missing webLink extra leaves the path ending in "null", since string concatenation
        // prints null that way.
        view.postUrl(linkUrl, form.getBytes(StandardCharsets.UTF_8));
    }
}
