package com.zenlavo.vinayak;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenlavo.vinayak.Extra.PreferenceHelper;
import com.zenlavo.vinayak.branding.BrandConfigFactory;
import com.zenlavo.vinayak.branding.Institute;

public class StudentRegistration extends AppCompatActivity {
    final Institute institute = BrandConfigFactory.forType(AppConfig.appType);
    final StudentRegistration self = this;

    private void displayWebView() {

        final ProgressDialog progressDialog = ProgressDialog.show(this, "Please Wait...", "loading data..", true);
        progressDialog.setCancelable(false);

        progressDialog.show();

        WebView view = findViewById(R.id.studentRegistration);


        if(view != null) {
            view.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                    StudentRegistration.this.setTitle("Loading...");

                    StudentRegistration.this.setProgress(newProgress * 100);

                    if (newProgress == 100) {
                        StudentRegistration.this.setTitle(institute.getAppName());
                    }
                }
            });

            WebSettings webSettings = view.getSettings();

            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            } else {
                view.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            }
        }
        else
        {
            throw new RuntimeException("website view is not found");
        }

        view.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(StudentRegistration.this, "Error:" + description, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });

        String linkUrl = String.format("%s/std-registration/%s", "https://www.school-portal.example",
                PreferenceHelper.getStringValue(getApplicationContext(), "webLink"));

        view.loadUrl(linkUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_registration);
        Toolbar toolbar = findViewById(R.id.registration_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(institute.getAppName());

        try {
            displayWebView();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }




}
