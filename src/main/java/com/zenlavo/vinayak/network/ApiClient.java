package com.zenlavo.vinayak.network;

import android.os.Build;
import android.os.Handler;

import androidx.annotation.RequiresApi;

import com.zenlavo.vinayak.InstituteConfiguration;
import com.zenlavo.vinayak.Model.HttpRequestParam;
import com.zenlavo.vinayak.Model.HttpResponseModel;

import e.a.c.b_2;
import e.a.c.c_2;
import e.a.c.f;
import e.a.c.k;
import e.a.c.n.i;
import e.a.e.a.h;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

public class ApiClient {

    final ExecutorService executor;
    final Handler handler;

    public ApiClient(ExecutorService executor, Handler handler) {
        this.executor = executor;
        this.handler = handler;
    }

    private HttpResponseModel sendOtp(Map<String, String> body) {
        c_2 headers = new c_2();
        headers.b("Content-Type", "application/json");

        b_2<Map<String, String>> http = new b_2<>(body, headers);

        e.a.e.a.k restTemplate = new e.a.e.a.k();
        restTemplate.k(new ErrorResponseHandler());

        return (HttpResponseModel) restTemplate.e("http://203.0.113.10:8080/communication/otp",
                f.POST, http, HttpResponseModel.class).a();
    }


    // Logs server errors and shows client error messages instead of throwing.
    private class ErrorResponseHandler implements h {

        @Override
        public boolean a(i response) throws IOException {
            return new e.a.e.a.a().a(response);
        }

        @Override
        public void b(i response) throws IOException {
            if (response.s().f() == e.a.c.i.a.SERVER_ERROR) {
                System.out.println(response.o());
                System.out.println(response.s());
            } else if (response.s().f() == e.a.c.i.a.CLIENT_ERROR) {
                InstituteConfiguration.printMessage(String.valueOf(response.o()));
            }
        }
    }

    private HttpResponseModel verifyOtpRequest(Map<String, String> body) {
        c_2 headers = new c_2();
        headers.b("Content-Type", "application/json");

        b_2<Map<String, String>> http = new b_2<>(body, headers);
        e.a.e.a.k restTemplate = new e.a.e.a.k();

        return (HttpResponseModel) restTemplate.e("http://203.0.113.10:8080/communication/varify-otp",
                f.POST, http, HttpResponseModel.class).a();
    }

    private HttpResponseModel sendClassData(HttpRequestParam requestModel, Consumer<HttpResponseModel> callback) {
        c_2 headers = new c_2();
        k mediaType = k.g;
        headers.b("Accept", mediaType.toString());
        headers.b("Content-Type", mediaType.toString());

        b_2<HttpRequestParam> http = new b_2<>(requestModel, headers);

        e.a.e.a.k restTemplate = new e.a.e.a.k();

        return (HttpResponseModel) restTemplate.e("http://203.0.113.10:8080/admin/class-data2",
                f.POST, http, HttpResponseModel.class).a();
    }

    private void dispatchOtp(Map<String, String> body, Consumer<HttpResponseModel> callback) {
        HttpResponseModel result = sendOtp(body);
        postToMainThread(callback, result);
    }

    private void dispatchClassData(HttpRequestParam param, Consumer<HttpResponseModel> callback) {
        HttpResponseModel result = sendClassData(param, callback);
        postToMainThread(callback, result);
    }

    private void dispatchVerifyOtp(Map<String, String> body, Consumer<HttpResponseModel> callback) {
        HttpResponseModel result = verifyOtpRequest(body);
        postToMainThread(callback, result);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void postToMainThread(Consumer<HttpResponseModel> callback, HttpResponseModel result) {
        handler.post(() -> callback.accept(result));
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    public void requestOtp(Map<String, String> body, Consumer<HttpResponseModel> callback) {
        executor.execute(() -> dispatchOtp(body, callback));
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void fetchClassData(HttpRequestParam param, Consumer<HttpResponseModel> callback) {
        executor.execute(() -> dispatchClassData(param, callback));
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void verifyOtp(Map<String, String> body, Consumer<HttpResponseModel> callback) {
        executor.execute(() -> dispatchVerifyOtp(body, callback));
    }
}
