/*
 * Wraps a list of key and value pairs and renders them as readable text; each pair is immutable
 * once it is built.
 */
package com.zenlavo.vinayak.Retrofit;

import java.util.List;

// The JSON body of the sign-up calls: a list of key and value pairs
public class RequestBodyCustom {

    private final List<RequestInfo> requestInfo;

    public RequestBodyCustom(List<RequestInfo> requestInfo) {
        this.requestInfo = requestInfo;
    }

    /**
     * Pairs appear in list order as "key = value; ", so (a, 1) then (b, 2) gives "a = 1; b = 2; ";
     * an empty list gives "", and a null list throws.
     */
    public String toStringNew() {
        StringBuilder text = new StringBuilder();
        for (RequestInfo info : requestInfo) {
            text.append(info.key).append(" = ").append(info.value).append("; ");
        }
        return text.toString();
    }

    public static class RequestInfo {
        private final String key;
        private final String value;

        public RequestInfo(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
