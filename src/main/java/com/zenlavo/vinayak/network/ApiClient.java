/*
 * Sends OTP, OTP-verification and class-data requests as blocking JSON POSTs on a background
 * executor and hands each result back through an Android Handler. Each public method queues a
 * dispatch task on the executor. That task runs the matching request through answerOrFailure, then
 * posts the callback to the handler. The executor and handler are the only state shared across
 * calls. Headers and the RestTemplate are built fresh for each request.
 */
package com.zenlavo.vinayak.network;

import android.os.Build;
import android.os.Handler;

import androidx.annotation.RequiresApi;

import com.zenlavo.vinayak.InstituteConfiguration;
import com.zenlavo.vinayak.ServiceClass;
import com.zenlavo.vinayak.Model.HttpRequestParam;
import com.zenlavo.vinayak.Model.HttpResponseModel;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.ResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class ApiClient {

    /**
     * Runs every network task so the blocking exchange calls never run on the caller's thread.
     */
    final ExecutorService executor;
    /**
     * Delivers each callback on whatever thread this Handler's looper belongs to.
     */
    final Handler handler;

    public ApiClient(ExecutorService executor, Handler handler) {
        this.executor = executor;
        this.handler = handler;
    }

    private HttpResponseModel sendOtp(Map<String, String> body) {
        HttpHeaders headers = new HttpHeaders();
        headers.add("Content-Type", "application/json");

        HttpEntity<Map<String, String>> http = new HttpEntity<>(body, headers);

        RestTemplate restTemplate = new RestTemplate(true);
        // With this handler an error status does not throw, so exchange goes on and the returned
        // body may be whatever the error response carried, or null.
        restTemplate.setErrorHandler(new ErrorResponseHandler());

        return restTemplate.exchange(ServiceClass.JAVA_API_HOST + "/communication/otp",
                HttpMethod.POST, http, HttpResponseModel.class).getBody();
    }


    // Logs server errors and shows client error messages instead of throwing.
    private class ErrorResponseHandler implements ResponseErrorHandler {

        @Override
        public boolean hasError(ClientHttpResponse response) throws IOException {
            // Delegates the decision, so only 4xx and 5xx statuses reach handleError.
            return new DefaultResponseErrorHandler().hasError(response);
        }

        @Override
        public void handleError(ClientHttpResponse response) throws IOException {
            // Neither branch throws, which is what lets sendOtp return normally on an error
            // status.
            if (response.getStatusCode().series() == HttpStatus.Series.SERVER_ERROR) {
                System.out.println(response.getStatusText());
                System.out.println(response.getStatusCode());
            } else if (response.getStatusCode().series() == HttpStatus.Series.CLIENT_ERROR) {
                InstituteConfiguration.printMessage(String.valueOf(response.getStatusText()));
            }
        }
    }

    private HttpResponseModel verifyOtpRequest(Map<String, String> body) {
        HttpHeaders headers = new HttpHeaders();
        headers.add("Content-Type", "application/json");

        HttpEntity<Map<String, String>> http = new HttpEntity<>(body, headers);
        // No custom handler is set here, so Spring's default handler throws on a 4xx or 5xx
        // status, and answerOrFailure turns that into a failure model.
        RestTemplate restTemplate = new RestTemplate(true);

        return restTemplate.exchange(ServiceClass.JAVA_API_HOST + "/communication/varify-otp",
                HttpMethod.POST, http, HttpResponseModel.class).getBody();
    }

    private HttpResponseModel sendClassData(HttpRequestParam requestModel, Consumer<HttpResponseModel> callback) {
        HttpHeaders headers = new HttpHeaders();
        MediaType mediaType = MediaType.APPLICATION_JSON;
        headers.add("Accept", mediaType.toString());
        headers.add("Content-Type", mediaType.toString());

        // The request model is the JSON body, matching the Content-Type header above.
        HttpEntity<HttpRequestParam> http = new HttpEntity<>(requestModel, headers);

        RestTemplate restTemplate = new RestTemplate(true);

        return restTemplate.exchange(ServiceClass.JAVA_API_HOST + "/admin/class-data2",
                HttpMethod.POST, http, HttpResponseModel.class).getBody();
    }

    private void dispatchOtp(Map<String, String> body, Consumer<HttpResponseModel> callback) {
        // Runs on the executor thread. The request blocks until the server answers or the call
        // throws, and only then is the result posted.
        HttpResponseModel result = answerOrFailure(() -> sendOtp(body));
        postToMainThread(callback, result);
    }

    private void dispatchClassData(HttpRequestParam param, Consumer<HttpResponseModel> callback) {
        HttpResponseModel result = answerOrFailure(() -> sendClassData(param, callback));
        postToMainThread(callback, result);
    }

    private void dispatchVerifyOtp(Map<String, String> body, Consumer<HttpResponseModel> callback) {
        HttpResponseModel result = answerOrFailure(() -> verifyOtpRequest(body));
        postToMainThread(callback, result);
    }

    // The server's answer, or a failed one with the error's message when the request throws, so the callback always runs
    @RequiresApi(api = Build.VERSION_CODES.N)
    private HttpResponseModel answerOrFailure(Supplier<HttpResponseModel> request) {
        // Only RuntimeException is caught. Spring's RestClientException subclasses are of that
        // kind, and the failure's message may be null if the exception had none.
        try {
            return request.get();
        } catch (RuntimeException e) {
            HttpResponseModel failure = new HttpResponseModel();
            failure.setMessage(e.getMessage());
            return failure;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void postToMainThread(Consumer<HttpResponseModel> callback, HttpResponseModel result) {
        // The callback may receive null when the server's response had no body.
        handler.post(() -> callback.accept(result));
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    public void requestOtp(Map<String, String> body, Consumer<HttpResponseModel> callback) {
        // Returns at once, and the callback runs later on the handler's thread.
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
