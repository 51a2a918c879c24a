/*
 * Serializable bean with a single password string, which is null until it is set.
 */
package com.zenlavo.vinayak.Model;

import java.io.Serializable;

public class OTPModel implements Serializable {

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
