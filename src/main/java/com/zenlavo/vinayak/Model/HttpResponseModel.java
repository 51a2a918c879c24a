/*
 * Serializable bean for a reply made of a success flag, a message and an untyped data payload;
 * result starts false and the other two start null.
 */
package com.zenlavo.vinayak.Model;

import java.io.Serializable;

public class HttpResponseModel implements Serializable {

    private boolean result;
    private String message;
    private Object data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
