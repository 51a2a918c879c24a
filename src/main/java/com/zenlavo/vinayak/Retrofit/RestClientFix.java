/*
 * Builds one shared Retrofit client for the two sign-up POST endpoints on first use and makes it
 * send and receive raw strings. The converter factory turns a String body into a JSON request body
 * and a response body back into a String. Callers therefore pass JSON text they have already built
 * and parse the reply themselves.
 */
package com.zenlavo.vinayak.Retrofit;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;
import com.zenlavo.vinayak.ServiceClass;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.Call;
import retrofit.Converter;
import retrofit.Retrofit;
import retrofit.http.Body;
import retrofit.http.POST;

// The Retrofit client of the sign-up calls: each posts its JSON text and gives the answer as text
public class RestClientFix {

    public interface SignUpApi {
        @POST("/signup/send-otp")
        Call<String> sendotp(@Body String body);

        @POST("/signup/student-info")
        Call<String> StudentIfo(@Body String body);
    }

    private static SignUpApi client;

    public static SignUpApi getClient() {
        // Created on the first call; every later call returns the same instance.
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl(ServiceClass.JAVA_API_HOST)
                    .addConverterFactory(new StringConverterFactory())
                    .build()
                    .create(SignUpApi.class);
        }
        return client;
    }

    static class StringConverterFactory extends Converter.Factory {
        private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

        @Override
        public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
            // Returning null for any other type lets Retrofit try its next converter factory, so
            // only String replies are handled here.
            return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
        }

        @Override
        public Converter<?, RequestBody> toRequestBody(Type type, Annotation[] annotations) {
            // Every String body goes out as application/json in UTF-8, whatever text it holds.
            return type == String.class ? (Converter<String, RequestBody>) body -> RequestBody.create(JSON, body) : null;
        }
    }
}
